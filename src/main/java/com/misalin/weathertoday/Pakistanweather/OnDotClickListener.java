package com.misalin.weathertoday.Pakistanweather;

/**
 * Tap on one of the pager's dots.
 */
public interface OnDotClickListener {
    void onDotClick(int position);
}
