/*
 * Shows one forecast entry on a full screen. The values arrive as string extras on the starting
 * Intent and are written into labelled text views, and the condition text picks a background
 * drawable. The temperature unit comes from the "unit" key in default shared preferences, where 1
 * means Fahrenheit and anything else Celsius; it decides which set of temperature extras is
 * parsed. When Constant.mbanner is true, an adaptive AdMob banner is built and added to
 * bannerContainer before the rest of the screen is set up.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class DailyWeatherDetails extends AppCompatActivity {
    TextView mday, mtime, mtemp, mcloud_condition, mhumidity, mpressure;
    TextView mwind, mcloudcover, mwinddegree, mtempmax, mtempmin, mrain;
    ImageView mImg_iv;
    Toolbar mToolbar;
    SharedPreferences preferences;
    int value;
    AdView adsview;
    GoogleAdsUpdated googleAds;
    RelativeLayout main_rel_layout;
    LinearLayout bannerContainer;
    AdView adView;
    String temp;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_weather_details);
        // bannerContainer must be found before loadBannerAd runs, because that method adds the ad
        // view to it and reads its width.
        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constant.mbanner) {
            loadBannerAd();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        value = preferences.getInt("unit", 0);
        //------------findViewByIds-------------
        mday = findViewById(R.id.mday);
        mtime = findViewById(R.id.mtime);
        mtemp = findViewById(R.id.temp_tv);
        mImg_iv = findViewById(R.id.img_iv);
        mcloud_condition = findViewById(R.id.could_condition);
        mhumidity = findViewById(R.id.mhumidity);
        mpressure = findViewById(R.id.mpressure);
        mwinddegree = findViewById(R.id.mweatherdetail);
        mwind = findViewById(R.id.mwind);
        mcloudcover = findViewById(R.id.mcloudcover);
        main_rel_layout = findViewById(R.id.main_rel_layout);
        mtempmin = findViewById(R.id.mtempmin);
        mtempmax = findViewById(R.id.mtempmax);
        mrain = findViewById(R.id.mwinddegree);
        mToolbar = findViewById(R.id.toolBar);
        // The action bar title is cleared and the text is set on the toolbar itself. The
        // navigation arrow calls onBackPressed, so it behaves like the system back action.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Weather Details");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Every value is read as a string extra. A key the caller did not set yields null, which
        // the plain text lines show as the word null after concatenation, for example "Humidity:
        // null%".
        Intent intent = getIntent();
        String date = intent.getStringExtra("date");
        String time = intent.getStringExtra("time");
        String icon = intent.getStringExtra("icon");
         temp = intent.getStringExtra("temp");
        String cloud_condition = intent.getStringExtra("cloud");
        String TempMax = intent.getStringExtra("TempMax");
        String hum = intent.getStringExtra("hum");
        String pres = intent.getStringExtra("pres");
        String cloudcover = intent.getStringExtra("cloudcover");
        String wind = intent.getStringExtra("windspeed");
        String windetail = intent.getStringExtra("winddegree");
        String tempmaxc = intent.getStringExtra("tempmaxc");
        String tempminc = intent.getStringExtra("tempminc");
        String tempmaxf = intent.getStringExtra("tempmaxf");
        String tempminf = intent.getStringExtra("tempminf");
        String rainper = intent.getStringExtra("rain");


        mday.setText(date);
        mtime.setText(time);
        Glide.with(mImg_iv)
                .load("http:" + icon)
                .into(mImg_iv);
        // Only the three extras for the chosen unit are parsed, and each must hold a number: null
        // throws NullPointerException and non-numeric text throws NumberFormatException, which
        // ends onCreate. In Fahrenheit mode the main reading comes from the TempMax extra rather
        // than temp. Math.round on a float gives an int, so "23.5" shows as "24°C".
        if (value == 1) {
            mtemp.setText(Math.round(Float.parseFloat(TempMax)) + "\u00B0F");
            mtempmin.setText("Temp Min: "+Math.round(Float.parseFloat(tempminf)) + "\u00B0F");
            mtempmax.setText("Temp Max: "+Math.round(Float.parseFloat(tempmaxf)) + "\u00B0F");

        } else {
            mtemp.setText(Math.round(Float.parseFloat(temp)) + "\u00B0C");

            mtempmin.setText("Temp Min: "+Math.round(Float.parseFloat(tempminc)) + "\u00B0C");

            mtempmax.setText("Temp Max: "+Math.round(Float.parseFloat(tempmaxc)) + "\u00B0C");

        }
        mrain.setText("Rain: " + rainper+"%");
        mhumidity.setText("Humidity: " + hum + "%");
        mpressure.setText("Pressure: " + pres + "mbar");
        mcloud_condition.setText(cloud_condition);
        mcloudcover.setText("Cloud Cover:  " + cloudcover + "%");
        mwind.setText("Wind Speed:  " + wind + "Kp/h");
        mwinddegree.setText("Wind Degree:  " + windetail + "\u00B0");

        // The condition text is matched exactly and case-sensitively, one comparison per branch in
        // order. Any text not listed, including an empty one, falls through to the haze
        // background. "Sunny" and "Mostly Sunny" share the same drawable.
        if (mcloud_condition.getText().toString().equals("Partly Cloudy")) {
            main_rel_layout.setBackgroundResource(R.drawable.fewclouds);
        } else if (mcloud_condition.getText().toString().equals("Clear Sky")) {
            main_rel_layout.setBackgroundResource(R.drawable.clearskyicon);
        } else if (mcloud_condition.getText().toString().equals("Mostly Cloudy")) {
            main_rel_layout.setBackgroundResource(R.drawable.overcastclouds);

        } else if (mcloud_condition.getText().toString().equals("broken clouds")) {
            main_rel_layout.setBackgroundResource(R.drawable.brokenclouds);

        } else if (mcloud_condition.getText().toString().equals("Smoky")) {
            main_rel_layout.setBackgroundResource(R.drawable.smokeclouds);

        } else if (mcloud_condition.getText().toString().equals("Scattered Clouds")) {
            main_rel_layout.setBackgroundResource(R.drawable.scatteredclouds);

        } else if (mcloud_condition.getText().toString().equals("Rain")) {
            main_rel_layout.setBackgroundResource(R.drawable.lightrainclouds);

        } else if (mcloud_condition.getText().toString().equals("Snow")) {
            main_rel_layout.setBackgroundResource(R.drawable.snow);

        } else if (mcloud_condition.getText().toString().equals("Thunderstorms")) {
            main_rel_layout.setBackgroundResource(R.drawable.thunderstorms);

        } else if (mcloud_condition.getText().toString().equals("Showers")) {
            main_rel_layout.setBackgroundResource(R.drawable.showers);
        } else if (mcloud_condition.getText().toString().equals("Tornado")) {
            main_rel_layout.setBackgroundResource(R.drawable.tornado);
        } else if (mcloud_condition.getText().toString().equals("Sunny")) {
            main_rel_layout.setBackgroundResource(R.drawable.sunny);
        } else if (mcloud_condition.getText().toString().equals("Scattered Thunderstorms")) {
            main_rel_layout.setBackgroundResource(R.drawable.scatteredthunderstorms);
        } else if (mcloud_condition.getText().toString().equals("Mostly Sunny")) {
            main_rel_layout.setBackgroundResource(R.drawable.sunny);
        } else {
            main_rel_layout.setBackgroundResource(R.drawable.haze);
        }




    }

    /**
     * Builds the banner in code so its size can be computed at run time. The "collapsible" extra
     * with value "bottom" is handed to AdMobAdapter through the request's network extras, asking
     * for the collapsible banner format with bottom placement.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // The view is added to the container before loadAd, so it is already in the view hierarchy
        // when the ad arrives.
        bannerContainer.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation. Its width in dp is the
     * available pixel width divided by screen density; for example, 1080 pixels at density 2.75
     * gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the width to use for the ad.
        WindowMetrics windowMetrics = null;
        DisplayMetrics displayMetrics = null;
        // WindowMetrics exists only from API 30 (R). Older versions read the default display's
        // metrics instead, so each branch fills only one of the two objects, and the later checks
        // must use the same version test to avoid dereferencing the null one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        Rect bounds = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

        // Because loadBannerAd runs from onCreate, before the first layout pass, the container
        // width is normally 0 here, so on API 30 and higher the window bounds width is used
        // instead. Below API 30 the container width is always replaced by the display width.
        float widthPixels = bannerContainer.getWidth();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (widthPixels == 0) {
                // Container not laid out yet: fall back to the window width
                widthPixels = bounds.width();
            }
        } else {
            widthPixels = displayMetrics.widthPixels;
        }

        // density is pixels per dp, so dividing converts the width to dp; the int cast truncates
        // rather than rounds.
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
