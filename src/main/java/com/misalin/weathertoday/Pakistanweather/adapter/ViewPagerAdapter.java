/*
 * PagerAdapter that inflates one pager_layout page per saved city record. instantiateItem fills
 * each page with the record's icon, condition, city, province and optional weather fields. It
 * shows temperatures in °F or °C according to the "unit" preference and wires the refresh button
 * to the shared listener. Because getItemPosition returns POSITION_NONE, the notifyDataSetChanged
 * call in updateItemAtPosition makes the pager destroy and rebuild every live page from the
 * current list.
 */
package com.misalin.weathertoday.Pakistanweather.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.misalin.weathertoday.Pakistanweather.CitySaveModel;
import com.misalin.weathertoday.Pakistanweather.ItemRefreshListner;
import com.misalin.weathertoday.Pakistanweather.R;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    int value;
    private Context mContext;
    private ArrayList<CitySaveModel> mListData;
    /**
     * These are overwritten by each instantiateItem call, so they refer only to the most recently
     * built page and are valid only within that call.
     */
    TextView current_city,city_name,country_name,temp_text,cloud_details,temp_min,temp_mix,wind,cloud_tv,pressure_tv,sunrise_tv,sunset_tv,rain_tv,humidity_tv;
    ImageView cloud_icon,btn_details,btn_refresh;
    SharedPreferences preferences;
    ItemRefreshListner clickListener;
    public ViewPagerAdapter(Context mContext, ArrayList<CitySaveModel> mListData, ItemRefreshListner clickListener) {
        this.mContext = mContext;
        this.mListData = mListData;
        this.clickListener = clickListener;
    }

    /**
     * The object is the layout returned by instantiateItem, so the page can be removed directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the view from the container
        container.removeView((View) object);
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged rebuild all pages rather than keep
     * stale views.
     */
    @Override
    public int getItemPosition(Object object) {
        // Return POSITION_NONE to force the view to be recreated
        return POSITION_NONE;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so a caller that changes it must call
        // notifyDataSetChanged before the pager sees the new count.
        return mListData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pager_layout, container, false);
        current_city = layout.findViewById(R.id.current_city);
        city_name = layout.findViewById(R.id.city_name);
        country_name = layout.findViewById(R.id.country_name);
        temp_text = layout.findViewById(R.id.temp_text);
        cloud_details = layout.findViewById(R.id.cloud_details);
        temp_min = layout.findViewById(R.id.temp_min);
        temp_mix = layout.findViewById(R.id.temp_mix);
        wind = layout.findViewById(R.id.wind);
        cloud_icon = layout.findViewById(R.id.cloud_icon);
        btn_refresh = layout.findViewById(R.id.btn_refresh);
        humidity_tv = layout.findViewById(R.id.humidity_tv);
        rain_tv = layout.findViewById(R.id.rain_tv);
        cloud_tv = layout.findViewById(R.id.cloud_tv);
        pressure_tv = layout.findViewById(R.id.pressure_tv);
        sunrise_tv = layout.findViewById(R.id.sunrise_tv);
        sunset_tv = layout.findViewById(R.id.sunset_tv);
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        value = preferences.getInt("unit",0);
        // The city_name view is visible only on the first page.
        if (position == 0) {
            // Show the visibility item for position 0
            city_name.setVisibility(View.VISIBLE);
        } else {
            // Hide the visibility item for other positions
            city_name.setVisibility(View.GONE);
        }
        // Unlike the forecast rows, the icon is loaded over "https:", so the stored icon string
        // has to be scheme-relative for the URL to work.
        Glide.with(cloud_icon)
                .load("https:" + mListData.get(position).getIcon())
                .into(cloud_icon);

        cloud_details.setText(String.valueOf(mListData.get(position).getCondition()));
        current_city.setText(mListData.get(position).getCity());
        // The trim lets surrounding spaces still match, so " Khyber Pakhtunkhwa " shows "KPK"; any
        // other province is shown as stored.
        if (mListData.get(position).getProvance().trim().equals("Khyber Pakhtunkhwa")){
            country_name.setText("KPK");
        }else {
            country_name.setText(mListData.get(position).getProvance());
        }
        // Each optional field is written only when it is non-null and non-empty. Otherwise the
        // freshly inflated view keeps its layout default, so an earlier city's text cannot carry
        // over.
        if (mListData.get(position).getWind()  != null && !mListData.get(position).getWind().isEmpty()){
            wind.setText("Wind:  "+mListData.get(position).getWind() +"Kp/h");
        }
        if (mListData.get(position).getHum() != null && !mListData.get(position).getHum().isEmpty()){
            humidity_tv.setText("Humidity:  "+mListData.get(position).getHum() +"%");
        }
        // The view names do not match what they show: rain_tv shows wind direction, cloud_tv
        // visibility, sunrise_tv wind degree and sunset_tv cloud cover.
        if (mListData.get(position).getWinddic() != null && !mListData.get(position).getWinddic().isEmpty()){
            rain_tv.setText("Wind Direction:  "+mListData.get(position).getWinddic());
        }
        if (mListData.get(position).getVis() != null && !mListData.get(position).getVis().isEmpty()){
            cloud_tv.setText("Visibility:  "+mListData.get(position).getVis() +" mile");
        }
        if (mListData.get(position).getPresure() != null && !mListData.get(position).getPresure().isEmpty()){
            pressure_tv.setText("Pressure:  "+mListData.get(position).getPresure() +" mbar");
        }
        if (mListData.get(position).getWinddeg() != null && !mListData.get(position).getWinddeg().isEmpty()){
            sunrise_tv.setText("Wind Degree:  "+mListData.get(position).getWinddeg()+'\u00B0');
        }
        if (mListData.get(position).getCloud() != null && !mListData.get(position).getCloud().isEmpty()){
            sunset_tv.setText("Cloud Cover:  "+mListData.get(position).getCloud() +"%");
        }

        // A unit value of 1 shows the Fahrenheit strings and anything else the Celsius ones; both
        // are rounded half up, so "31.6" shows as 32 and "31.4" as 31.
        if (value == 1){
            if (mListData.get(position).getTempfar() != null && !mListData.get(position).getTempfar().isEmpty()){
                int rounded = Math.round(Float.parseFloat(mListData.get(position).getTempfar()));
                temp_text.setText(rounded+"\u00B0F");
            }
            if (mListData.get(position).getTempfarf() != null && !mListData.get(position).getTempfarf().isEmpty()){
                int rounded = Math.round(Float.parseFloat(mListData.get(position).getTempfarf()));
                temp_min.setText("Feels Like:  "+rounded+"\u00B0F");
            }
        }else {
            if (mListData.get(position).getTemp() != null && !mListData.get(position).getTemp().isEmpty()){
                int rounded = Math.round(Float.parseFloat(mListData.get(position).getTemp()));
                temp_text.setText(rounded+"\u00B0C");
            }
            if (mListData.get(position).getTempl() != null && !mListData.get(position).getTempl().isEmpty()){
                int rounded = Math.round(Float.parseFloat(mListData.get(position).getTempl()));
                temp_min.setText("Feels Like:  "+rounded+"\u00B0C");
            }
        }


        // The listener receives no position, so a tap on any page triggers the same refresh.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onClick();
                }
            }
        });

        // The page must be attached to the container before it is returned, as the PagerAdapter
        // contract requires.
        container.addView(layout);
        return layout;
    }
    /**
     * Replaces one record in place and ignores any index outside 0..size-1. Because every page is
     * reported as POSITION_NONE, the refresh rebuilds all pages, not only the one at this
     * position.
     */
    public void updateItemAtPosition(int position, CitySaveModel newItemValue) {
        if (position >= 0 && position < mListData.size()) {
            mListData.set(position, newItemValue); // Update the item value
            notifyDataSetChanged(); // Refresh the adapter
        }
    }

}
