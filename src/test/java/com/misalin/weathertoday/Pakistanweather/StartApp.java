/*
 * Runs the app once under Robolectric for a person to look at the result. It starts the local
 * weather API server on the sample cities file, reports a connected network and a Lahore location,
 * and launches whatever activity the manifest marks as launcher. Once the daily list has rows, it
 * prints every visible non-empty text in view-tree order and draws the window into a PNG. Native
 * graphics mode and the fixed 400x900 dp screen make the drawing real and its size fixed.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import weatherapi.WeatherApiStandIn;

/**
 * The start command (see README), not a test: under Robolectric, runs the weather API stand-in on
 * its sample data, gives the device a location fix in Lahore, launches the manifest's launcher
 * activity, prints the home screen's texts and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, so this expects to be run from the
        // project root.
        WeatherApiStandIn server = new WeatherApiStandIn(Paths.get("stubs/weatherapi-server/sample-cities.json"));
        server.start();
        WeatherRun.online(true);
        WeatherRun.locationFix(31.5204, 74.3587);

        Application app = RuntimeEnvironment.getApplication();
        // The launcher comes from the package manager, so a change of launcher activity in the
        // manifest needs no change here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView daily = activity.findViewById(R.id.daily_recycler);
        // The daily rows appear only after the fetch returns, so waiting for them means the screen
        // is filled before it is printed and drawn.
        WeatherRun.await(() -> daily.getChildCount() > 0);

        View home = activity.getWindow().getDecorView();
        printTexts(home);
        // The bitmap takes the decor view's laid-out size; the view draws into it, and PNG ignores
        // the quality argument of 100.
        Bitmap bitmap = Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888);
        home.draw(new Canvas(bitmap));
        // The target directory must already exist, or the FileOutputStream constructor throws.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/home.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // Only shown TextViews with text are printed, so hidden views and empty labels stay out of
        // the output.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Depth-first recursion prints texts in the view tree's child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
