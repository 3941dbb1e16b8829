/*
 * Gson model binding the JSON keys lon and lat to nullable Double fields, which stay null when a
 * key is absent.
 */
package com.misalin.weathertoday.Pakistanweather.ModelClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coord {

    @SerializedName("lon")
    @Expose
    public Double lon;
    @SerializedName("lat")
    @Expose
    public Double lat;

}
