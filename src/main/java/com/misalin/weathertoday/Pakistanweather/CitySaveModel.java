/*
 * Holds one home-page city. The constructor sets the four location fields, and TodayFragment's
 * fetch fills the weather fields with strings built by String.valueOf, so a missing number arrives
 * as the text "null". A city built with the four-argument constructor keeps null weather fields
 * until that fetch answers.
 */
package com.misalin.weathertoday.Pakistanweather;

/**
 * One city of the home pager: its name, province and coordinates as saved, and the current weather
 * last fetched for it (all kept as text).
 */
public class CitySaveModel {
    /**
     * For the nearest city, provance holds the bundled city's admin_name.
     */
    private String city, provance, lat, lng;
    /**
     * temp and templ are the current and feels-like temperature in °C, tempfar and tempfarf the
     * same in °F; icon is the condition's icon address and condition its text.
     */
    private String temp, templ, tempfar, tempfarf, icon, condition;
    /**
     * As set in TodayFragment.fetchWeather: wind is km/h, hum the humidity, winddic the compass
     * direction text, vis miles, presure millibars, winddeg degrees and cloud the cloud cover.
     */
    private String wind, hum, winddic, vis, presure, winddeg, cloud;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public CitySaveModel() {
    }

    public CitySaveModel(String city, String provance, String lat, String lng) {
        this.city = city;
        this.provance = provance;
        this.lat = lat;
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvance() {
        return provance;
    }

    public void setProvance(String provance) {
        this.provance = provance;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTempl() {
        return templ;
    }

    public void setTempl(String templ) {
        this.templ = templ;
    }

    public String getTempfar() {
        return tempfar;
    }

    public void setTempfar(String tempfar) {
        this.tempfar = tempfar;
    }

    public String getTempfarf() {
        return tempfarf;
    }

    public void setTempfarf(String tempfarf) {
        this.tempfarf = tempfarf;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getHum() {
        return hum;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public String getWinddic() {
        return winddic;
    }

    public void setWinddic(String winddic) {
        this.winddic = winddic;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public String getPresure() {
        return presure;
    }

    public void setPresure(String presure) {
        this.presure = presure;
    }

    public String getWinddeg() {
        return winddeg;
    }

    public void setWinddeg(String winddeg) {
        this.winddeg = winddeg;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }
}
