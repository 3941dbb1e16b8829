package com.misalin.weathertoday.Pakistanweather.Daily;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.misalin.weathertoday.Pakistanweather.Model.Current;

/**
 * Gson model of the weather API's v1/forecast.json answer: current conditions and the forecast days.
 */
public class DailyModelClass {

    @SerializedName("current")
    @Expose
    private Current current;
    @SerializedName("forecast")
    @Expose
    private Forecast forecast;

    public Current getCurrent() {
        return current;
    }

    public Forecast getForecast() {
        return forecast;
    }

}
