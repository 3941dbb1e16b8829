/*
 * Gson fills sunrise and sunset from a forecast day's "astro" object, and TodayFragment copies
 * them unchanged into the current-conditions row.
 */
package com.misalin.weathertoday.Pakistanweather.Daily;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sunrise and sunset of a forecast day, as "06:40 AM".
 */
public class Astro {

    @SerializedName("sunrise")
    @Expose
    private String sunrise;
    @SerializedName("sunset")
    @Expose
    private String sunset;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

}
