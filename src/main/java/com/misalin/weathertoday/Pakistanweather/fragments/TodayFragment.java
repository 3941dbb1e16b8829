/*
 * Drives the home page from one shared list, Constant.arrayListDumy, which the pager adapter is
 * also given. onResume refills it with the bundled city nearest the last location fix, followed by
 * the cities DatabaseHelper returns, then resets the dots and shows the current page. Showing a
 * page marks its dot, stores its name for the hourly screen and asks the weather API for a
 * three-day forecast. The answer fills that city's weather fields and redraws its page; if that
 * page is still on screen, it also fills the current-conditions and daily lists. A tapped daily
 * row opens that day's details, and a change of the unit preference redraws the pages and rows.
 */
package com.misalin.weathertoday.Pakistanweather.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.misalin.weathertoday.Pakistanweather.CitiesActivity;
import com.misalin.weathertoday.Pakistanweather.CitiesModel.CitiesModel;
import com.misalin.weathertoday.Pakistanweather.CitySaveModel;
import com.misalin.weathertoday.Pakistanweather.Constant;
import com.misalin.weathertoday.Pakistanweather.CurrentWeatherAdapter;
import com.misalin.weathertoday.Pakistanweather.DailyForecastAdapter;
import com.misalin.weathertoday.Pakistanweather.DailyWeatherDetails;
import com.misalin.weathertoday.Pakistanweather.Daily.DailyModelClass;
import com.misalin.weathertoday.Pakistanweather.Daily.Day;
import com.misalin.weathertoday.Pakistanweather.Daily.Forecastday;
import com.misalin.weathertoday.Pakistanweather.Daily.Hour;
import com.misalin.weathertoday.Pakistanweather.DatabaseHelper;
import com.misalin.weathertoday.Pakistanweather.GPSTracker;
import com.misalin.weathertoday.Pakistanweather.HourlyofflineModelClass;
import com.misalin.weathertoday.Pakistanweather.ItemClickListner;
import com.misalin.weathertoday.Pakistanweather.ItemRefreshListner;
import com.misalin.weathertoday.Pakistanweather.Model.Current;
import com.misalin.weathertoday.Pakistanweather.OnDotClickListener;
import com.misalin.weathertoday.Pakistanweather.R;
import com.misalin.weathertoday.Pakistanweather.WeatherApi;
import com.misalin.weathertoday.Pakistanweather.adapter.DotsAdapter;
import com.misalin.weathertoday.Pakistanweather.adapter.ViewPagerAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Home page: a pager of cities (the bundled city nearest to the location fix, then the saved
 * cities), its dots, and the current conditions and 3-day forecast of the city shown.
 */
