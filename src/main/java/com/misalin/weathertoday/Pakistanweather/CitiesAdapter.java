/*
 * Lists cities in a RecyclerView where each row's star toggles whether that city is saved in the
 * SQLite store behind DatabaseHelper. Each add or remove also updates the shared Constant maps and
 * the Constant.arrayListDumy list, so other screens see the change. filterData narrows the visible
 * rows by prefix, using a snapshot taken in the constructor. Row and star taps are passed on to
 * the listener given to setClickListener.
 */
package com.misalin.weathertoday.Pakistanweather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.misalin.weathertoday.Pakistanweather.CitiesModel.CitiesModel;

import java.util.ArrayList;
import java.util.Iterator;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.ViewHolder> {
    Context context;
    /**
     * Static, so it is shared by every adapter instance. The constructor stores the caller's list
     * object itself, so filterData clears and refills that same list.
     */
    public static ArrayList<CitiesModel> mCitiesList;

    /**
     * Unfiltered copy taken at construction; filterData rebuilds the visible list from it.
     */
    public static ArrayList<CitiesModel> mDummyList;

    ItemClickListner clickListener;

    /**
     * Replaced with a new helper on each bind; the star click handlers read this field when they
     * run.
     */
    DatabaseHelper dbManager;

    public CitiesAdapter(Context context, ArrayList<CitiesModel> mCitiesList) {
        this.context = context;
        this.mCitiesList = mCitiesList;
        this.mDummyList = new ArrayList<>();
        this.mDummyList.addAll(mCitiesList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflate custom layout
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.citiesrecycler_layout, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // setting data to our views of recycler view
        viewHolder.city_name.setText(mCitiesList.get(position).getCity());
        viewHolder.provance_name.setText(mCitiesList.get(position).getAdminName());

        //checking here city is already added or not
        dbManager = new DatabaseHelper(context);
        // The star state comes from the database on every bind, looked up by city name.
        Boolean isExist = dbManager.isCityExists(mCitiesList.get(position).getCity());
        if (isExist) {
            viewHolder.icon.setImageResource(R.drawable.starfill);
        } else {
            viewHolder.icon.setImageResource(R.drawable.star);
        }

        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //add or remove city in sqlite
                Boolean isExist = dbManager.isCityExists(mCitiesList.get(position).getCity());
                if (isExist) {
                    viewHolder.icon.setImageResource(R.drawable.star);
                    dbManager.deleteSpecificItem(mCitiesList.get(position).getCity());
                    //here remove from list
                    Constant.allDailyWeatherData.remove(mCitiesList.get(position).getCity());
                    Constant.allWeatherData.remove(mCitiesList.get(position).getCity());
                    removeCityByName(mCitiesList.get(position).getCity());
                    Toast.makeText(context, "Removed", Toast.LENGTH_SHORT).show();
                } else {
                    // The first entry of arrayListDumy, after trimming, cannot be starred; the
                    // user is sent to the home screen instead. The list must not be empty, or
                    // get(0) throws.
                    if(!Constant.arrayListDumy.get(0).getCity().trim().equals(mCitiesList.get(position).getCity())) {
                        Boolean isInsert = dbManager.insertData(mCitiesList.get(position).getCity(), mCitiesList.get(position).getAdminName(), mCitiesList.get(position).getLat(), mCitiesList.get(position).getLng());
                        if (isInsert) {
                            // Empty lists are registered under the new city's name in both maps,
                            // matching the removals in the other branch.
                            Constant.allDailyWeatherData.put(mCitiesList.get(position).getCity(), new ArrayList<>());
                            Constant.allWeatherData.put(mCitiesList.get(position).getCity(), new ArrayList<>());

                            viewHolder.icon.setImageResource(R.drawable.starfill);
                            CitySaveModel citiesM = new CitySaveModel(mCitiesList.get(position).getCity(), mCitiesList.get(position).getAdminName(), mCitiesList.get(position).getLat(), mCitiesList.get(position).getLng());

                                    Constant.arrayListDumy.add(citiesM);
                            Toast.makeText(context, "Added", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "You can view weather of this city on home screen", Toast.LENGTH_SHORT).show();
                    }
                }

                // isExist true means the city was just removed, false means an add was attempted.
                if (clickListener != null) {
                    clickListener.onClick(position, isExist);
                }
            }
        });

        // A row tap uses the other onClick overload, which passes the view and the position.
        viewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view, position);
                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mCitiesList.size();
    }

    public void setClickListener(ItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView city_name, provance_name;
        ImageView icon;
        RelativeLayout main_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            city_name = itemView.findViewById(R.id.city_name);
            provance_name = itemView.findViewById(R.id.provance_name);
            icon = itemView.findViewById(R.id.icon);
            main_layout = itemView.findViewById(R.id.main_layout);
        }
    }

    /**
     * Matches names that start with the query, ignoring case. For example, "lah" keeps "Lahore".
     * An empty query restores every city. The method returns the visible count, and a null query
     * throws.
     */
    public int filterData(String charText) {
        mCitiesList.clear();
        if (charText.length() == 0) {
            mCitiesList.addAll(mDummyList);
        } else {
            for (CitiesModel m : mDummyList) {
                if (m.getCity().toLowerCase().startsWith(charText.toLowerCase()) || m.getCity().startsWith(charText.toLowerCase())) {
                    mCitiesList.add(m);
                    notifyDataSetChanged();
                }
            }
        }
        // Also runs after the loop, so a filter that finds nothing still refreshes the list.
        notifyDataSetChanged();
        return mCitiesList.size();
    }

    /**
     * Removes only the first entry whose name matches exactly and reports whether one was found.
     * It uses iterator.remove so the list can change during the loop.
     */
    public boolean removeCityByName(String cityName) {
        Iterator<CitySaveModel> iterator = Constant.arrayListDumy.iterator();
        while (iterator.hasNext()) {
            CitySaveModel city = iterator.next();
            if (city.getCity().equals(cityName)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

}
