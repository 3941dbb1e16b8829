/*
 * Lists the cities read from the bundled JSON asset in a RecyclerView, narrows the adapter's rows
 * on every keystroke in the search box, and opens CityDetails with the tapped city's coordinates,
 * name and province. loadCities is static so that the home page can read the same list to find the
 * city nearest the device.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.misalin.weathertoday.Pakistanweather.CitiesModel.CitiesModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * The bundled cities of Pakistan, searchable by name; a star saves a city for the home screen and
 * a row opens its weather.
 */
public class CitiesActivity extends AppCompatActivity implements ItemClickListner {
    Toolbar mToolbar;
    EditText msearch;
    RecyclerView mrecycler;
    CitiesAdapter citiesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cities);

        mToolbar = findViewById(R.id.toolBar);
        setSupportActionBar(mToolbar);
        // The action bar wraps mToolbar, so this clears the title that setSupportActionBar put
        // there, and the next line sets "Cities" in its place.
        getSupportActionBar().setTitle(null);
        mToolbar.setTitle("Cities");
        mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        mrecycler = findViewById(R.id.cities_recycler);
        mrecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the full list once; filterData below narrows it by the typed text.
        citiesAdapter = new CitiesAdapter(this, loadCities(this));
        // Registers this activity for both row callbacks: onClick(View, int) opens a city, and
        // onClick(int, Boolean) is the star.
        citiesAdapter.setClickListener(this);
        mrecycler.setAdapter(citiesAdapter);

        msearch = findViewById(R.id.search);
        msearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, deletions included, with the whole current text, so
                // clearing the box passes an empty string.
                citiesAdapter.filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The bundled cities (city, admin_name, lat, lng) from assets/pk_cities.json.
     */
    public static ArrayList<CitiesModel> loadCities(Context context) {
        // try-with-resources closes the reader, and the asset stream under it, on both return
        // paths.
        try (Reader reader = new InputStreamReader(context.getAssets().open("pk_cities.json"))) {
            // The TypeToken subclass keeps the generic element type that erasure would drop, so
            // Gson builds CitiesModel objects rather than maps.
            return new Gson().fromJson(reader, new TypeToken<ArrayList<CitiesModel>>() {
            }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset yields an empty list, so the screen shows no rows
            // instead of failing.
            return new ArrayList<>();
        }
    }

    @Override
    public void onClick(int position, Boolean isExist) {
        // The home rebuilds its pages from the saved cities when it is shown again.
    }

    @Override
    public void onClick(View view, int position) {
        // The city is taken from CitiesAdapter's static mCitiesList, not from loadCities, so the
        // position must index that list.
        CitiesModel city = CitiesAdapter.mCitiesList.get(position);
        Intent intent = new Intent(this, CityDetails.class);
        // Extras keep the text form the model holds, and the keys are passed exactly as written
        // here, including "provance".
        intent.putExtra("lat", city.getLat());
        intent.putExtra("lng", city.getLng());
        intent.putExtra("city", city.getCity());
        intent.putExtra("provance", city.getAdminName());
        startActivity(intent);
    }
}
