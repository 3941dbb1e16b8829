/*
 * Gson model of a condition object, used for current conditions, each forecast day and each hour.
 * The icon address goes into rows as it is, while the current row carries the code as text.
 */
package com.misalin.weathertoday.Pakistanweather.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Weather condition: its text, icon address (starting "//") and numeric code.
 */
public class Condition {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("code")
    @Expose
    private Integer code;

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getCode() {
        return code;
    }

}
