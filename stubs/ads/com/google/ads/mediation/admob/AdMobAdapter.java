// Stand-in for Google Mobile Ads, which no registry here serves: only names the extras' adapter.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
