package com.misalin.weathertoday.Pakistanweather;

import java.util.ArrayList;

/**
 * Wrapper that Gson saves under the "hourlydata" preference, so the hourly list can be shown
 * offline.
 */
public class HourlyArraylistModel {
    private ArrayList<HourlyofflineModelClass> offlinedata;

    public ArrayList<HourlyofflineModelClass> getOfflinedata() {
        return offlinedata;
    }

    public void setOfflinedata(ArrayList<HourlyofflineModelClass> offlinedata) {
        this.offlinedata = offlinedata;
    }
}
