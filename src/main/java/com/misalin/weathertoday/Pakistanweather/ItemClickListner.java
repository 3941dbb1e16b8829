package com.misalin.weathertoday.Pakistanweather;

import android.view.View;

/**
 * Row callbacks of the list adapters: a city's star (with whether it was saved before the tap),
 * and a tap on the row itself.
 */
public interface ItemClickListner {
    void onClick(int position, Boolean isExist);

    void onClick(View view, int position);
}
