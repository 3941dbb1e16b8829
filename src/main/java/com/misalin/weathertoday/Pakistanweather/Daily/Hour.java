/*
 * Gson model of one hourly entry of a forecast day. TodayFragment reads only the entry at index 12
 * of the list and takes its pressure, cloud and wind degree for the day's detail screen.
 */
package com.misalin.weathertoday.Pakistanweather.Daily;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.misalin.weathertoday.Pakistanweather.Model.Condition;

/**
 * One hour of a forecast day; time is "yyyy-MM-dd HH:mm".
 */
public class Hour {

    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("temp_c")
    @Expose
    private Double tempC;
    @SerializedName("temp_f")
    @Expose
    private Double tempF;
    @SerializedName("condition")
    @Expose
    private Condition condition;
    /**
     * Millibars, like pressure_mb in Current.
     */
    @SerializedName("pressure_mb")
    @Expose
    private Double pressureMb;
    /**
     * Cloud cover of the hour, sent to the detail screen under the key "cloudcover".
     */
    @SerializedName("cloud")
    @Expose
    private Integer cloud;
    @SerializedName("wind_degree")
    @Expose
    private Integer windDegree;

    public String getTime() {
        return time;
    }

    public Double getTempC() {
        return tempC;
    }

    public Double getTempF() {
        return tempF;
    }

    public Condition getCondition() {
        return condition;
    }

    public Double getPressureMb() {
        return pressureMb;
    }

    public Integer getCloud() {
        return cloud;
    }

    public Integer getWindDegree() {
        return windDegree;
    }

}