public class TodayFragment extends Fragment implements ItemRefreshListner, OnDotClickListener, ItemClickListner,
        SharedPreferences.OnSharedPreferenceChangeListener {
    ViewPager mpager;
    RecyclerView mdots, mcurrent, mdaily;
    ViewPagerAdapter viewPagerAdapter;
    DotsAdapter dotsAdapter;
    DatabaseHelper databaseHelper;
    SharedPreferences preferences;
    WeatherApi weatherApi;
    /**
     * Forecast of the city shown and its daily rows, read when a row is tapped.
     */
    DailyModelClass dailyModelClass;
    /**
     * Daily rows built by showForecast in forecast order, so a row's position indexes both this
     * list and dailyModelClass.
     */
    ArrayList<HourlyofflineModelClass> dailyData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today, container, false);
        mpager = view.findViewById(R.id.pager);
        mdots = view.findViewById(R.id.dots_recycler);
        mcurrent = view.findViewById(R.id.current_recycler);
        mdaily = view.findViewById(R.id.daily_recycler);
        // Horizontal, so the dots sit in one row.
        mdots.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mcurrent.setLayoutManager(new LinearLayoutManager(getContext()));
        mdaily.setLayoutManager(new LinearLayoutManager(getContext()));

        databaseHelper = new DatabaseHelper(getContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Registered here and removed in onDestroyView, so the listener lasts as long as the views
        // it redraws.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Retrofit needs a base URL ending in "/" so that the relative paths in WeatherApi resolve
        // beneath it; the Gson converter maps answers into the Daily model classes.
        weatherApi = new Retrofit.Builder()
                .baseUrl("https://api.weatherapi.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WeatherApi.class);

        // The adapter is handed the shared list, which onResume refills before calling
        // notifyDataSetChanged.
        viewPagerAdapter = new ViewPagerAdapter(getContext(), Constant.arrayListDumy, this);
        mpager.setAdapter(viewPagerAdapter);
        mpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires on swipes and on setCurrentItem from a dot tap, so each page change
                // fetches that city afresh.
                showCity(position);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pages are rebuilt each time, so cities saved or removed elsewhere show here.
        GPSTracker gps = new GPSTracker(getContext());
        CitiesModel nearest = null;
        // Starts at the largest double, so the first city checked always becomes the nearest.
        double nearestDistance = Double.MAX_VALUE;
        for (CitiesModel city : CitiesActivity.loadCities(getContext())) {
            double dLat = Double.parseDouble(city.getLat()) - gps.getLatitude();
            double dLng = Double.parseDouble(city.getLng()) - gps.getLongitude();
            // Squared distance in degrees, which is enough for ordering without a square root: a
            // city at 31.5, 74.3 with a fix at 31.6, 74.4 gives 0.01 + 0.01 = 0.02. When
            // GPSTracker has no fix, both coordinates are 0.0, so the city nearest 0, 0 is picked.
            double distance = dLat * dLat + dLng * dLng;
            // The strict comparison keeps the earlier city of the list on a tie.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = city;
            }
        }
        // The list is refilled in place rather than replaced, because the pager adapter and the
        // fetch callbacks share it.
        Constant.arrayListDumy.clear();
        // The nearest city takes page 0, and the saved cities follow in the order getTotalData
        // returns them.
        Constant.arrayListDumy.add(new CitySaveModel(nearest.getCity(), nearest.getAdminName(), nearest.getLat(), nearest.getLng()));
        Constant.arrayListDumy.addAll(databaseHelper.getTotalData());
        viewPagerAdapter.notifyDataSetChanged();
        // The dot count is passed at construction, so a new adapter is built for the new list
        // size.
        dotsAdapter = new DotsAdapter(Constant.arrayListDumy.size(), this);
        mdots.setAdapter(dotsAdapter);
        // Must follow the dots adapter above, because showCity marks a dot; the pager keeps its
        // page across resumes, so the same page is fetched again.
        showCity(mpager.getCurrentItem());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView; a new view registers again.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Marks the page's dot, keeps its city as "cName" for the hourly screen and fetches its
     * weather.
     */
    void showCity(int position) {
        dotsAdapter.setActiveDot(position);
        // Stored with apply, so the hourly screen reads the last page shown.
        preferences.edit().putString("cName", Constant.arrayListDumy.get(position).getCity()).apply();
        fetchWeather(Constant.arrayListDumy.get(position));
    }

    void fetchWeather(final CitySaveModel city) {
        // Asks by city name rather than by coordinates, for 3 days, with the air-quality and
        // alerts parts turned off.
        Call<DailyModelClass> call = weatherApi.getForcastData("YOUR_WEATHERAPI_KEY", city.getCity(), "3", "no", "no");
        // enqueue runs the request off the main thread and, on Android, delivers the callbacks on
        // the main thread, so views can be touched in them.
        call.enqueue(new Callback<DailyModelClass>() {
            @Override
            public void onResponse(Call<DailyModelClass> call, Response<DailyModelClass> response) {
                // An error status gives a null body; isAdded skips answers that arrive after the
                // fragment has left its activity, when getContext would be null.
                if (response.body() == null || !isAdded()) {
                    return;
                }
                Current current = response.body().getCurrent();
                // String.valueOf on a boxed value gives "null" when the API left the field out.
                city.setTemp(String.valueOf(current.getTempC()));
                city.setTempl(String.valueOf(current.getFeelslikeC()));
                city.setTempfar(String.valueOf(current.getTempF()));
                city.setTempfarf(String.valueOf(current.getFeelslikeF()));
                city.setIcon(current.getCondition().getIcon());
                city.setCondition(current.getCondition().getText());
                city.setWind(String.valueOf(current.getWindKph()));
                city.setHum(String.valueOf(current.getHumidity()));
                city.setWinddic(current.getWindDir());
                // Visibility is stored in miles, not km.
                city.setVis(String.valueOf(current.getVisMiles()));
                city.setPresure(String.valueOf(current.getPressureMb()));
                city.setWinddeg(String.valueOf(current.getWindDegree()));
                city.setCloud(String.valueOf(current.getCloud()));
                // The pages may have been rebuilt meanwhile: the city's page is found again.
                int position = Constant.arrayListDumy.indexOf(city);
                // Redraws this city's page with the weather just stored.
                viewPagerAdapter.updateItemAtPosition(position, city);
                // indexOf compares with equals, which CitySaveModel does not override, so only
                // this same object matches. If onResume rebuilt the list after this request left,
                // the result is -1, which never equals the pager's current item, so an older
                // answer does not fill the forecast lists.
                if (position == mpager.getCurrentItem()) {
                    showForecast(response.body());
                }
            }

            @Override
            public void onFailure(Call<DailyModelClass> call, Throwable t) {
                if (isAdded()) {
                    // One message covers every failure, timeouts and unreadable answers included,
                    // not only a lost connection.
                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void showForecast(DailyModelClass forecast) {
        // Kept for onClick(View, int), which reads from it the day a row stands for.
        dailyModelClass = forecast;
        Current current = forecast.getCurrent();
        // Index 0 is today's forecast day; its astro gives the current row's sunrise and sunset.
        Forecastday today = forecast.getForecast().getForecastday().get(0);
        // The current row has no time or temperatures; the condition code goes into the icon slot
        // as text, with position 0.
        HourlyofflineModelClass now = new HourlyofflineModelClass(null, null, null,
                String.valueOf(current.getCondition().getCode()), 0);
        now.setHumidity(String.valueOf(current.getHumidity()));
        now.setCloudcover(current.getCondition().getText());
        // The cloud slot carries visibility in miles.
        now.setCloud(String.valueOf(current.getVisMiles()));
        now.setPressure(String.valueOf(current.getPressureMb()));
        now.setSunrise(today.getAstro().getSunrise());
        now.setSunset(today.getAstro().getSunset());
        ArrayList<HourlyofflineModelClass> currentData = new ArrayList<>();
        currentData.add(now);
        // A fresh adapter on each answer replaces the previous one.
        mcurrent.setAdapter(new CurrentWeatherAdapter(getContext(), currentData));

        dailyData = new ArrayList<>();
        for (int i = 0; i < forecast.getForecast().getForecastday().size(); i++) {
            Day day = forecast.getForecast().getForecastday().get(i).getDay();
            // Named like the row's date, which DailyForecastAdapter counts from today.
            String weekday = Constant.getDate(System.currentTimeMillis() + i * 24 * 3600 * 1000L, "EEEE");
            // The weekday above adds i days of milliseconds to now: for i = 2, 2 * 24 * 3600 =
            // 172,800 is an int, and multiplying by 1000L makes it the long 172,800,000.
            HourlyofflineModelClass row = new HourlyofflineModelClass(weekday, String.valueOf(day.getMaxtempC()),
                    String.valueOf(day.getMaxtempF()), day.getCondition().getIcon(), i);
            // tempmax gets the °F high and tempmin the °C low; position i ties the row to
            // forecastday i.
            row.setTempmax(String.valueOf(day.getMaxtempF()));
            row.setTempmin(String.valueOf(day.getMintempC()));
            dailyData.add(row);
        }
        DailyForecastAdapter dailyForecastAdapter = new DailyForecastAdapter(getContext(), dailyData);
        // Rows report taps to onClick(View, int) below.
        dailyForecastAdapter.setClickListener(this);
        mdaily.setAdapter(dailyForecastAdapter);
    }

    @Override
    public void onClick() {
        // Refreshes whichever page is on screen by fetching its city again.
        fetchWeather(Constant.arrayListDumy.get(mpager.getCurrentItem()));
    }

    @Override
    public void onDotClick(int position) {
        // Moving the pager fires onPageSelected, which marks the dot and fetches; tapping the dot
        // of the page already shown fires nothing.
        mpager.setCurrentItem(position);
    }

    @Override
    public void onClick(int position, Boolean isExist) {
    }

    @Override
    public void onClick(View view, int position) {
        // Rows exist only after showForecast has set dailyModelClass and dailyData, so the
        // position indexes both.
        Forecastday forecastday = dailyModelClass.getForecast().getForecastday().get(position);
        Day day = forecastday.getDay();
        // Index 12 of the 24 hours is 12:00 when the list starts at midnight; its pressure, cloud
        // and wind degree stand for the whole day.
        Hour noon = forecastday.getHour().get(12);
        Intent intent = new Intent(getContext(), DailyWeatherDetails.class);
        intent.putExtra("date", forecastday.getDate());
        // The weekday name built for the row, not the date above.
        intent.putExtra("time", dailyData.get(position).getTime());
        intent.putExtra("icon", day.getCondition().getIcon());
        // temp and tempmaxc both carry the °C high, and TempMax carries the °F high.
        intent.putExtra("temp", String.valueOf(day.getMaxtempC()));
        intent.putExtra("cloud", day.getCondition().getText());
        intent.putExtra("TempMax", String.valueOf(day.getMaxtempF()));
        intent.putExtra("hum", String.valueOf(day.getAvghumidity()));
        intent.putExtra("pres", String.valueOf(noon.getPressureMb()));
        intent.putExtra("cloudcover", String.valueOf(noon.getCloud()));
        intent.putExtra("windspeed", String.valueOf(day.getMaxwindKph()));
        intent.putExtra("winddegree", String.valueOf(noon.getWindDegree()));
        intent.putExtra("tempmaxc", String.valueOf(day.getMaxtempC()));
        intent.putExtra("tempminc", String.valueOf(day.getMintempC()));
        intent.putExtra("tempmaxf", String.valueOf(day.getMaxtempF()));
        intent.putExtra("tempminf", String.valueOf(day.getMintempF()));
        intent.putExtra("rain", String.valueOf(day.getDailyChanceOfRain()));
        startActivity(intent);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A unit switch redraws the pages and the daily rows, which read "unit" as they bind.
        if ("unit".equals(key)) {
            // Other keys, such as "cName" written by showCity, also reach this listener and are
            // ignored.
            viewPagerAdapter.notifyDataSetChanged();
            // Null until the first forecast has been shown.
            if (mdaily.getAdapter() != null) {
                mdaily.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
