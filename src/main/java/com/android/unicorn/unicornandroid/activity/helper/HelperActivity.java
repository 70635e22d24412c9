/*
 * Screen with a toolbar and a tab bar above a swipeable pager of help lists. The toolbar's back
 * arrow closes the screen. HelperFragmentAdapter supplies the pages: it receives two localized
 * titles and so yields two pages, each a new HelperFragment. The tab bar is then tied to the
 * pager, so tab labels come from those titles and tapping a tab or swiping stay in step.
 */
package com.android.unicorn.unicornandroid.activity.helper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.helper.adapter.HelperFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import me.yokeyword.fragmentation.SupportActivity;

public class HelperActivity extends SupportActivity {

    public Toolbar toolbar;
    public TabLayout tabLayout;

    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_list);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tab_helper);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // The number of titles passed here sets the page count, so two strings give two pages.
        viewPager.setAdapter(new HelperFragmentAdapter(getSupportFragmentManager(),
                getString(R.string.string_helper_recommend),
                getString(R.string.string_helper_techinfo)));

        // setupWithViewPager builds the tab bar from the adapter's page titles and keeps the
        // selected tab and the pager position in step in both directions.
        tabLayout.setupWithViewPager(viewPager);
    }
}
