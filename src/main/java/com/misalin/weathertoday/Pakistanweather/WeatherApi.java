package com.misalin.weathertoday.Pakistanweather;

import com.misalin.weathertoday.Pakistanweather.Daily.DailyModelClass;
import com.misalin.weathertoday.Pakistanweather.Model.MyModelClass;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface of the weather API at https://api.weatherapi.com/: current conditions and the
 * forecast of a place named by q.
 */
public interface WeatherApi {
    @GET("v1/current.json")
    Call<MyModelClass> getData(@Query("key") String key, @Query("q") String q, @Query("aqi") String aqi);

    @GET("v1/forecast.json")
    Call<DailyModelClass> getForcastData(@Query("key") String key, @Query("q") String q, @Query("days") String days,
                                         @Query("aqi") String aqi, @Query("alerts") String alerts);
}
