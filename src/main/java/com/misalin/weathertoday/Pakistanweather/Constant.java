/*
 * Holds process-wide mutable state, such as flags, cached weather maps, the last location and a
 * native ad, in public static fields that other screens read and write, for example mbanner
 * checked by CityDetails. Alongside these are stateless helpers for formatting durations and
 * dates, checking network connectivity, and converting objects to and from JSON with a Gson date
 * pattern they share. The static values last only as long as the process.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Constant {


    public static Double latitude = 0.0;
    public static int frag = 1;
    public static String condition = "";
    public static String cityname = "";
    public static Double longitude = 0.0;
    public static String temp = "";
    public static String token = "";
    public static String id = "";
    public static boolean city = false;
    public static ArrayList<CitySaveModel> arrayListDumy = new ArrayList<>();

    /**
     * Per-key caches of hourly and daily records; a HashMap with no synchronization, so access is
     * expected from one thread.
     */
    public static Map<String, ArrayList<HourlyofflineModelClass>> allWeatherData = new HashMap<>();
    public static Map<String, ArrayList<HourlyofflineModelClass>> allDailyWeatherData = new HashMap<>();
    public static boolean mbanner = true;
    public static boolean mnative = false;
    public static boolean mappopen = false;
    public static boolean msplash = false;
    public static int perCheck = 0;
    public static int statusCheck = 0;
    public static int progressFlagCheck = 0;
    public static int progressFlagCheckH = 0;
    public static int progressFlagCheckD = 0;
    public static int switchFlagCheck = 0;
    public static int btnrefFlag = 0;
    public static int addCityFlag = 0;
    public static int addRegionFlag = 0;
    public static NativeAd adAdmobNative;


    /**
     * Splits a count of seconds into h:mm:ss with the hours wrapped at 24; for example 90061 s is
     * 25 h 1 m 1 s and comes out as "1:01:01".
     */
    public static String TimeConvert(long totalSeconds) {
        long second = totalSeconds % 60;
        long minute = (totalSeconds / 60) % 60;
        long hour = (totalSeconds / 3600) % 24;

        return String.format("%d:%02d:%02d", hour, minute, second);

    }

    /**
     * Takes milliseconds and, unlike TimeConvert, does not wrap the hours; for example 3,723,000
     * ms gives 3723 s and "01:02:03".
     */
    public static String time(long milisecond) {
        long second = milisecond / 1000;
        int hours = (int) (second / 3600); // seconds per hour
        second = second - (hours * 3600);
        int mins = (int) (second / 60);
        int secs = (int) (second - (mins * 60));
        return String.format("%02d:%02d:%02d", hours, mins, secs);
    }

    /**
     * Formats in the device's default time zone and locale, with a new formatter on each call so
     * no instance is shared between callers.
     */
    public static String getDate(long milisecond, String datePattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(datePattern);

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(milisecond);

        return formatter.format(calendar.getTime());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is unavailable or there is no active network.
        NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
        return ni != null && ni.isConnected();
    }

    public static boolean isConnected(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Stricter than isNetworkConnected: the active network must also be in the CONNECTED
        // state.
        return netInfo != null && netInfo.isConnected()
                && netInfo.getState() == NetworkInfo.State.CONNECTED;
    }




    /**
     * The same date pattern serves both fromJSON and toJSON, so dates written by one can be parsed
     * by the other.
     */
    private static GsonBuilder getDefaultGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        return gsonBuilder;
    }

    public static <T> T fromJSON(String json, Class<T> t) {
        Gson gson = getDefaultGsonBuilder().create();
        return gson.fromJson(json, t);
    }

    public static String toJSON(Object obj) {
        Gson gson = getDefaultGsonBuilder().create();
        return gson.toJson(obj);
    }
}
