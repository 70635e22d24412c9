package com.android.unicorn.unicornandroid.activity.pool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.unicorn.unicornandroid.activity.pool.GlobalDataFragment;
import com.android.unicorn.unicornandroid.activity.pool.PoolDataFragment;

/**
 * Pager adapter for two data tabs. The page count is the number of titles given, and each title
 * labels the page at its index. Position 0 builds a PoolDataFragment, position 1 a
 * GlobalDataFragment, and any other position gets null.
 */
public class PoolDataAdapter extends FragmentPagerAdapter {

    public String[] titles;

    public PoolDataAdapter(FragmentManager fm, String... titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment instance is created for each call, so a page's state lives only in its
        // fragment.
        switch (position) {
            case 0:
                return PoolDataFragment.newInstance();
            case 1:
                return GlobalDataFragment.newInstance();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
