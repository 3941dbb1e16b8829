/*
 * Gson model of one "forecastday" entry. TodayFragment reads the date and day for the detail
 * screen, astro for the current row, and the hour at index 12 for midday pressure, cloud and wind
 * degree.
 */
package com.misalin.weathertoday.Pakistanweather.Daily;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One forecast day: its date, the day's summary, sunrise and sunset, and its 24 hours.
 */
public class Forecastday {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("day")
    @Expose
    private Day day;
    @SerializedName("astro")
    @Expose
    private Astro astro;
    @SerializedName("hour")
    @Expose
    private List<Hour> hour;

    public String getDate() {
        return date;
    }

    public Day getDay() {
        return day;
    }

    public Astro getAstro() {
        return astro;
    }

    public List<Hour> getHour() {
        return hour;
    }

}
