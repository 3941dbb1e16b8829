/*
 * Shows the current weather for one city whose name, province and coordinates arrive as intent
 * extras, and lets the user save or remove that city in the local database. onCreate binds the
 * views, reads the unit preference, stores the city name in shared preferences and then calls
 * CityWeather, whose Retrofit callback fills the text views and picks a background drawable from
 * the condition text. CityWeatherApi is a second fetch path that queries by latitude and longitude
 * against a different response model and fills the same views. The callbacks rely on the fields
 * set in onCreate, so onCreate must have run first. A banner ad is added only when
 * Constant.mbanner is set.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.misalin.weathertoday.Pakistanweather.Model.MyModelClass;
import com.misalin.weathertoday.Pakistanweather.yahooApi.WeatherApiProvider;
import com.misalin.weathertoday.Pakistanweather.yahooWeatherModel.WeatherModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CityDetails extends AppCompatActivity {
    TextView mwindirect;
    TextView mcity, mprovance, mtemp, mcloud_condition;
    TextView mhumidity, mpressure, mcloudcover, mwind, mvasibility, mwinddegree, mtempmin, mtempmax;
    ImageView mImg_iv, add_city;
    RelativeLayout main_rel_layout;
    String lat, lng, city, provance;
    DatabaseHelper databaseHelper;
    GoogleAdsUpdated googleAds;
    /**
     * Static, so it is shared by every instance of this screen; each tap on add_city clears it and
     * puts in exactly one entry for the current city.
     */
    public static ArrayList<CitySaveModel> arrayList = new ArrayList<>();
    ProgressDialog progressdialog;
    SharedPreferences pref;
    AdView adView, adsview;
    SharedPreferences preferences;
    MyModelClass modelClass;
    Toolbar mToolbar;
    LinearLayout bannerContainer;
    /**
     * Temperature unit read from the "unit" preference in onCreate; 1 selects Fahrenheit in both
     * fetch paths, and any other value selects Celsius.
     */
    int value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_details);
        // The container has to be found before loadBannerAd runs, because that method adds the
        // AdView to it and measures its width.
        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constant.mbanner)
        loadBannerAd();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // When the key has never been written, the default 0 leaves both fetch paths on Celsius.
        value = preferences.getInt("unit", 0);

        databaseHelper = new DatabaseHelper(this);

        //////////////***************Init*********/////////////////
        mwindirect = findViewById(R.id.mwinddirec);
        add_city = findViewById(R.id.add_city);
        mcity = findViewById(R.id.mcity);
        mprovance = findViewById(R.id.mprovance);
        mtemp = findViewById(R.id.temp_tv);
        mImg_iv = findViewById(R.id.img_iv);
        mcloud_condition = findViewById(R.id.could_condition);
        mhumidity = findViewById(R.id.mhumidity);
        mpressure = findViewById(R.id.mpressure);
        mvasibility = findViewById(R.id.mvasibility);
        mwind = findViewById(R.id.mwind);
        mcloudcover = findViewById(R.id.mcloudcover);
        mtempmin = findViewById(R.id.mtempmin);
        mwinddegree = findViewById(R.id.mwinddegree);
        main_rel_layout = findViewById(R.id.main_rel_layout);
        Intent i = getIntent();

        // Extras that were not supplied come back null; city is used as the query in CityWeather,
        // and lat/lng are parsed only in CityWeatherApi.
        lat = i.getStringExtra("lat");
        lng = i.getStringExtra("lng");
        city = i.getStringExtra("city");
        provance = i.getStringExtra("provance");
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The shown city is written under "citySF"; apply() saves it in the background, so the
        // activity does not wait for the write.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("citySF", city);
        editor.apply();
        //////*****Tool bar********//
        mToolbar = findViewById(R.id.toolBar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The action-bar title is cleared so that only the toolbar's own title, the city name,
            // is shown.
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle(city);
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        databaseHelper = new DatabaseHelper(this);

        // Toggles the city: removes it if already saved, otherwise saves it
        add_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing first keeps the current city at index 0, which the existence check and
                // the delete below read.
                arrayList.clear();
                CitySaveModel citySaveModel = new CitySaveModel();
                citySaveModel.setCity(city);
                citySaveModel.setProvance(provance);
                citySaveModel.setLat(lat);
                citySaveModel.setLng(lng);
                arrayList.add(citySaveModel);

                // Works as a toggle: a saved city is deleted without any message, and an unsaved
                // one is inserted with a toast that reports success or failure.
                Boolean cityExists = databaseHelper.isCityExists(arrayList.get(0).getCity());
                if (cityExists == true) {
                    databaseHelper.deleteSpecificItem(arrayList.get(0).getCity());
                } else {

                    // The list holds one entry here, so this loop inserts one row.
                    for (int j = 0; j < arrayList.size(); j++) {
                        Boolean checkinserteddata = databaseHelper.insertData(arrayList.get(j).getCity(), arrayList.get(j).getProvance(), arrayList.get(j).getLat(), arrayList.get(j).getLng());
                        if (checkinserteddata == true) {
                            Toast.makeText(CityDetails.this, "City Added", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CityDetails.this, "Error Occured", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
        /////////////************Methods*************//////////////

        CityWeather();
    }

    /**
     * Fetches by coordinates and asks for JSON with "c" units. Double.parseDouble throws if lat or
     * lng is null or not numeric, before any request is sent.
     */
    protected void CityWeatherApi() {

        progressdialog = new ProgressDialog(this);
        progressdialog.setMax(100);
        progressdialog.setMessage("Updating Weather....");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressdialog.show();
        double Latt = Double.parseDouble(lat);
        double Longt = Double.parseDouble(lng);
        Call<WeatherModel> call = WeatherApiProvider.getApiClient().getWeatherQuery(Latt, Longt, "json", "c");
        call.enqueue(new Callback<WeatherModel>() {
            @Override
            public void onResponse(Call<WeatherModel> call, Response<WeatherModel> response) {
                // The dialog is dismissed before the body is checked, so it also closes when the
                // response has no body.
                progressdialog.dismiss();
                if (response.body() != null) {
                    WeatherModel model = response.body();
                    mcity.setText(city);
                    mprovance.setText(provance);

                    // Fahrenheit branch: each reading is treated as Kelvin and run through (x −
                    // 273.15) × 9/5 + 32; for example 300 gives 80.33, which the "##.#" pattern
                    // shows as "80.3°F".
                    if (value == 1) {
                        int temperature = model.currentObservation.condition.temperature;
                        int templow = model.forecasts.get(0).low;
                        int temphigh = model.forecasts.get(0).high;

                        // Kelvin to Fahrenheit
                        Double f = Double.valueOf(temperature);
                        Double T = (f - 273.15) * 9.0 / 5.0 + 32.0;
                        mtemp.setText(new DecimalFormat("##.#").format(T) + "\u00B0F");

                        //min temp
                        Double fmin = Double.valueOf(templow);
                        Double Tmin = (fmin - 273.15) * 9.0 / 5.0 + 32.0;
                        mtempmin.setText("Temp Min: " + new DecimalFormat("##.#").format(Tmin) + "\u00B0F");

                        //max temp
                        Double fmax = Double.valueOf(temphigh);
                        Double Tmax = (fmax - 273.15) * 9.0 / 5.0 + 32.0;
                        mtempmax.setText("Temp Max: " + new DecimalFormat("##.#").format(Tmax) + "\u00B0F");
                    } else {
                        // Celsius branch shows the values unchanged. The catch lets the icon and
                        // detail fields below still be filled if, for instance, forecasts is empty
                        // and get(0) throws.
                        try {
                            Double temperature = Double.valueOf(model.currentObservation.condition.temperature);
                            mtemp.setText(new DecimalFormat("##.#").format(temperature) + "\u00B0C");

                            Double Tmin = Double.valueOf(model.forecasts.get(0).low);
                            Double Tmax = Double.valueOf(model.forecasts.get(0).high);
                            mtempmin.setText("Temp Min:  " + new DecimalFormat("##.#").format(Tmin) + "\u00B0C");
                            mtempmax.setText("Temp Max:  " + new DecimalFormat("##.#").format(Tmax) + "\u00B0C");
                        } catch (Exception e) {
                        }
                    }

                    // Any exception in this block skips the remaining detail fields and the
                    // background choice, and leaves the views as they were.
                    try {
                        String weathercode = String.valueOf(model.currentObservation.condition.code);
                        Glide.with(mImg_iv).load("http://l.yimg.com/a/i/us/we/52/" + weathercode + ".gif")
                                .into(mImg_iv);

                        mcloud_condition.setText(model.currentObservation.condition.text);
                        mhumidity.setText("Humidity:  " + model.currentObservation.atmosphere.humidity + "%");
                        mpressure.setText("Pressure:  " + model.currentObservation.atmosphere.pressure + "Millibar");
                        // In this path the cloud-cover view is given the wind chill value.
                        mcloudcover.setText("Wind Chill:  " + model.currentObservation.wind.chill + "°");
                        mwind.setText("Wind Speed:  " + model.currentObservation.wind.speed + "KM/h");
                        mvasibility.setText("Visibility:  " + model.currentObservation.atmosphere.visibility + "km");
                        mwinddegree.setText("Wind Direction:  " + model.currentObservation.wind.direction + "°");

                        // The background is chosen by an exact, case-sensitive match on the
                        // displayed condition text. Both "Sunny" and "Mostly Sunny" map to the
                        // sunny drawable, and any text not listed falls through to haze.
                        if (mcloud_condition.getText().toString().equals("Partly Cloudy")) {
                            main_rel_layout.setBackgroundResource(R.drawable.fewclouds);
                        }
                        else if (mcloud_condition.getText().toString().equals("Clear Sky")) {
                            main_rel_layout.setBackgroundResource(R.drawable.clearskyicon);
                        }
                        else if (mcloud_condition.getText().toString().equals("Mostly Cloudy")) {
                            main_rel_layout.setBackgroundResource(R.drawable.overcastclouds);
                        }
                        else if (mcloud_condition.getText().toString().equals("Broken Clouds")) {
                            main_rel_layout.setBackgroundResource(R.drawable.brokenclouds);
                        }
                        else if (mcloud_condition.getText().toString().equals("Smoky")) {
                            main_rel_layout.setBackgroundResource(R.drawable.smokeclouds);
                        }
                        else if (mcloud_condition.getText().toString().equals("Scattered Clouds")) {
                            main_rel_layout.setBackgroundResource(R.drawable.scatteredclouds);
                        }
                        else if (mcloud_condition.getText().toString().equals("Rain")) {
                            main_rel_layout.setBackgroundResource(R.drawable.lightrainclouds);
                        }
                        else if (mcloud_condition.getText().toString().equals("Snow")) {
                            main_rel_layout.setBackgroundResource(R.drawable.snow);
                        }
                        else if (mcloud_condition.getText().toString().equals("Thunderstorms")) {
                            main_rel_layout.setBackgroundResource(R.drawable.thunderstorms);
                        }
                        else if (mcloud_condition.getText().toString().equals("Showers")) {
                            main_rel_layout.setBackgroundResource(R.drawable.showers);
                        }
                        else if (mcloud_condition.getText().toString().equals("Tornado")) {
                            main_rel_layout.setBackgroundResource(R.drawable.tornado);
                        }
                        else if (mcloud_condition.getText().toString().equals("Sunny") || mcloud_condition.getText().toString().equals("Mostly Sunny")) {
                            main_rel_layout.setBackgroundResource(R.drawable.sunny);
                        }
                        else if (mcloud_condition.getText().toString().equals("Scattered Thunderstorms")) {
                            main_rel_layout.setBackgroundResource(R.drawable.scatteredthunderstorms);
                        } else {
                            main_rel_layout.setBackgroundResource(R.drawable.haze);
                        }

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<WeatherModel> call, Throwable t) {
                // A failed call only closes the dialog and shows no message, unlike the failure
                // path in CityWeather.
                progressdialog.dismiss();
            }
        });


    }

    /**
     * The primary fetch, called from onCreate. It builds a fresh Retrofit client with a Gson
     * converter on every call, queries by city name, and passes "no" as the third query argument.
     */
    public void CityWeather() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.weatherapi.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WeatherApi api = retrofit.create(WeatherApi.class);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMax(100);
        progressdialog.setMessage("Updating Weather....");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressdialog.show();
        Call<MyModelClass> call = api.getData("YOUR_WEATHERAPI_KEY", city, "no");
        call.enqueue(new Callback<MyModelClass>() {
            @Override
            public void onResponse(Call<MyModelClass> call, Response<MyModelClass> response) {
                // The HTTP status is logged before anything else, so failed lookups can be seen
                // even when the body is null.
                Log.d("result", "onResponse: " + response.code());
                progressdialog.dismiss();
                // A null body, such as on an error status, leaves every view unchanged; the dialog
                // is already closed above.
                if (response.body() != null) {
                    modelClass = response.body();
                    mcity.setText(city);
                    mprovance.setText(provance);


                    if (value == 1) {
                        // Math.round on a float returns an int, so 71.6 is shown as "72°F"; the
                        // min-temperature view shows the feels-like value instead.
                        String currentTemp = Integer.toString(Math.round(modelClass.getCurrent().getTempF().floatValue()));
                        mtemp.setText(currentTemp + "\u00B0F");
                        String currentTempmin = Integer.toString(Math.round(modelClass.getCurrent().getFeelslikeF().floatValue()));
                        mtempmin.setText("Feels like: " + currentTempmin + "\u00B0F");
                    } else {
                        String currentTemp = Integer.toString(Math.round(modelClass.getCurrent().getTempC().floatValue()));
                        mtemp.setText(currentTemp + "\u00B0C");
                        String currentTempmin = Integer.toString(Math.round(modelClass.getCurrent().getFeelslikeC().floatValue()));
                        mtempmin.setText("Feels like: " + currentTempmin + "\u00B0C");
                    }
                    String iconUrl = modelClass.getCurrent().getCondition().getIcon();
                    // The icon value is used after an "http:" scheme prefix. Any exception from
                    // Glide is caught, so the text fields below are still filled.
                    try {
                        Glide.with(mImg_iv).load("http:" + iconUrl)
                                .into(mImg_iv);
                    } catch (Exception e) {
                    }

                    mwindirect.setText("Wind Direction: " + modelClass.getCurrent().getWindDir());
                    mcloud_condition.setText(modelClass.getCurrent().getCondition().getText());
                    mhumidity.setText("Humidity:  " + modelClass.getCurrent().getHumidity() + "%");
                    // Pressure, cloud cover, wind, visibility and wind degree are taken straight
                    // from the current block and shown without unit conversion.
                    mpressure.setText("Pressure:  " + modelClass.getCurrent().getPressureMb() + "mbar");
                    mcloudcover.setText("Cloud Cover:  " + modelClass.getCurrent().getCloud() + "%");
                    mwind.setText("Wind Speed:  " + modelClass.getCurrent().getWindKph() + "Kp/h");
                    mvasibility.setText("Visibility:  " + modelClass.getCurrent().getVisKm() + "km");
                    mwinddegree.setText("Wind Degree:  " + modelClass.getCurrent().getWindDegree() + "°");

                    // These checks compare against lower-case labels, not the title-case labels in
                    // CityWeatherApi, and again need an exact match; anything else gets the haze
                    // background.
                    if (mcloud_condition.getText().toString().equals("few clouds")) {
                        main_rel_layout.setBackgroundResource(R.drawable.fewclouds);
                    } else if (mcloud_condition.getText().toString().equals("clear sky")) {
                        main_rel_layout.setBackgroundResource(R.drawable.clearskyicon);
                    } else if (mcloud_condition.getText().toString().equals("overcast clouds")) {
                        main_rel_layout.setBackgroundResource(R.drawable.overcastclouds);
                    } else if (mcloud_condition.getText().toString().equals("broken clouds")) {
                        main_rel_layout.setBackgroundResource(R.drawable.brokenclouds);
                    } else if (mcloud_condition.getText().toString().equals("smoke")) {
                        main_rel_layout.setBackgroundResource(R.drawable.smokeclouds);
                    } else if (mcloud_condition.getText().toString().equals("scattered clouds")) {
                        main_rel_layout.setBackgroundResource(R.drawable.scatteredclouds);
                    } else if (mcloud_condition.getText().toString().equals("light rain")) {
                        main_rel_layout.setBackgroundResource(R.drawable.lightrainclouds);
                    } else if (mcloud_condition.getText().toString().equals("snow")) {
                        main_rel_layout.setBackgroundResource(R.drawable.snow);
                    } else {
                        main_rel_layout.setBackgroundResource(R.drawable.haze);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyModelClass> call, Throwable t) {
                progressdialog.dismiss();
                // Every failure is reported as a lost connection, whatever the real cause was.
                Toast.makeText(CityDetails.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }

        });
    }


    /**
     * Builds an adaptive banner, adds a "collapsible" = "bottom" network extra through the AdMob
     * adapter, and attaches the view to the container before loading. The ad unit id comes from
     * string resources.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        bannerContainer.addView(adView);
        adView.loadAd(adRequest);
    }
    /**
     * Converts the available width from pixels to dp for an anchored adaptive banner. For example,
     * 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {

        DisplayMetrics displayMetrics = null;
        Rect bounds = null;
        WindowMetrics windowMetrics = null;

        // On API 30 and above the window bounds come from WindowMetrics; older versions fill a
        // DisplayMetrics from the default display instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
            displayMetrics = null;
        } else {
            displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            windowMetrics = null;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }
        float adWidthPixels = bannerContainer.getWidth();

        // Fall back to the window width when the container isn't laid out yet
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        } else {
            // Below API 30 the container width is ignored and the full display width is always
            // used.
            adWidthPixels = displayMetrics.widthPixels;
        }
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

}
