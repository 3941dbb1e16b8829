/*
 * Gson model of the answer's "forecast" object; TodayFragment asks for three days and reads index
 * 0 as today.
 */
package com.misalin.weathertoday.Pakistanweather.Daily;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The forecast days, today first.
 */
public class Forecast {

    @SerializedName("forecastday")
    @Expose
    private List<Forecastday> forecastday;

    public List<Forecastday> getForecastday() {
        return forecastday;
    }

}
