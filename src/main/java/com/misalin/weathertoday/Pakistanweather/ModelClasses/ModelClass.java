package com.misalin.weathertoday.Pakistanweather.ModelClasses;

/**
 * Type of a field that is declared and never used; it has no members.
 */
public class ModelClass {
}
