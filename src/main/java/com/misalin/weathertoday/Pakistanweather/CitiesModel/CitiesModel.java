package com.misalin.weathertoday.Pakistanweather.CitiesModel;

import com.google.gson.annotations.SerializedName;

/**
 * One city of the bundled list in assets/pk_cities.json; coordinates are kept as text.
 */
public class CitiesModel {
    private String city;
    @SerializedName("admin_name")
    private String adminName;
    private String lat;
    private String lng;

    public String getCity() {
        return city;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
