/*
 * Carries one list row whose fields change meaning from list to list. In TodayFragment's current
 * row, icon holds the condition code, cloudcover holds the condition text and cloud holds
 * visibility in miles. In the daily rows, time holds the weekday, temp and tempmaxf hold the day's
 * high in °C and °F, and tempmin holds the low in °C. The constructor sets the five fields that
 * every row uses, and the rest stay null until a setter fills them.
 */
package com.misalin.weathertoday.Pakistanweather;

/**
 * One row of the hourly, daily or current-conditions lists, kept as text so that Gson can save the
 * hourly list for offline use. position is the row's day offset from today.
 */
public class HourlyofflineModelClass {
    private String time, temp, tempmaxf, icon;
    /**
     * Zero for the current row; for a daily row it is the index i of its forecast day.
     */
    private int position;
    private String tempmax, tempmin;
    private String humidity, cloudcover, cloud, pressure, sunrise, sunset;

    /**
     * Null arguments are allowed: the current row passes null for time and both temperatures.
     */
    public HourlyofflineModelClass(String time, String temp, String tempmaxf, String icon, int position) {
        this.time = time;
        this.temp = temp;
        this.tempmaxf = tempmaxf;
        this.icon = icon;
        this.position = position;
    }

    public String getTime() {
        return time;
    }

    public String getTemp() {
        return temp;
    }

    public String getTempmaxf() {
        return tempmaxf;
    }

    public String getIcon() {
        return icon;
    }

    public int getPosition() {
        return position;
    }

    public String getTempmax() {
        return tempmax;
    }

    public void setTempmax(String tempmax) {
        this.tempmax = tempmax;
    }

    public String getTempmin() {
        return tempmin;
    }

    public void setTempmin(String tempmin) {
        this.tempmin = tempmin;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getCloudcover() {
        return cloudcover;
    }

    public void setCloudcover(String cloudcover) {
        this.cloudcover = cloudcover;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }
}
