/*
 * Gson model of a forecast day's "day" object: the day's high and low in both scales, its peak
 * wind, average humidity, rain chance and condition. TodayFragment builds each daily row from it
 * and passes each of its fields to the day's detail screen as text.
 */
package com.misalin.weathertoday.Pakistanweather.Daily;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.misalin.weathertoday.Pakistanweather.Model.Condition;

/**
 * A forecast day's summary.
 */
public class Day {

    /**
     * Boxed types stay null when the answer lacks the key, and String.valueOf then gives "null".
     */
    @SerializedName("maxtemp_c")
    @Expose
    private Double maxtempC;
    @SerializedName("maxtemp_f")
    @Expose
    private Double maxtempF;
    @SerializedName("mintemp_c")
    @Expose
    private Double mintempC;
    @SerializedName("mintemp_f")
    @Expose
    private Double mintempF;
    @SerializedName("maxwind_kph")
    @Expose
    private Double maxwindKph;
    @SerializedName("avghumidity")
    @Expose
    private Integer avghumidity;
    @SerializedName("daily_chance_of_rain")
    @Expose
    private Integer dailyChanceOfRain;
    @SerializedName("condition")
    @Expose
    private Condition condition;

    public Double getMaxtempC() {
        return maxtempC;
    }

    public Double getMaxtempF() {
        return maxtempF;
    }

    public Double getMintempC() {
        return mintempC;
    }

    public Double getMintempF() {
        return mintempF;
    }

    public Double getMaxwindKph() {
        return maxwindKph;
    }

    public Integer getAvghumidity() {
        return avghumidity;
    }

    public Integer getDailyChanceOfRain() {
        return dailyChanceOfRain;
    }

    public Condition getCondition() {
        return condition;
    }

}
