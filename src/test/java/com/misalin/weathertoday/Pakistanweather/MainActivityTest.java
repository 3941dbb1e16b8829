/*
 * Runs the home screen against the local weather API server with a Lahore location fix and Karachi
 * already saved. The pager should show the location city and then each saved city. Setup waits for
 * Lahore's page to show its temperature, and the helpers poll the main looper through
 * WeatherRun.await until the pager pages and recycler rows show the expected text. The tests cover
 * paging and the dot indicator, refresh, opening day details, the menu, the unit switch, and
 * changes made on the cities screen that show up when home restarts.
 */
package com.misalin.weathertoday.Pakistanweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import weatherapi.WeatherApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app's default preferences, which hold the unit choice and cName, the city currently
     * shown.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private WeatherApiStandIn server;
    /**
     * Kept so tests can pause, stop and restart home around visits to other screens.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;
    private ViewPager pager;

    @Before
    public void openHome() throws Exception {
        server = WeatherRun.startServer();
        // Lahore's coordinates, so the first page is the location city Lahore.
        WeatherRun.locationFix(31.52, 74.35);
        // Saved before home is built, so the pager starts with two pages: the location page and
        // Karachi.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertData("Karachi", "Sindh", "24.86", "67.01");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        pager = home.findViewById(R.id.pager);
        // Home's fetch is asynchronous, so setup waits until the Lahore page shows its
        // temperature.
        awaitPage("Lahore", "20°C");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The pager's page for this city, once it shows this temperature. */
    private View awaitPage(String city, String temp) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] page = new View[1];
        WeatherRun.await(() -> {
            // ViewPager keeps neighbouring pages as children too, so every child is searched for
            // the one matching both city and temperature.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (text(child, R.id.current_city).equals(city) && text(child, R.id.temp_text).equals(temp)) {
                    page[0] = child;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A text of a list's row, or "" while the row is not there. */
    private String rowText(int list, int position, int id) {
        RecyclerView recycler = home.findViewById(list);
        // Returns "" instead of failing, so await can keep polling while the row is not laid out
        // yet.
        return recycler.getChildCount() > position ? text(recycler.getChildAt(position), id) : "";
    }

    private View row(int list, int position) throws InterruptedException {
        RecyclerView recycler = home.findViewById(list);
        WeatherRun.await(() -> recycler.getChildCount() > position);
        return recycler.getChildAt(position);
    }

    @Test
    public void homePagesTheLocationCityThenTheSavedCitiesWithTheirWeather() throws Exception {
        View lahore = awaitPage("Lahore", "20°C");
        // The location page shows its city_name view; saved-city pages hide it, as Karachi's does
        // below.
        assertEquals(View.VISIBLE, lahore.findViewById(R.id.city_name).getVisibility());
        assertEquals("Feels Like:  19°C", text(lahore, R.id.temp_min));
        assertEquals("Wind Direction:  SSW", text(lahore, R.id.rain_tv));
        assertEquals("Lahore", preferences.getString("cName", ""));
        WeatherRun.await(() -> rowText(R.id.current_recycler, 0, R.id.humidity_tv).equals("Humidity:  80%"));
        // The daily list holds three days from the sample answer.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.daily_recycler)).getAdapter().getItemCount());
        assertTrue(row(R.id.dots_recycler, 0).findViewById(R.id.dot_view).isSelected());

        pager.setCurrentItem(1);
        // Swiping to page 1 loads Karachi, updates cName and the current-weather row, and moves
        // the selected dot to index 1.
        View karachi = awaitPage("Karachi", "29°C");
        assertEquals(View.GONE, karachi.findViewById(R.id.city_name).getVisibility());
        assertEquals("Karachi", preferences.getString("cName", ""));
        WeatherRun.await(() -> rowText(R.id.current_recycler, 0, R.id.humidity_tv).equals("Humidity:  55%"));
        assertTrue(row(R.id.dots_recycler, 1).findViewById(R.id.dot_view).isSelected());

        // Clicking a dot pages back synchronously, so the current item can be asserted at once.
        row(R.id.dots_recycler, 0).findViewById(R.id.dot_view).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void refreshFetchesTheShownCityAgain() throws Exception {
        // Captured after setup's fetches, so the refresh must add exactly one request.
        int before = server.requests.get();
        awaitPage("Lahore", "20°C").findViewById(R.id.btn_refresh).performClick();
        WeatherRun.await(() -> server.requests.get() == before + 1);
        awaitPage("Lahore", "20°C");
    }

    @Test
    public void dailyRowOpensDayDetails() throws Exception {
        row(R.id.daily_recycler, 1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DailyWeatherDetails.class.getName(), intent.getComponent().getClassName());
        // Row 1 is tomorrow, so its date extra is today plus one day in ISO form.
        assertEquals(LocalDate.now().plusDays(1).toString(), intent.getStringExtra("date"));
        assertEquals("24.1", intent.getStringExtra("temp"));
        assertEquals("10.4", intent.getStringExtra("tempminc"));
        assertEquals("75.4", intent.getStringExtra("TempMax"));
        assertEquals("1017.0", intent.getStringExtra("pres"));
        assertEquals("310", intent.getStringExtra("winddegree"));
        DailyWeatherDetails details = Robolectric.buildActivity(DailyWeatherDetails.class, intent).setup().get();
        // The details screen rounds the 24.1 it receives to 24.
        assertEquals("24°C", ((TextView) details.findViewById(R.id.temp_tv)).getText().toString());
    }

    @Test
    public void menuOpensEachScreen() {
        int[] items = {R.id.menu_cities, R.id.menu_hourly, R.id.menu_about};
        // HourlyFragment is started as an activity, so it appears as a started component like the
        // other two screens.
        Class<?>[] screens = {CitiesActivity.class, com.misalin.weathertoday.Pakistanweather.fragments.HourlyFragment.class, AboutusActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unitSwitchShowsFahrenheitAtOnceAndBack() throws Exception {
        shadowOf(home).clickMenuItem(R.id.menu_unit);
        assertEquals(1, preferences.getInt("unit", 0));
        // One menu tap stores unit 1 and the pages and daily rows redraw in Fahrenheit without
        // leaving the screen.
        assertEquals("Feels Like:  66°F", text(awaitPage("Lahore", "69°F"), R.id.temp_min));
        WeatherRun.await(() -> rowText(R.id.daily_recycler, 0, R.id.temp_tv).equals("73°F"));
        assertEquals("73°F", rowText(R.id.daily_recycler, 0, R.id.temp_max));
        assertEquals("52°F", rowText(R.id.daily_recycler, 0, R.id.temp_min));

        shadowOf(home).clickMenuItem(R.id.menu_unit);
        assertEquals(0, preferences.getInt("unit", 1));
        awaitPage("Lahore", "20°C");
        // In Celsius the daily row shows max with its decimal (22.6) but min without one (11),
        // unlike the Fahrenheit rows.
        WeatherRun.await(() -> rowText(R.id.daily_recycler, 0, R.id.temp_tv).equals("22.6°C"));
        assertEquals("22.6°C", rowText(R.id.daily_recycler, 0, R.id.temp_max));
        assertEquals("11°C", rowText(R.id.daily_recycler, 0, R.id.temp_min));
    }

    @Test
    public void citiesFiltersSavesAndRemovesHomePagesAndOpensCityWeather() throws Exception {
        // Home is stopped while the cities screen runs, so the restart below makes it reload the
        // saved cities.
        controller.pause().stop();
        CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class).setup().get();
        RecyclerView list = cities.findViewById(R.id.cities_recycler);
        ((EditText) cities.findViewById(R.id.search)).setText("lah");
        assertEquals(1, list.getAdapter().getItemCount());
        WeatherRun.await(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.city_name).equals("Lahore"));
        list.getChildAt(0).findViewById(R.id.icon).performClick();
        assertEquals("You can view weather of this city on home screen", ShadowToast.getTextOfLatestToast());

        ((EditText) cities.findViewById(R.id.search)).setText("Mul");
        WeatherRun.await(() -> text(list.getChildAt(0), R.id.city_name).equals("Multan"));
        list.getChildAt(0).findViewById(R.id.icon).performClick();
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        // After Multan is added, restarting home gives three pages: location, Karachi and Multan.
        controller.restart().resume();
        assertEquals(3, pager.getAdapter().getCount());

        controller.pause().stop();
        // The row at index 0 is still Multan under the "Mul" filter, so this second icon click
        // removes it.
        list.getChildAt(0).findViewById(R.id.icon).performClick();
        assertEquals("Removed", ShadowToast.getTextOfLatestToast());
        controller.restart().resume();
        assertEquals(2, pager.getAdapter().getCount());
        assertFalse(new DatabaseHelper(cities).isCityExists("Multan"));

        // A click on the row itself, not its icon, opens the city screen with the list's name,
        // province and coordinates as string extras.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(cities).getNextStartedActivity();
        assertEquals(CityDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("Multan", intent.getStringExtra("city"));
        assertEquals("Punjab", intent.getStringExtra("provance"));
        assertEquals("30.1978", intent.getStringExtra("lat"));
        assertEquals("71.4711", intent.getStringExtra("lng"));
    }
}
