/*
 * Supplies the three fixed pages of the home pager and their titles. getItem picks the fragment by
 * position, while getCount and getPageTitle read the titles array given by the caller, so the
 * number of titles decides how many pages exist.
 */
package com.android.unicorn.unicornandroid.fragment.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.unicorn.unicornandroid.fragment.home.DataFragment;
import com.android.unicorn.unicornandroid.fragment.machine.MachineFragment;
import com.android.unicorn.unicornandroid.fragment.profit.ProfitFragment;

/**
 * Pages of the home tab: data, machines and profit, titled in that order.
 */
public class HomeAdapter extends FragmentPagerAdapter {

    public String[] titles;

    public HomeAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 get the data and machine pages; any other position, such as 2, gets a
        // new profit page, so titles beyond three all show profit pages.
        switch (position) {
            case 0:
                return DataFragment.newInstance();
            case 1:
                return MachineFragment.newInstance();
            default:
                return ProfitFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
