package com.misalin.weathertoday.Pakistanweather.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the weather API's v1/current.json answer.
 */
public class MyModelClass {

    @SerializedName("current")
    @Expose
    private Current current;

    public Current getCurrent() {
        return current;
    }

}
