/*
 * Supplies the machine pager's pages. Page 0 is a FirstPagerFragment and every later page is an
 * OtherPagerFragment, while the page count and the tab titles both come from the titles array.
 */
package com.android.unicorn.unicornandroid.fragment.machine.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.unicorn.unicornandroid.fragment.machine.FirstPagerFragment;
import com.android.unicorn.unicornandroid.fragment.machine.OtherPagerFragment;

public class MachinePagerFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Must be assigned before the pager asks for its count; its length sets how many pages exist,
     * and index i is page i's title.
     */
    public String[] titles;

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return FirstPagerFragment.newInstance();
        } else {
            return OtherPagerFragment.newInstance();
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

    protected MachinePagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

}
