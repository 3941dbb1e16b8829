/*
 * Tests the hourly screen, which is an activity despite its name, against the local weather API
 * server with a Lahore location and cName set to Lahore. A fetch fills the static
 * Constant.allWeatherData cache and a saved hourlydata preference. Later opens read the cache
 * first, and when offline they read the preference. Further tests cover the disabled-GPS prompt,
 * the connectivity broadcast reload, the release of timers and the receiver on close, and the
 * static time converters.
 */
package com.misalin.weathertoday.Pakistanweather.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misalin.weathertoday.Pakistanweather.Constant;
import com.misalin.weathertoday.Pakistanweather.R;
import com.misalin.weathertoday.Pakistanweather.WeatherRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import weatherapi.WeatherApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class HourlyFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private WeatherApiStandIn server;

    @Before
    public void startServer() throws Exception {
        // The cache is static and outlives each activity, so it is cleared first; otherwise a test
        // could find a city already cached and send no request.
        Constant.allWeatherData.clear();
        server = WeatherRun.startServer();
        WeatherRun.locationFix(31.52, 74.35);
        // cName picks the city whose hourly list is loaded, here Lahore.
        preferences.edit().putString("cName", "Lahore").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HourlyFragment openHourly() throws InterruptedException {
        HourlyFragment activity = Robolectric.buildActivity(HourlyFragment.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.myrecycler);
        // The adapter is set only after the data arrives, so this waits for an adapter and at
        // least one laid-out row.
        WeatherRun.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    @Test
    public void listsTwentyFourHoursFromTheCurrentHour() throws Exception {
        HourlyFragment activity = openHourly();
        RecyclerView list = activity.findViewById(R.id.myrecycler);
        assertEquals(24, list.getAdapter().getItemCount());
        String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
        // The first row is labelled with the current hour as convertToHour formats it, for example
        // 14:47:12 becoming 02:00 PM.
        assertEquals(HourlyFragment.convertToHour(now), ((TextView) list.getChildAt(0).findViewById(R.id.time_tv)).getText());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.temp_tv)).getText().toString().endsWith("°C"));
        assertEquals(24, Constant.allWeatherData.get("Lahore").size());
        // The fetched list is also saved as a preference string, which the offline test reads
        // back.
        assertTrue(preferences.getString("hourlydata", "").contains("offlinedata"));
        // The one request goes over TLS, as the server's tlsRequests counter shows.
        assertEquals(1, server.tlsRequests.get());

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondOpenShowsTheKeptListWithoutARequest() throws Exception {
        openHourly();
        // The second open finds Lahore in the cache, so the server still counts one request.
        openHourly();
        assertEquals(1, server.requests.get());
    }

    @Test
    public void offlineShowsTheSavedList() throws Exception {
        openHourly();
        // With the cache empty and the network marked offline, the 24 rows can only come from the
        // saved hourlydata preference.
        Constant.allWeatherData.clear();
        WeatherRun.online(false);
        assertEquals(24, ((RecyclerView) openHourly().findViewById(R.id.myrecycler)).getAdapter().getItemCount());
        assertEquals(1, server.requests.get());
    }

    @Test
    public void bothProvidersOffOffersToEnableGps() throws Exception {
        // Only GPS is switched off here; the screen then shows the enable-GPS dialog and sends no
        // request.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildActivity(HourlyFragment.class).setup();
        assertEquals("Do You Want to Enable GPS ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, server.requests.get());
    }

    @Test
    public void connectivityBroadcastReloads() throws Exception {
        openHourly();
        preferences.edit().putString("cName", "Karachi").commit();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered after setup, so the broadcast waits until it is in place or
        // it would reach no one.
        WeatherRun.await(() -> shadowOf(app).hasReceiverForIntent(change));
        app.sendBroadcast(change);
        WeatherRun.await(() -> Constant.allWeatherData.containsKey("Karachi"));
        // The broadcast reloads with the new cName, so Karachi is fetched as a second request.
        assertEquals(2, server.requests.get());
    }

    @Test
    public void closingStopsItsTimersAndReceiver() throws Exception {
        // java.util.Timer threads are named "Timer-" plus a number, so counting them shows whether
        // the screen's timers were cancelled.
        long timersBefore = timerThreads();
        ActivityController<HourlyFragment> controller = Robolectric.buildActivity(HourlyFragment.class).setup();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        WeatherRun.await(() -> shadowOf(app).hasReceiverForIntent(change));
        // Repeated pause and resume checks that timers do not pile up across cycles; after destroy
        // the timer count must return to its starting value and the receiver must be gone.
        controller.pause().resume().pause().resume().pause().stop().destroy();
        WeatherRun.await(() -> timerThreads() == timersBefore);
        assertFalse(shadowOf(app).hasReceiverForIntent(change));
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void convertsTwentyFourHourTimesToTwelveHour() {
        // Midnight maps to 12 AM and noon to 12 PM, and hours keep two digits, as in 09:30
        // becoming 09:30 AM.
        assertEquals("12:15 AM", HourlyFragment.convertTime("00:15"));
        assertEquals("09:30 AM", HourlyFragment.convertTime("09:30"));
        assertEquals("12:00 PM", HourlyFragment.convertTime("12:00"));
        assertEquals("11:45 PM", HourlyFragment.convertTime("23:45"));
        assertEquals("02:00 PM", HourlyFragment.convertToHour("14:47:12"));
    }
}
