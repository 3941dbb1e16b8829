/*
 * Exercises the saved-cities table through DatabaseHelper: inserts with a duplicate, a
 * case-sensitive existence check, the listing order and fields, and a delete by city name.
 */
package com.misalin.weathertoday.Pakistanweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void keepsOneRowPerCityUntilItIsDeleted() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.insertData("Lahore", "Punjab", "31.5497", "74.3436"));
        // A second insert of the same city name is refused, even with different coordinates.
        assertFalse(db.insertData("Lahore", "Punjab", "31.5", "74.3"));
        assertTrue(db.insertData("Karachi", "Sindh", "24.86", "67.01"));
        assertTrue(db.isCityExists("Lahore"));
        // Lookup is case-sensitive: lowercase "lahore" is not found.
        assertFalse(db.isCityExists("lahore"));

        ArrayList<CitySaveModel> cities = db.getTotalData();
        assertEquals(2, cities.size());
        // Karachi, inserted second, is expected at index 0, so the list is not in insertion order.
        assertEquals("Karachi", cities.get(0).getCity());
        assertEquals("Punjab", cities.get(1).getProvance());
        // The stored lat is the first insert's, which shows the refused duplicate changed nothing.
        assertEquals(31.5497, Double.parseDouble(cities.get(1).getLat()), 1e-9);

        db.deleteSpecificItem("Lahore");
        assertFalse(db.isCityExists("Lahore"));
        assertEquals(1, db.getTotalData().size());
    }
}
