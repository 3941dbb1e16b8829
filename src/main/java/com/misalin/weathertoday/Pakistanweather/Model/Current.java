/*
 * Gson model of the "current" object that both API answers share. TodayFragment copies its values
 * into CitySaveModel as text, with temperatures in both scales, and builds the current-conditions
 * row from its humidity, condition, visibility in miles and pressure.
 */
package com.misalin.weathertoday.Pakistanweather.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Current conditions of a place, in the weather API's units (°C and °F, km/h, mb, km and miles).
 */
public class Current {

    @SerializedName("temp_c")
    @Expose
    private Double tempC;
    @SerializedName("temp_f")
    @Expose
    private Double tempF;
    /**
     * Feels-like temperatures, stored in CitySaveModel as templ and tempfarf.
     */
    @SerializedName("feelslike_c")
    @Expose
    private Double feelslikeC;
    @SerializedName("feelslike_f")
    @Expose
    private Double feelslikeF;
    @SerializedName("condition")
    @Expose
    private Condition condition;
    @SerializedName("wind_kph")
    @Expose
    private Double windKph;
    /**
     * Degrees; windDir gives the same direction as compass text, such as "NW".
     */
    @SerializedName("wind_degree")
    @Expose
    private Integer windDegree;
    @SerializedName("wind_dir")
    @Expose
    private String windDir;
    @SerializedName("pressure_mb")
    @Expose
    private Double pressureMb;
    @SerializedName("humidity")
    @Expose
    private Integer humidity;
    @SerializedName("cloud")
    @Expose
    private Integer cloud;
    /**
     * Both visibility units arrive, and TodayFragment reads the miles value.
     */
    @SerializedName("vis_km")
    @Expose
    private Double visKm;
    @SerializedName("vis_miles")
    @Expose
    private Double visMiles;

    public Double getTempC() {
        return tempC;
    }

    public Double getTempF() {
        return tempF;
    }

    public Double getFeelslikeC() {
        return feelslikeC;
    }

    public Double getFeelslikeF() {
        return feelslikeF;
    }

    public Condition getCondition() {
        return condition;
    }

    public Double getWindKph() {
        return windKph;
    }

    public Integer getWindDegree() {
        return windDegree;
    }

    public String getWindDir() {
        return windDir;
    }

    public Double getPressureMb() {
        return pressureMb;
    }

    public Integer getHumidity() {
        return humidity;
    }

    public Integer getCloud() {
        return cloud;
    }

    public Double getVisKm() {
        return visKm;
    }

    public Double getVisMiles() {
        return visMiles;
    }

}
