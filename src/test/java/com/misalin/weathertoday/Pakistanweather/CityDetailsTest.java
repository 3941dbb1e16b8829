/*
 * Drives the city weather screen against the local weather API server from WeatherRun. Each test
 * opens CityDetails with city extras, waits for its loading dialog to close, then reads the views.
 * The tests cover Celsius and Fahrenheit text, an unknown city, a stopped server and the
 * add/remove toggle for saved cities. A fresh server per test keeps the request counter at zero on
 * entry.
 */
package com.misalin.weathertoday.Pakistanweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weatherapi.WeatherApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class CityDetailsTest {
    /**
     * Started before and stopped after each test; its requests counter counts the calls made by
     * the activity under test.
     */
    private WeatherApiStandIn server;

    @Before
    public void startServer() throws Exception {
        server = WeatherRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Lat and lng are always Lahore's, sent as strings; only the city and provance extras vary
     * between tests.
     */
    private CityDetails open(String city, String provance) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityDetails.class)
                .putExtra("lat", "31.5497").putExtra("lng", "74.3436").putExtra("city", city).putExtra("provance", provance);
        CityDetails activity = Robolectric.buildActivity(CityDetails.class, intent).setup().get();
        // getLatestDialog is dereferenced at once, so this relies on the activity having shown a
        // dialog on open; the wait ends when the fetch is done and the dialog is dismissed.
        WeatherRun.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static String text(CityDetails activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsEveryViewFromTheApiInCelsius() throws Exception {
        CityDetails activity = open("Lahore", "Punjab");
        assertEquals("Lahore", text(activity, R.id.mcity));
        assertEquals("Punjab", text(activity, R.id.mprovance));
        // In Celsius the current temperature, feels-like and unit suffix all come from one answer;
        // the background drawable is chosen from the condition, here light rain.
        assertEquals("20°C", text(activity, R.id.temp_tv));
        assertEquals("Feels like: 19°C", text(activity, R.id.mtempmin));
        assertEquals("light rain", text(activity, R.id.could_condition));
        assertEquals("Wind Direction: SSW", text(activity, R.id.mwinddirec));
        assertEquals("Humidity:  80%", text(activity, R.id.mhumidity));
        assertEquals("Pressure:  1012.0mbar", text(activity, R.id.mpressure));
        assertEquals("Cloud Cover:  75%", text(activity, R.id.mcloudcover));
        assertEquals("Wind Speed:  13.0Kp/h", text(activity, R.id.mwind));
        assertEquals("Visibility:  8.0km", text(activity, R.id.mvasibility));
        assertEquals("Wind Degree:  200°", text(activity, R.id.mwinddegree));
        assertEquals(R.drawable.lightrainclouds, shadowOf(activity.findViewById(R.id.main_rel_layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void showsFahrenheitWhenUnitIsOne() throws Exception {
        // Unit 1 selects Fahrenheit; commit writes synchronously, so the value is in place before
        // the activity reads it during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("unit", 1).commit();
        CityDetails activity = open("karachi", "Sindh");
        assertEquals("84°F", text(activity, R.id.temp_tv));
        assertEquals("Feels like: 88°F", text(activity, R.id.mtempmin));
        assertEquals(R.drawable.haze, shadowOf(activity.findViewById(R.id.main_rel_layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void unknownCityLeavesTheScreenAsItWas() throws Exception {
        CityDetails activity = open("Atlantis", "Nowhere");
        // One request still reaches the server, yet no field is written, not even the city name
        // that came in the intent.
        assertEquals(1, server.requests.get());
        assertEquals("", text(activity, R.id.temp_tv));
        assertEquals("", text(activity, R.id.mcity));
    }

    @Test
    public void withoutTheServerSaysNoInternetConnection() throws Exception {
        // The network still reports connected from startServer, so the fetch itself fails and the
        // activity must toast "No Internet Connection".
        server.stop();
        open("Lahore", "Punjab");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addButtonSavesTheCityThenRemovesIt() throws Exception {
        CityDetails activity = open("Lahore", "Punjab");
        DatabaseHelper db = new DatabaseHelper(activity);
        activity.findViewById(R.id.add_city).performClick();
        assertEquals("City Added", ShadowToast.getTextOfLatestToast());
        assertTrue(db.isCityExists("Lahore"));
        // The same button toggles: a click on a saved city deletes it from the database.
        activity.findViewById(R.id.add_city).performClick();
        assertFalse(db.isCityExists("Lahore"));
    }
}
