/*
 * Shows an hourly forecast in a vertical RecyclerView for the city name saved under the "cName"
 * preference. The list starts at the current clock hour and holds at most 24 rows. onResume picks
 * the source. Offline, it reloads the JSON last saved under "hourlydata". Online, it checks the
 * location providers and gets a GPS fix, then calls HourlyWeather, which either reuses the
 * per-city list in Constant.allWeatherData or fetches from WeatherAPI. Each fetch writes its
 * result to both the preference and that map. A Timer that runs while the screen is resumed keeps
 * registering a connectivity receiver that repeats the location check and the fetch.
 */
package com.misalin.weathertoday.Pakistanweather.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.misalin.weathertoday.Pakistanweather.Constant;
import com.misalin.weathertoday.Pakistanweather.Daily.DailyModelClass;
import com.misalin.weathertoday.Pakistanweather.GPSTracker;
import com.misalin.weathertoday.Pakistanweather.HourlyArraylistModel;
import com.misalin.weathertoday.Pakistanweather.HourlyofflineModelClass;
import com.misalin.weathertoday.Pakistanweather.ModelClasses.ForecastAdapter;
import com.misalin.weathertoday.Pakistanweather.R;
import com.misalin.weathertoday.Pakistanweather.SharedPref;
import com.misalin.weathertoday.Pakistanweather.WeatherApi;
import com.misalin.weathertoday.Pakistanweather.yahooApi.WeatherApiProvider;
import com.misalin.weathertoday.Pakistanweather.yahooWeatherModel.WeatherModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Although named as a fragment, this is an Activity, so mContext is the Activity itself and all
 * receivers, dialogs and preferences are tied to it.
 */
public class HourlyFragment extends AppCompatActivity {
    private AdView adsview;
    Context mContext;
    GPSTracker gps;
    /**
     * This list is shared by every request. Each response clears and refills it, and the newest
     * adapter is usually built on it, so the rows on screen are this same list object.
     */
    ArrayList<HourlyofflineModelClass> offlineHourlydata = new ArrayList<HourlyofflineModelClass>();
    HourlyofflineModelClass hourlyofflineModelClass;
    /**
     * Wrapper that Constant.toJSON and Constant.fromJSON convert to and from the "hourlydata"
     * preference string.
     */
    HourlyArraylistModel hourlyArraylistModel = new HourlyArraylistModel();
    SharedPreferences preferences, cpreferences, spreferences, cCityNamePref;
    ForecastAdapter forecastAdapter;
    RecyclerView myrecycler;
    private ShimmerFrameLayout mshimmer_view_container;
    DateFormat dateFormat;
    Timer timer;
    /**
     * A value of 0.0 in either coordinate means there is no usable fix. The callers skip the fetch
     * in that case.
     */
    Double latitude = 0.0, longitude = 0.0;
    LinearLayout bannerContainer;
    AdView adView;

    /**
     * myData is the list read from the Constant.allWeatherData map. myhourlyData is a separate
     * copy, so clearing offlineHourlydata later cannot empty a list held in that map.
     */
    ArrayList<HourlyofflineModelClass> myData, myhourlyData;
    /**
     * Turns an "HH:mm" string (24-hour) into a 12-hour label with zero-padded hours and the
     * minutes unchanged. For example, "15:30" gives "03:30 PM" and "00:05" gives "12:05 AM". Input
     * with no colon throws ArrayIndexOutOfBoundsException, and a non-numeric hour throws
     * NumberFormatException.
     */
    static String convertTime(String time) {
        String[] mArray = time.split(":");
        int t = Integer.parseInt(mArray[0]);
        String format;
        int hourlyTime;
        if (t > 12) {
            format = "PM";
            hourlyTime = (t - 12);
        } else if (t == 0) {
            format = "AM";
            hourlyTime = 12;
        } else if (t == 12) {
            hourlyTime = 12;
            format = "PM";
        } else {
            format = "AM";
            hourlyTime = t;
        }
        return String.format("%02d", hourlyTime) + ":" + mArray[1] + " " + format;
    }
    /**
     * Same 12-hour conversion as convertTime, but the minutes are always replaced by "00". A clock
     * reading of "14:45:10" gives "02:00 PM". That lets it match a forecast slot that starts on
     * the hour.
     */
    static String convertToHour(String time) {
        String[] mArray = time.split(":");
        int t = Integer.parseInt(mArray[0]);
        String format;
        int hourlyTime;
        if (t > 12) {
            format = "PM";
            hourlyTime = (t - 12);
        } else if (t == 0) {
            format = "AM";
            hourlyTime = 12;
        } else if (t == 12) {
            hourlyTime = 12;
            format = "PM";
        } else {
            format = "AM";
            hourlyTime = t;
        }
        return String.format("%02d", hourlyTime) + ":00 " + format;
    }

