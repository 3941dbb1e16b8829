/*
 * Shared setup for the Robolectric tests. startServer runs the local weather API server on the
 * test resource data and marks the device online. online switches the shadow connectivity state,
 * and locationFix grants location permissions and sets a last known GPS position. await pumps the
 * main looper until a condition holds, so tests call it after any action whose result comes back
 * through a Retrofit callback.
 */
package com.misalin.weathertoday.Pakistanweather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import weatherapi.WeatherApiStandIn;

/**
 * Test helper: the weather API stand-in on the tests' data (src/test/resources/weather.json), and
 * the device's network and location fix, as the run gives them.
 */
public class WeatherRun {
    public static WeatherApiStandIn startServer() throws Exception {
        // The resource is turned into a file path, so it must be a plain file on the test
        // classpath, not an entry inside a jar.
        WeatherApiStandIn server = new WeatherApiStandIn(Paths.get(WeatherRun.class.getResource("/weather.json").toURI()));
        server.start();
        // Starting the server also reports a connection, so the app's connectivity check lets
        // requests through.
        online(true);
        return server;
    }

    public static void online(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        // Null active network info is what the app sees as offline; connected gives a Wi-Fi
        // network in CONNECTED state.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    public static void locationFix(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse permissions are granted before the location is set, so permission
        // checks in the app pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Only the GPS provider gets a last known location; the app reads it instead of waiting
        // for updates.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Runs the main looper, with its clock and so its layout frames, until done holds, as the
     * app's Retrofit callbacks arrive there.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The wait is bounded at ten seconds of wall time; past that the assertion fails the test
        // with "timed out".
        long end = System.currentTimeMillis() + 10000;
        // Pending main-thread work runs once before the first check, so a condition that is
        // already met costs no sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives the HTTP thread time to finish; each idleFor then moves the
            // looper clock 20 ms, which runs callbacks posted from that thread and any delayed
            // tasks that have come due.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
