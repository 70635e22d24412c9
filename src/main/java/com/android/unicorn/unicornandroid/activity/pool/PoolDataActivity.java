/*
 * Hosts two tabs backed by a ViewPager, whose PoolDataAdapter receives the pool data and global
 * data titles. A true "global" extra in the intent selects the second tab after setup.
 */
package com.android.unicorn.unicornandroid.activity.pool;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.pool.adapter.PoolDataAdapter;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class PoolDataActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabLayout = findViewById(R.id.tab_pool);
        viewPager = findViewById(R.id.viewPager);

        // These two tabs are added first, but setupWithViewPager then removes them and rebuilds
        // the tabs from the adapter's pages.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        viewPager.setAdapter(new PoolDataAdapter(getSupportFragmentManager(), getString(R.string.string_pool_data), getString(R.string.string_global_data)));
        tabLayout.setupWithViewPager(viewPager);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean global = bundle.getBoolean("global", false);
            if (global) {
                // Index 1 is the second tab. Selecting it after setupWithViewPager also moves the
                // pager to that page.
                tabLayout.getTabAt(1).select();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pooldata;
    }
}
