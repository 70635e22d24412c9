/*
 * Supplies the pager with one page per title. Every position gets a new, identical HelperFragment,
 * and the title at that position labels its tab.
 */
package com.android.unicorn.unicornandroid.activity.helper.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.unicorn.unicornandroid.activity.helper.HelperFragment;

public class HelperFragmentAdapter extends FragmentPagerAdapter {

    public String[] titles;

    /**
     * The titles array sets the page count. With two titles the pages are 0 and 1, and
     * getPageTitle(1) returns the second string.
     */
    public HelperFragmentAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return HelperFragment.newInstance();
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
