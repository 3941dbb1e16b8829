/*
 * Declares an empty public class with no fields or methods.
 */
package com.misalin.weathertoday.Pakistanweather;

public class DataBindingTriggerClass {
}
