/*
 * Hosts a tab strip over a view pager, plus an icon that opens AccountManagerActivity. The views
 * are bound in onCreateView. The pager adapter is created later, in onLazyInitView, with three
 * localized titles for data, machines and profit, and it uses the child fragment manager so its
 * pages belong to this fragment.
 */
package com.android.unicorn.unicornandroid.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.manager.AccountManagerActivity;
import com.android.unicorn.unicornandroid.base.BaseMainFragment;
import com.android.unicorn.unicornandroid.fragment.home.adapter.HomeAdapter;
import com.google.android.material.tabs.TabLayout;

import unnamed.ActivityStarter;

public class HomeFragment extends BaseMainFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {

        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);

        // These two tabs do not last: setupWithViewPager in onLazyInitView clears the strip and
        // rebuilds its tabs from the adapter's page titles.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        //设置切换账户点击事件
        view.findViewById(R.id.iv_change_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.start(getContext(), AccountManagerActivity.class);
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // viewPager and tabLayout must already be set by initViews, so this relies on running
        // after onCreateView.
        viewPager.setAdapter(new HomeAdapter(getChildFragmentManager(),
                getString(R.string.string_data), getString(R.string.string_machine),
                getString(R.string.string_profit)));
        tabLayout.setupWithViewPager(viewPager);

    }
}
