/*
 * RecyclerView adapter that turns a list of offline hourly records into forecast_recycler rows. On
 * each bind it reads the "unit" preference and builds a day label by adding the record's position
 * value, as days, to the current date. It then fills the time text, a rounded temperature in °F or
 * °C, and an icon that Glide loads from the record's icon string with "http:" in front. Rows carry
 * no state between binds beyond the views cached in each ViewHolder.
 */
package com.misalin.weathertoday.Pakistanweather.ModelClasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.misalin.weathertoday.Pakistanweather.HourlyofflineModelClass;
import com.misalin.weathertoday.Pakistanweather.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ViewHolder> {
    /**
     * Used only to reach the default SharedPreferences while binding.
     */
    Context context;
    int value;
    private TextView temp_tv,time_tv;
    private ImageView icon_iv;
    private WeatherforcastResult weatherforcastResult;
    private ArrayList<HourlyofflineModelClass> hourlyofflineModelClasses;
    SharedPreferences preferences;

    public ForecastAdapter(Context context, ArrayList<HourlyofflineModelClass> hourlyofflineModelClasses) {
        this.context = context;
        this.hourlyofflineModelClasses = hourlyofflineModelClasses;
    }
    @NonNull
    @Override
    public ForecastAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_recycler,parent,false);
        return new ForecastAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ForecastAdapter.ViewHolder holder, int position) {
        // Read on every bind, so a unit change shows up as rows are rebound; a missing key gives
        // 0, which takes the Celsius branch.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        value = preferences.getInt("unit",0);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar calendar = Calendar.getInstance();
        // The record's position value is an offset in days from today, not the adapter index: 0
        // shows today's date and 1 shows tomorrow's, formatted like 05-Jan-2000.
        int days = hourlyofflineModelClasses.get(position).getPosition();
        calendar.add(Calendar.DATE, days);
        Date date = calendar.getTime();
        String formattedDate = dateFormat.format(date);


        String times = hourlyofflineModelClasses.get(position).getTime();
        holder.day_tv.setText(formattedDate);
        holder.time_tv.setText(times);
        // Only a stored 1 selects the Fahrenheit string; 0 or any other value falls through to
        // Celsius.
        if (value == 1){
            // The null and empty check keeps parseFloat from failing on missing data; a
            // non-numeric string would still throw NumberFormatException.
            if (hourlyofflineModelClasses.get(position).getTempmaxf() != null  && !hourlyofflineModelClasses.get(position).getTempmaxf().isEmpty()){
                // Math.round rounds half up, so "23.5" shows as 24°F and "-0.5" as 0°F.
                int rounded = Math.round(Float.parseFloat(hourlyofflineModelClasses.get(position).getTempmaxf()));
                holder.temp_tv.setText(rounded+"\u00B0F");
            }

        }else {
            if (hourlyofflineModelClasses.get(position).getTemp() != null  && !hourlyofflineModelClasses.get(position).getTemp().isEmpty()){
                int rounded = Math.round(Float.parseFloat(hourlyofflineModelClasses.get(position).getTemp()));
                holder.temp_tv.setText(rounded+"\u00B0C");
            }
        }

        String img = hourlyofflineModelClasses.get(position).getIcon();
        // The prefix yields a usable URL only when the stored icon is scheme-relative, such as
        // //host/path.
        Glide.with(holder.icon_iv)
                .load("http:" + img)
                .into(holder.icon_iv);

    }

    @Override
    public int getItemCount() {
        return hourlyofflineModelClasses.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binds reuse them without further
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time_tv,temp_tv,day_tv;
        ImageView icon_iv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            time_tv = itemView.findViewById(R.id.time_tv);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            temp_tv = itemView.findViewById(R.id.temp_tv);
            day_tv = itemView.findViewById(R.id.day_tv);
        }
    }
}
