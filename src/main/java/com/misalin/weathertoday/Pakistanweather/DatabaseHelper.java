/*
 * Stores saved cities in a single SQLite table in Weather.db; each row holds a city name, a
 * provance value, and lat and lng. insertData refuses a city whose name is already present,
 * getTotalData reads the rows into CitySaveModel objects, and deleteSpecificItem removes rows by
 * name. The table is created when the database is first opened. onUpgrade does nothing, so raising
 * DATABASE_VERSION alone leaves the existing table unchanged.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "Weather.db";
    private static final String TABLE_NAME = "Weather_Table";
    private static final String Col_id = "ID ";
    private static final String Col_1 = "city";
    private static final String Col_2 = "provance";
    private static final String Col_3 = "lat";
    private static final String Col_4 = "lng";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // lat and lng are declared INTEGER but receive strings. SQLite's INTEGER affinity stores
        // numeric-looking text as a number, and getTotalData reads the values back with getString.
        String createTableQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (ID INTEGER primary key autoincrement, " + Col_1 + " TEXT, " + Col_2 + " TEXT, " + Col_3 + " INTEGER, " + Col_4 + " INTEGER)";
        db.execSQL(createTableQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Handle database upgrades here if needed
    }
    /**
     * The duplicate check and the insert run as two separate statements. The name match is exact,
     * so "Abc" and "abc" count as different cities. The method returns false both for an existing
     * name and when insert reports -1.
     */
    public boolean insertData(String city, String provance, String lat, String lng) {
        if (isCityExists(city)) {
            // City already exists in the database
            return false;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Col_1, city);
        contentValues.put(Col_2, provance);
        contentValues.put(Col_3, lat);
        contentValues.put(Col_4, lng);
        long result = db.insert(TABLE_NAME, null, contentValues);
        return result != -1;
    }


    public ArrayList<CitySaveModel> getTotalData() throws SQLException {
        SQLiteDatabase database = this.getWritableDatabase();
        ArrayList<CitySaveModel> arrayList = new ArrayList<>();

        // Col_1 is passed as groupBy, so rows that share a city name collapse into one result, and
        // the returned list holds each name once.
        Cursor cursor = database.query(TABLE_NAME, new String[]{Col_1, Col_2, Col_3, Col_4},
                null, null, Col_1, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String column1Value = cursor.getString(cursor.getColumnIndex(Col_1));
                    String column2Value = cursor.getString(cursor.getColumnIndex(Col_2));
                    String column3Value = cursor.getString(cursor.getColumnIndex(Col_3));
                    String column4Value = cursor.getString(cursor.getColumnIndex(Col_4));

                    CitySaveModel model = new CitySaveModel(column1Value, column2Value, column3Value, column4Value);
                    arrayList.add(model);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return arrayList;
    }


    /**
     * Deletes every row with that exact name and then closes the database. It returns true no
     * matter how many rows matched, including none.
     */
    public boolean deleteSpecificItem(String nameToDelete) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + Col_1 + "= ?", new Object[]{nameToDelete});
        db.close();
        return true;
    }

    public boolean isCityExists(String city) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT 1 FROM " + TABLE_NAME + " WHERE " + Col_1 + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{city});
        // SELECT 1 yields one row per matching record, so any count above zero means the name is
        // stored.
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }



}
