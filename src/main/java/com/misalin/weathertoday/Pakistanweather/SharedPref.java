package com.misalin.weathertoday.Pakistanweather;

/**
 * Type of a field that the screens declare and never use; it has no members.
 */
public class SharedPref {
}
