/*
 * FragmentPagerAdapter whose page count comes from the constructor. getItem builds a TodayFragment
 * for position 0 and returns null for any other position.
 */
package com.misalin.weathertoday.Pakistanweather.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.misalin.weathertoday.Pakistanweather.fragments.TodayFragment;

public class TabAdapter extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;

    public TabAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {

        // The pager calls this only when it holds no fragment for the position, so position 0 gets
        // a fresh TodayFragment at that point.
        switch (position) {
            case 0:
                return new TodayFragment();

            default:
                return null;
        }
    }
    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;    }
}
