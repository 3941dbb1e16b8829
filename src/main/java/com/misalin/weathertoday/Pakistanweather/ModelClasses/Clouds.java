/*
 * Gson model binding the single JSON key "all" to a nullable Integer.
 */
package com.misalin.weathertoday.Pakistanweather.ModelClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Clouds {

    @SerializedName("all")
    @Expose
    public Integer all;

}
