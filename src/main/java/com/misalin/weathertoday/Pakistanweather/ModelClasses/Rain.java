/*
 * Gson model mapping the JSON key "1h", which is not a legal Java identifier, to the private field
 * _1h through get1h and set1h.
 */
package com.misalin.weathertoday.Pakistanweather.ModelClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rain {

    @SerializedName("1h")
    @Expose
    private Double _1h;

    public Double get1h() {
        return _1h;
    }

    public void set1h(Double _1h) {
        this._1h = _1h;
    }

}
