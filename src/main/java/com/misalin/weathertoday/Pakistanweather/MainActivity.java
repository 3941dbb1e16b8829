/*
 * Sets up the toolbar and a ViewPager whose TabAdapter supplies the home fragments, and asks for
 * location access when fine location is not yet granted. Menu picks are routed here: three items
 * start screens, and the fourth flips the "unit" preference that TodayFragment listens to.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.misalin.weathertoday.Pakistanweather.adapter.TabAdapter;
import com.misalin.weathertoday.Pakistanweather.fragments.HourlyFragment;

/**
 * Launcher screen: the home page in a ViewPager, and a menu that opens the other screens and
 * switches the "unit" preference between 0 (°C) and 1 (°F).
 */
public class MainActivity extends AppCompatActivity {
    Toolbar mToolbar;
    ViewPager viewPager;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolBar);
        setSupportActionBar(mToolbar);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabAdapter(this, getSupportFragmentManager(), 1));

        // Checked on each creation. GPSTracker reads 0.0 coordinates until access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only fine location is checked, but both fine and coarse location are requested; 10
            // is the request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_cities) {
            startActivity(new Intent(this, CitiesActivity.class));
        } else if (id == R.id.menu_hourly) {
            startActivity(new Intent(this, HourlyFragment.class));
        } else if (id == R.id.menu_about) {
            startActivity(new Intent(this, AboutusActivity.class));
        } else if (id == R.id.menu_unit) {
            // Any value other than 1, including an absent key read as 0, becomes 1, and 1 becomes
            // 0: with unit 0, a tap stores 1 and the next tap stores 0. apply writes in the
            // background, and the registered change listeners are still notified.
            preferences.edit().putInt("unit", preferences.getInt("unit", 0) == 1 ? 0 : 1).apply();
        }
        // The superclass result is returned for every item, handled ones included.
        return super.onOptionsItemSelected(item);
    }
}
