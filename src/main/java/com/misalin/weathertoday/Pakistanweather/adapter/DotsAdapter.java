/*
 * RecyclerView adapter drawing a fixed row of dot indicators, with at most one shown as selected.
 * The constructor sets the dot count. setActiveDot moves the selection and rebinds every row, and
 * tapping a dot passes that dot's adapter position to the supplied listener.
 */
package com.misalin.weathertoday.Pakistanweather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misalin.weathertoday.Pakistanweather.OnDotClickListener;
import com.misalin.weathertoday.Pakistanweather.R;

import java.util.ArrayList;
import java.util.List;

public class DotsAdapter extends RecyclerView.Adapter<DotsAdapter.DotViewHolder> {

    /**
     * One flag per dot. Its size is fixed by the constructor, and only setActiveDot changes the
     * values.
     */
    private List<Boolean> dotStates = new ArrayList<>();
    private OnDotClickListener onDotClickListener;

    // Constructor
    public DotsAdapter(int totalItems, OnDotClickListener onDotClickListener) {
        // Every dot starts inactive, so none is selected until setActiveDot runs; a count of zero
        // or less gives no dots.
        for (int i = 0; i < totalItems; i++) {
            dotStates.add(false);
        }
        this.onDotClickListener = onDotClickListener;
    }

    // Method to update the active dot state
    public void setActiveDot(int position) {
        for (int i = 0; i < dotStates.size(); i++) {
            // A position outside 0..size-1 leaves every dot inactive; for example, setActiveDot(5)
            // with 3 dots clears them all.
            dotStates.set(i, i == position);  // Set true for active, false for others
        }
        // Rebinds all rows, because both the old and the new active dot change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dot, parent, false);
        return new DotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DotViewHolder holder, int position) {
        holder.bind(dotStates.get(position));
    }

    @Override
    public int getItemCount() {
        return dotStates.size();
    }

    class DotViewHolder extends RecyclerView.ViewHolder {

        View dotView;

        DotViewHolder(View itemView) {
            super(itemView);
            dotView = itemView.findViewById(R.id.dot_view);
            dotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's current adapter position, which can be
                    // RecyclerView.NO_POSITION (-1) while the list is being laid out.
                    onDotClickListener.onDotClick(getAdapterPosition());
                }
            });
        }

        // Bind the dot to either be selected or not
        void bind(boolean isActive) {
            dotView.setSelected(isActive);
        }
    }
}
