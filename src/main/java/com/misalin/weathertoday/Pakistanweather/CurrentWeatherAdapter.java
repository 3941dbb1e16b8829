/*
 * Feeds a RecyclerView from a list of HourlyofflineModelClass items, one row per item, using the
 * currentrecycler layout. onCreateViewHolder inflates a row and its ViewHolder caches the child
 * views once. onBindViewHolder then writes the item's humidity, pressure, sunrise, sunset and two
 * other values as labelled text, and loads its icon with Glide. The list passed to the constructor
 * is the only data source, so its size sets the row count.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.misalin.weathertoday.Pakistanweather.ModelClasses.ModelClass;

import java.util.ArrayList;

public class CurrentWeatherAdapter extends RecyclerView.Adapter<CurrentWeatherAdapter.ViewHolder> {
    private ModelClass modelClass;
    private TextView humidity_tv , rain_tv;
    private TextView pressure_tv , cloud_tv;
    private TextView sunrise_tv ,sunset_tv;
    private ImageView icon_iv;
    Context context;
    private SharedPreferences pref;
    ArrayList<HourlyofflineModelClass> currentofflinedata;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * reach the screen only after a notify call makes RecyclerView rebind.
     */
    public CurrentWeatherAdapter(Context context, ArrayList<HourlyofflineModelClass> currentofflinedata){
        this.currentofflinedata=currentofflinedata;
        this.context=context;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // true would make inflate return the parent instead of the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.currentrecycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.humidity_tv.setText("Humidity:  "+currentofflinedata.get(position).getHumidity()+"%");
        holder.rain_tv.setText("Weather Detail:  "+currentofflinedata.get(position).getCloudcover());
        holder.cloud_tv.setText("Visibility:  "+currentofflinedata.get(position).getCloud()+"mile");
        holder.pressure_tv.setText("Pressure:  "+currentofflinedata.get(position).getPressure()+"Millibar");
        holder.sunrise_tv.setText("Sunrise:  "+currentofflinedata.get(position).getSunrise());
        holder.sunset_tv.setText("Sunset:  "+currentofflinedata.get(position).getSunset());
        // The stored icon value is placed between a fixed path and a .gif suffix to build the
        // image address. Glide.with(holder.icon_iv) ties the load to that view, so when a row is
        // recycled, a new load into the same view replaces the pending one.
        String iconUrl = currentofflinedata.get(position).getIcon();

        Glide.with(holder.icon_iv)
                .load("http://l.yimg.com/a/i/us/we/52/"+iconUrl+"" +
                        ".gif") // Load the URL as a GIF
                .into(holder.icon_iv);

    }

    @Override
    public int getItemCount() {
        return currentofflinedata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView icon_iv;
        TextView humidity_tv , rain_tv;
        TextView pressure_tv ,cloud_tv;
        TextView sunrise_tv ,sunset_tv;

        /**
         * Looks each child up once per inflated row, so each later bind reuses these references
         * instead of searching the view tree again.
         */
        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            humidity_tv = itemView.findViewById(R.id.humidity_tv);
            rain_tv = itemView.findViewById(R.id.rain_tv);
            cloud_tv = itemView.findViewById(R.id.cloud_tv);
            pressure_tv = itemView.findViewById(R.id.pressure_tv);
            sunrise_tv = itemView.findViewById(R.id.sunrise_tv);
            sunset_tv = itemView.findViewById(R.id.sunset_tv);
            icon_iv = itemView.findViewById(R.id.icon_iv);

        }
    }
}
