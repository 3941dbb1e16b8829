/*
 * Starts the about screen under Robolectric, checks that its toolbar title reads "About Us", and
 * checks that tapping the toolbar's back button finishes the activity.
 */
package com.misalin.weathertoday.Pakistanweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutusActivityTest {
    @Test
    public void showsTitleAndBackArrowClosesIt() {
        AboutusActivity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        assertEquals("About Us", toolbar.getTitle());

        // The toolbar's navigation button is found by type: every ImageButton child is clicked,
        // and afterwards the activity must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
