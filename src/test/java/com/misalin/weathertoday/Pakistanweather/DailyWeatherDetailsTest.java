/*
 * Checks the single-day screen, which takes all its data from string extras and the saved unit
 * setting and makes no request. open stores the unit, builds the intent from a fixed table of
 * extras and runs the activity through setup. The two tests read the same views in Celsius (unit
 * 0) and in Fahrenheit (unit 1).
 */
package com.misalin.weathertoday.Pakistanweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyWeatherDetailsTest {
    private DailyWeatherDetails open(int unit) {
        // Committed before the activity is built, so onCreate already sees the chosen unit.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("unit", unit).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyWeatherDetails.class);
        // Every extra is a string, so the activity parses the numbers itself. Celsius and
        // Fahrenheit min and max are both given, and the unit setting picks which pair is shown.
        String[][] extras = {{"date", "2026-12-18"}, {"time", "Friday"}, {"icon", "//cdn/113.png"}, {"temp", "22.6"},
                {"cloud", "Sunny"}, {"TempMax", "72.7"}, {"hum", "60"}, {"pres", "1017.0"}, {"cloudcover", "40"},
                {"windspeed", "12.5"}, {"winddegree", "310"}, {"tempmaxc", "22.6"}, {"tempminc", "11.2"},
                {"tempmaxf", "72.7"}, {"tempminf", "52.2"}, {"rain", "70"}};
        for (String[] extra : extras) {
            intent.putExtra(extra[0], extra[1]);
        }
        return Robolectric.buildActivity(DailyWeatherDetails.class, intent).setup().get();
    }

    private static String text(DailyWeatherDetails activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDayInCelsius() {
        DailyWeatherDetails activity = open(0);
        assertEquals("2026-12-18", text(activity, R.id.mday));
        assertEquals("Friday", text(activity, R.id.mtime));
        // The big temperature is rounded: 22.6 shows as 23, and the min 11.2 shows as 11.
        assertEquals("23°C", text(activity, R.id.temp_tv));
        assertEquals("Temp Min: 11°C", text(activity, R.id.mtempmin));
        assertEquals("Temp Max: 23°C", text(activity, R.id.mtempmax));
        assertEquals("Sunny", text(activity, R.id.could_condition));
        assertEquals("Humidity: 60%", text(activity, R.id.mhumidity));
        assertEquals("Pressure: 1017.0mbar", text(activity, R.id.mpressure));
        assertEquals("Cloud Cover:  40%", text(activity, R.id.mcloudcover));
        assertEquals("Wind Speed:  12.5Kp/h", text(activity, R.id.mwind));
        // The wind degree text lands in mweatherdetail and the rain percentage in mwinddegree; the
        // assertions pin that view mapping.
        assertEquals("Wind Degree:  310°", text(activity, R.id.mweatherdetail));
        assertEquals("Rain: 70%", text(activity, R.id.mwinddegree));
        assertEquals(R.drawable.sunny, shadowOf(activity.findViewById(R.id.main_rel_layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void showsTheDayInFahrenheitWhenUnitIsOne() {
        DailyWeatherDetails activity = open(1);
        // Fahrenheit uses the f extras, rounded: 72.7 shows as 73 and 52.2 as 52.
        assertEquals("73°F", text(activity, R.id.temp_tv));
        assertEquals("Temp Min: 52°F", text(activity, R.id.mtempmin));
        assertEquals("Temp Max: 73°F", text(activity, R.id.mtempmax));
    }
}
