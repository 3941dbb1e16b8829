package com.misalin.weathertoday.Pakistanweather;

/**
 * Tap on a home page's refresh button.
 */
public interface ItemRefreshListner {
    void onClick();
}
