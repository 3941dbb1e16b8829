/*
 * Builds forecast rows from a list of HourlyofflineModelClass items. Each row shows a date counted
 * forward from today by its position, a temperature in the unit chosen in default shared
 * preferences, the item's time and an icon. The unit is re-read from the "unit" key on every bind,
 * so a change shows up as rows rebind. A tap on a row passes the view and its position to an
 * ItemClickListner set through setClickListener; until one is set, taps do nothing.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.misalin.weathertoday.Pakistanweather.ModelClasses.WeatherforcastResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DailyForecastAdapter extends RecyclerView.Adapter<DailyForecastAdapter.ViewHolder> {
    private ImageView icon_iv;
    private TextView time_tv;
    private TextView temp_tv ;
    private WeatherforcastResult dailyWeatherForecast;
    private ItemClickListner clickListener;
    Context context;
    ArrayList<HourlyofflineModelClass> dailyofflineModelClasses;
     SharedPreferences preferences;
    int value;

    public DailyForecastAdapter(Context context, ArrayList<HourlyofflineModelClass> dailyofflineModelClasses){

        this.context=context;
        this.dailyofflineModelClasses=dailyofflineModelClasses;


    }
    @NonNull
    @Override
    public DailyForecastAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dailyforecastrecycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyForecastAdapter.ViewHolder holder, int position) {
        // Reading the preference here rather than in the constructor means each bind sees the
        // current setting. A value of 1 selects Fahrenheit; any other value, including the default
        // 0 when the key is unset, selects Celsius.
        preferences= PreferenceManager.getDefaultSharedPreferences(context);
        value= preferences.getInt("unit",0);
        // Get the current date
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar calendar = Calendar.getInstance();

        // Add the position value to the calendar to get the incremented date
        calendar.add(Calendar.DAY_OF_MONTH, position);

        // Get the incremented date string
        String incrementedDate = dateFormat.format(calendar.getTime());
        holder.day_tv.setText(incrementedDate);

        if(value==1)
        {
            // When the max value is null or empty, none of the three temperature views is written,
            // so a recycled row keeps whatever the previous item left there. Example: tempmax
            // "71.6" rounds to 72 and shows "72°F" in both temp_tv and temp_max, while tempmin
            // "20" becomes 20 * 9 / 5 + 32 = 68 and shows as "68°F".
            if (dailyofflineModelClasses.get(position).getTempmax()!=null && !dailyofflineModelClasses.get(position).getTempmax().isEmpty()){
               int temp=Math.round(Float.parseFloat(dailyofflineModelClasses.get(position).getTempmax()));
                 holder.temp_tv.setText(temp +"\u00B0F");
                holder.temp_max.setText(temp+"\u00B0F");
                holder.temp_min.setText(Math.round(Float.parseFloat(dailyofflineModelClasses.get(position).getTempmin()) * 9 / 5 + 32) + "\u00B0F");
            }
        }
        else{
            // In this branch only tempmin is checked and rounded. getTemp is shown as stored,
            // without rounding, in both temp_tv and temp_max.
            if (dailyofflineModelClasses.get(position).getTempmin()!=null && !dailyofflineModelClasses.get(position).getTempmin().isEmpty()){
                int tempmin=Math.round(Float.parseFloat(dailyofflineModelClasses.get(position).getTempmin()));
                holder.temp_tv.setText(dailyofflineModelClasses.get(position).getTemp()+"\u00B0C");
                holder.temp_max.setText(dailyofflineModelClasses.get(position).getTemp() +"\u00B0C");
                holder.temp_min.setText(tempmin +"\u00B0C");
            }

        }
        // Only the "http:" scheme is prepended to the stored icon value before Glide loads it into
        // the row's image view.
        String iconUrl = dailyofflineModelClasses.get(position).getIcon();
        Glide.with(holder.icon_iv)
                .load("http:" + iconUrl)
                .into(holder.icon_iv);

        holder.time_tv.setText(dailyofflineModelClasses.get(position).getTime());

        // The position reported on click is the one captured during this bind. The null check lets
        // rows be bound and tapped safely before any listener has been supplied.
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onClick(v,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dailyofflineModelClasses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView icon_iv;
        TextView day_tv , temp_tv ,time_tv,temp_max,temp_min;
        RelativeLayout main_layout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            day_tv=itemView.findViewById(R.id.day_tv);
            temp_tv=itemView.findViewById(R.id.temp_tv);
            temp_max=itemView.findViewById(R.id.temp_max);
            temp_min=itemView.findViewById(R.id.temp_min);
            time_tv=itemView.findViewById(R.id.time_tv);
            main_layout=itemView.findViewById(R.id.main_layout);
        }
    }
    /**
     * Can be called before or after rows are bound, because the listener field is read at click
     * time, not at bind time.
     */
    public void setClickListener(ItemClickListner clickListener){
        this.clickListener = clickListener;
    }

}
