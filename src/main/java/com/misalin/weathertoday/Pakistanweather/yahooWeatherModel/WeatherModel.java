/*
 * Plain fields that Gson fills from the coordinate forecast JSON: one current observation with
 * wind, atmosphere and condition blocks, plus a list of forecast days. The nested static classes
 * carry no logic, and keys match field names except where an annotation says otherwise.
 */
package com.misalin.weathertoday.Pakistanweather.yahooWeatherModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the older weather API's answer by coordinates: the current observation and the
 * forecast days.
 */
public class WeatherModel {
    /**
     * The JSON key is current_observation; every other field is matched by its own name.
     */
    @SerializedName("current_observation")
    public CurrentObservation currentObservation;
    public List<Forecast> forecasts;

    public static class CurrentObservation {
        public Wind wind;
        public Atmosphere atmosphere;
        public Condition condition;
    }

    public static class Wind {
        public int chill;
        public int direction;
        public double speed;
    }

    public static class Atmosphere {
        public int humidity;
        public double visibility;
        public double pressure;
    }

    public static class Condition {
        public String text;
        public int code;
        public int temperature;
    }

    public static class Forecast {
        /**
         * Boxed, so a day whose JSON has no date keeps null here rather than 0.
         */
        public Long date;
        public int low;
        public int high;
        public int code;
    }
}