    /**
     * These keep their last value across calls. If isProviderEnabled throws, the earlier result,
     * or false at first, is used.
     */
    boolean gps_enabled = false;
    boolean network_enabled = false;
    SharedPref sharedPref;
    ProgressDialog progressdialog;

    /**
     * Sets up the views and the date pattern only. No data is loaded here; onResume, which runs
     * after onCreate, decides between cached and network data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hourly);

        mContext = HourlyFragment.this;
        // 24-hour pattern. The time part after the space is what convertToHour reads.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        myrecycler = findViewById(R.id.myrecycler);
        cCityNamePref = PreferenceManager.getDefaultSharedPreferences(mContext);

        Constant.progressFlagCheckH = 1;
        ImageView back = findViewById(R.id.img_back);

        bannerContainer = findViewById(R.id.bannerContainer);
        // The banner is built while the container has not been laid out yet, so getAdSize usually
        // sees a width of 0.
        if (Constant.mbanner) {loadBannerAd();}
        back.setOnClickListener(v -> onBackPressed());

    }

    //Hourly Weather Data api call
    protected void HourlyWeatherApi() {

        // Queries the other weather provider by coordinates rather than city name. It fills the
        // same shared list and the same "hourlydata" preference that HourlyWeather uses.
        Call<WeatherModel> call = WeatherApiProvider.getApiClient().getWeatherQuery(latitude, longitude, "json", "c");
        call.enqueue(new Callback<WeatherModel>() {
            @Override
            public void onResponse(Call<WeatherModel> call, Response<WeatherModel> response) {

                if (response.body() != null) {
                    WeatherModel weatherModel = response.body();
                    // The list lives across requests, so without the clear a new response would be
                    // appended after the rows of the previous one.
                    if (offlineHourlydata.size() > 0) {
                        offlineHourlydata.clear();
                    }
                    for (int i = 0; i < weatherModel.forecasts.size(); i++) {
                        // The forecast date is narrowed to an int and then used by Date as a
                        // millisecond count. It is then formatted with day, month name, year, time
                        // to milliseconds and zone offset.
                        long fm = weatherModel.forecasts.get(i).date.intValue();
                        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss:SSS Z");
                        String timeStamps = (formatter.format(new Date(fm)));
                        String hightem = String.valueOf(weatherModel.forecasts.get(i).high);
                        String iconPng = String.valueOf(weatherModel.forecasts.get(i).code);

                        // The third argument is empty here, while HourlyWeather puts the
                        // Fahrenheit value in that position. The last argument is the loop index.
                        hourlyofflineModelClass = new HourlyofflineModelClass(timeStamps, hightem, "", iconPng, i);
                        offlineHourlydata.add(hourlyofflineModelClass);
                    }
                        // Saving before the views are touched means that an offline onResume later
                        // shows these same rows.
                        hourlyArraylistModel.setOfflinedata(offlineHourlydata);
                        String hourlyData = Constant.toJSON(hourlyArraylistModel);
                        spreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        SharedPreferences.Editor editor3 = spreferences.edit();
                        editor3.putString("hourlydata", hourlyData);
                        editor3.apply();

                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                        myrecycler.setLayoutManager(layoutManager);
                        forecastAdapter = new ForecastAdapter(mContext, offlineHourlydata);
                        myrecycler.setAdapter(forecastAdapter);
                }
            }
            @Override
            public void onFailure(Call<WeatherModel> call, Throwable t) {

                // Any transport or parsing failure only shows a toast, and whatever list is
                // already displayed stays as it was.
                Toast.makeText(mContext, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
    // Hourly data from WeatherApi, cached per city
    public void HourlyWeather() {

        // A new Retrofit client is built on every call. Gson maps the response body onto
        // DailyModelClass.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.weatherapi.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WeatherApi weatherApi = retrofit.create(WeatherApi.class);

        cCityNamePref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // An empty string is used when no city has been saved. That empty name is still used as
        // the cache key and as the request query.
        String cityName = cCityNamePref.getString("cName", "");
        Constant.cityname = cityName;

        myhourlyData = new ArrayList<>();
        // Looks up the in-memory per-city cache. There are three cases: a non-empty list is shown
        // without any request; an empty list triggers a fetch behind a progress dialog; no entry
        // triggers a fetch without a dialog.
        myData = Constant.allWeatherData.get(cityName);
        // Only this branch can render without the network. When the cache has rows, no request is
        // made and no preference is written.
        if (myData != null) {
            myhourlyData.addAll(myData);
            if (!myhourlyData.isEmpty()) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                myrecycler.setLayoutManager(layoutManager);
                forecastAdapter = new ForecastAdapter(mContext, myhourlyData);
                myrecycler.setAdapter(forecastAdapter);
            } else {
                // An earlier dialog is dismissed first, so repeated calls do not stack spinners.
                if (progressdialog != null) {
                    progressdialog.dismiss();
                }
                progressdialog = new ProgressDialog(mContext);
                progressdialog.setMessage("Updating Weather....");
                progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressdialog.show();

                // The city name read above is captured by the callback, so the result is cached
                // under the city that was requested even if the preference changes before the
                // response arrives.
                Call<DailyModelClass> call = weatherApi.getForcastData("YOUR_WEATHERAPI_KEY", cityName, "2", "no", "no");
                call.enqueue(new Callback<DailyModelClass>() {
                    @Override
                    public void onResponse(Call<DailyModelClass> call, Response<DailyModelClass> response) {
                        Log.d("result", "onResponse: " + response);
                        // The dialog is dismissed before the body is checked, so a response with
                        // no body also clears the spinner.
                        if (progressdialog != null) {
                            progressdialog.dismiss();
                        }
                        if (response.body() != null) {
                            DailyModelClass dailyModelClass = response.body();
                            if (offlineHourlydata.size() > 0) {
                                offlineHourlydata.clear();
                            }
                            // Once the current hour is matched, found stays true for all later
                            // hours, including those of later forecast days. The list is therefore
                            // a continuous run that starts at the current hour.
                            boolean found = false;
                            for (int r = 0; r < dailyModelClass.getForecast().getForecastday().size(); r++) {
                                for (int x = 0; x < dailyModelClass.getForecast().getForecastday().get(r).getHour().size(); x++) {
                                    String time = dailyModelClass.getForecast().getForecastday().get(r).getHour().get(x).getTime();
                                    String tempF = String.valueOf(dailyModelClass.getForecast().getForecastday().get(r).getHour().get(x).getTempF());
                                    String temp = String.valueOf(dailyModelClass.getForecast().getForecastday().get(r).getHour().get(x).getTempC());
                                    String icon = dailyModelClass.getForecast().getForecastday().get(r).getHour().get(x).getCondition().getIcon();

                                    // The forecast time is split on whitespace, and the second
                                    // token is taken as the clock part, such as "14:00".
                                    String[] array = time.split("\\s+");
                                    String hour = array[1];
                                    String hourTime = convertTime(hour);

                                    // The hour compared is the one at the moment of the response.
                                    // The "HH" pattern yields 0 to 23, which convertToHour expects.
                                    String currentTime = dateFormat.format(Calendar.getInstance().getTime());
                                    String ct[] = currentTime.split("\\s+");
                                    String currentHour = ct[1];
                                    String currentHourTime = convertToHour(currentHour);

                                    // For example, at 14:20 currentHourTime is "02:00 PM", which
                                    // equals convertTime("14:00"). If each day lists hours 00:00
                                    // to 23:00, the rows then run from 14:00 of the first day to
                                    // 13:00 of the next. If no entry matches, the list stays
                                    // empty.
                                    if (currentHourTime.equals(hourTime)) {
                                        found = true;
                                    }
                                    if (found) {
                                        // The last argument is r, the forecast-day index, so every
                                        // hour from the same day carries the same value.
                                        hourlyofflineModelClass = new HourlyofflineModelClass(hourTime, temp, tempF, icon, r);
                                        // Entries after the 24th are skipped, but the loops still
                                        // run to the end of the response.
                                        if (offlineHourlydata.size() < 24) {
                                            offlineHourlydata.add(hourlyofflineModelClass);
                                        }
                                    }
                                }
                            }
                            // The list is saved even when it is empty, which replaces the earlier
                            // offline data with an empty list.
                            hourlyArraylistModel.setOfflinedata(offlineHourlydata);
                            String hourlyData = Constant.toJSON(hourlyArraylistModel);
                            spreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                            SharedPreferences.Editor editor3 = spreferences.edit();
                            editor3.putString("hourlydata", hourlyData);
                            editor3.apply();

                    // Because the map gets a copy, clearing offlineHourlydata on the next response
                    // cannot empty the cached entry.
                    myhourlyData  = new ArrayList<>();
                    myhourlyData.addAll(offlineHourlydata);
                    // An empty result is never put in the map, so the next call for this city
                    // fetches again instead of showing nothing.
                    if (myhourlyData.size() > 0) {
                        Constant.allWeatherData.put(cityName, myhourlyData);
                    }

                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    myrecycler.setLayoutManager(layoutManager);
                    forecastAdapter = new ForecastAdapter(mContext, offlineHourlydata);
                    myrecycler.setAdapter(forecastAdapter);
                        }
                    }
                    @Override
                    public void onFailure(Call<DailyModelClass> call, Throwable t) {
                        if (progressdialog != null) {
                            progressdialog.dismiss();
                        }
                        // Every failure shows this message, whatever the actual cause.
                        Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                        });
            }
        } else {
            // First request for this city in this process. No progress dialog is created here, but
            // one left over from an earlier call is still dismissed in both callbacks.
            Call<DailyModelClass> call = weatherApi.getForcastData("YOUR_WEATHERAPI_KEY", cityName, "2", "no", "no");
            call.enqueue(new Callback<DailyModelClass>() {
                @Override
                public void onResponse(Call<DailyModelClass> call, Response<DailyModelClass> response) {
                    Log.d("result", "onResponse: " + response);
                    if (progressdialog != null) {
                        progressdialog.dismiss();
                    }

                    if (response.body() != null) {
                        DailyModelClass dailyModelClass = response.body();
                        if (offlineHourlydata.size() > 0) {
                            offlineHourlydata.clear();
                        }
                        // The parsing matches the branch above: start at the current hour, keep at
                        // most 24 rows, save them to the preference, and cache a non-empty copy.
                        boolean found = false;
                        for (int r = 0; r < dailyModelClass.getForecast().getForecastday().size(); r++) {
                            for (int x = 0; x < dailyModelClass.getForecast().getForecastday().get(r).getHour().size(); x++) {
                                String time = dailyModelClass.getForecast().getForecastday().get(r).getHour().get(x).getTime();
                                String temp = String.valueOf(dailyModelClass.getForecast().getForecastday().get(r).getHour().get(x).getTempC());
                                String icon = dailyModelClass.getForecast().getForecastday().get(r).getHour().get(x).getCondition().getIcon();

                                String[] array = time.split("\\s+");
                                String hour = array[1];
                                String hourTime = convertTime(hour);

                                String currentTime = dateFormat.format(Calendar.getInstance().getTime());
                                String ct[] = currentTime.split("\\s+");
                                String currentHour = ct[1];
                                String currentHourTime = convertToHour(currentHour);

                                        String tempF = String.valueOf(dailyModelClass.getForecast().getForecastday().get(r).getHour().get(x).getTempF());

                                if (currentHourTime.equals(hourTime)) {
                                    found = true;
                                }
                                if (found) {
                                    hourlyofflineModelClass = new HourlyofflineModelClass(hourTime, temp, tempF, icon, r);
                                    if (offlineHourlydata.size() < 24) {
                                        offlineHourlydata.add(hourlyofflineModelClass);
                                    }
                                }
                            }
                        }
                        hourlyArraylistModel.setOfflinedata(offlineHourlydata);
                        String hourlyData = Constant.toJSON(hourlyArraylistModel);
                        spreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        SharedPreferences.Editor editor3 = spreferences.edit();
                        editor3.putString("hourlydata", hourlyData);
                        editor3.apply();

                        myhourlyData  = new ArrayList<>();
                        myhourlyData.addAll(offlineHourlydata);
                        if (myhourlyData.size() > 0) {
                            Constant.allWeatherData.put(cityName, myhourlyData);
                        }

                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                        myrecycler.setLayoutManager(layoutManager);
                        forecastAdapter = new ForecastAdapter(mContext, offlineHourlydata);
                        myrecycler.setAdapter(forecastAdapter);
                    }
                }
                @Override
                public void onFailure(Call<DailyModelClass> call, Throwable t) {
                    if (progressdialog != null) {
                        progressdialog.dismiss();
                    }
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Offline, the only source is the JSON saved by the last successful fetch. No location
        // check or request happens.
        if (!Constant.isConnected(mContext)) {
            spreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            String data = spreferences.getString("hourlydata", "");
            // The current list is emptied before the stored one replaces the field. If nothing is
            // stored, no new adapter is set.
            offlineHourlydata.clear();
            if (!TextUtils.isEmpty(data)) {
                // This replaces the wrapper field itself, so later saves serialize through the
                // newly parsed instance.
                hourlyArraylistModel = Constant.fromJSON(data, HourlyArraylistModel.class);
                offlineHourlydata = hourlyArraylistModel.getOfflinedata();
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                myrecycler.setLayoutManager(layoutManager);
                forecastAdapter = new ForecastAdapter(mContext, offlineHourlydata);
                myrecycler.setAdapter(forecastAdapter);
            }
        } else {
            // Online path. A fetch happens only if a location provider is enabled and a non-zero
            // fix is available. HourlyWeather itself still queries by the saved city name.
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            try {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
            }

            try {
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
            }

            // With both providers off, the user is asked to open the location settings. Cancel
            // closes the dialog and nothing is loaded.
            if (!gps_enabled && !network_enabled) {
                new AlertDialog.Builder(mContext)
                        .setMessage("Do You Want to Enable GPS ?")
                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Request code 20 is not handled anywhere in this class, so
                                // returning from settings simply resumes the Activity and runs
                                // this check again.
                                startActivityForResult(myIntent, 20);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            } else {
                // Any exception from GPSTracker or from the fetch setup is swallowed, and the
                // screen keeps its current contents.
                try {
                    gps = new GPSTracker(mContext);
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();

                    if (latitude != 0 && longitude != 0) {
                        // Both branches fetch. The only difference is that a status flag of 1 is
                        // reset to 0 first.
                        if (Constant.statusCheck == 1) {
                            Constant.statusCheck = 0;
                            HourlyWeather();

                        } else {
                            HourlyWeather();
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Constant.progressFlagCheck == 1 || Constant.progressFlagCheck == 2) {

                } else {
                    int progressFlagCheck = Constant.progressFlagCheck;
                }
            }
        }, 600000);

        // The Timer thread only registers the receiver. The actual work runs in the receiver's
        // onReceive on the main thread.
        TimerTask doAsynchronousTask;
        timer = new Timer();
        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                if (mContext != null) {
                    // The same receiver object is registered again on each run. Connectivity
                    // broadcasts delivered to it drive doSomethingOnNetworkChange.
                    mContext.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            }
        };
        // Runs first after 1 ms and then every 300000 ms (5 minutes) on the Timer's own thread.
        // Each onResume creates a new Timer, and onPause cancels it.
        timer.schedule(doAsynchronousTask, 1, 300000);
    }

    /**
     * Reads the active network at the time of the broadcast. A null NetworkInfo means there is no
     * active network, and it is passed on as null.
     */
    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            doSomethingOnNetworkChange(activeNetwork);
        }
    };

    /**
     * Repeats the provider check from onResume. If neither provider is enabled, nothing happens.
     */
    private void doSomethingOnNetworkChange(NetworkInfo info) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (gps_enabled || network_enabled) {
            try {
                // With an active network, a non-zero GPS fix is required before fetching, just as
                // in onResume.
                if (info != null) {
                    gps = new GPSTracker(mContext);
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();

                    if (latitude != 0 && longitude != 0) {
                        HourlyWeather();
                    }
                } else {
                    // With no active network, HourlyWeather is called directly. It still shows the
                    // cached rows for the city if there are any; otherwise its request fails with
                    // the "No Internet Connection" toast.
                    HourlyWeather();
                }
            } catch (Exception ex) {
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // This stops further runs, so the receiver is not registered again while the screen is
        // paused. onResume builds a new Timer because a cancelled Timer cannot be scheduled again.
        timer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only from the Timer task started in onResume, and it is
        // removed here.
        mContext.unregisterReceiver(networkStateReceiver);
    }
    /**
     * Builds the banner in code and adds it to bannerContainer before loading it. The width comes
     * from getAdSize.
     */
    private void loadBannerAd() {

        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // This extras bundle is passed to the AdMob adapter and asks for a collapsible banner
        // anchored at the bottom.
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        bannerContainer.addView(adView);

        adView.loadAd(adRequest);

    }
    /**
     * Returns an anchored adaptive banner size for the current orientation, with the width given
     * in density-independent pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        DisplayMetrics displayMetrics = null;
        WindowMetrics windowMetrics = null;
        // On API 30 and above the window bounds come from WindowMetrics. Older versions read the
        // default display's metrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }
        // On API 30 and above, the container's own width is used when it has been laid out. A
        // width of 0 falls back to the full window width.
        float adWidthPixels = bannerContainer.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        } else {
            // Below API 30, the display width always wins, even when the container already has a
            // width.
            adWidthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        // Converts pixels to density-independent pixels. For example, 1080 px at a density of 2.75
        // gives 392 after truncation.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }
}
