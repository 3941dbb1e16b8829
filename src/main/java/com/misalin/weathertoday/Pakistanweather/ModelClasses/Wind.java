/*
 * Gson model binding the JSON keys speed, deg and gust to nullable public fields: deg is an
 * Integer, and speed and gust are Doubles.
 */
package com.misalin.weathertoday.Pakistanweather.ModelClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wind {

    @SerializedName("speed")
    @Expose
    public Double speed;
    @SerializedName("deg")
    @Expose
    public Integer deg;
    @SerializedName("gust")
    @Expose
    public Double gust;

}
