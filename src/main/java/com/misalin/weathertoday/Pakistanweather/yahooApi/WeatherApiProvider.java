/*
 * Gives callers one Retrofit proxy for the coordinate forecast endpoint. getApiClient builds it
 * with a Gson converter, so each Call<WeatherModel> it returns is parsed straight into the
 * WeatherModel tree. Later calls reuse the stored proxy. Callers pass latitude, longitude, a
 * format string and a unit string on every request.
 */
package com.misalin.weathertoday.Pakistanweather.yahooApi;

import com.misalin.weathertoday.Pakistanweather.yahooWeatherModel.WeatherModel;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit client of the older weather API, which answers by coordinates; one client is built on
 * first use.
 */
public class WeatherApiProvider {
    private static final String BASE_URL = "https://weather-ydn-yql.media.yahoo.com/";
    private static WeatherQuery apiClient;

    public interface WeatherQuery {
        /**
         * The path is relative to BASE_URL, so requests go to forecastrss with lat, lon, format
         * and u as query parameters; format and unit strings are sent exactly as given.
         */
        @GET("forecastrss")
        Call<WeatherModel> getWeatherQuery(@Query("lat") double lat, @Query("lon") double lon,
                                           @Query("format") String format, @Query("u") String unit);
    }

    public static WeatherQuery getApiClient() {
        // The field is only assigned here, so every caller after the first gets the same proxy and
        // the same converter setup.
        if (apiClient == null) {
            apiClient = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WeatherQuery.class);
        }
        return apiClient;
    }
}
