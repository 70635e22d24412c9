/*
 * Builds the bottom-tab screen. Four child fragments live in a fixed array whose indexes match the
 * order of the tabs added to the BottomBar. Selecting a tab shows its fragment, hides the previous
 * one and asks the new one to load data. onCreateView inflates the layout and wires the bar, then
 * onActivityCreated fills the array: it either creates and loads all four fragments or looks up
 * the restored ones by class. refreshData resets the bar to the first tab.
 */
package com.android.unicorn.unicornandroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.unicorn.unicornandroid.base.BaseMainFragment;
import com.android.unicorn.unicornandroid.fragment.account.AccountFragment;
import com.android.unicorn.unicornandroid.fragment.home.HomeFragment;
import com.android.unicorn.unicornandroid.fragment.pools.PoolsFragment;
import com.android.unicorn.unicornandroid.fragment.setting.SettingFragment;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.widget.BottomBar;
import com.android.unicorn.unicornandroid.widget.BottomBarTab;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends BaseMainFragment {

    /**
     * Index equals tab position: 0 home, 1 account, 2 pools, 3 settings. initBottomBar adds tabs
     * in this same order, so reordering one without the other shows the wrong fragment.
     */
    public SupportFragment[] fragments = new SupportFragment[4];
    public BottomBar bottomBar;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshData() {
        // Moves the bar to position 0, which is the home fragment in fragments.
        bottomBar.setCurrentItem(0);
    }

    public final void initBottomBar(View rootView) {
        bottomBar = rootView.findViewById(R.id.bottomBar);
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_miner_nor, getString(R.string.string_miner)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_accounts_nor, getString(R.string.string_user)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_pool_nor, getString(R.string.string_pool)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_setting_nor, getString(R.string.string_setting)));
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // The cast requires all four tab fragments to extend BaseMainFragment. Both array
                // lookups also rely on onActivityCreated having filled the array before any tab
                // event arrives.
                BaseMainFragment selectedFragment = (BaseMainFragment) fragments[position];
                showHideFragment(selectedFragment, fragments[prePosition]);
                selectedFragment.loadData();
                // Runs on every tab switch, not only when the account tab is chosen.
                CommonData.refreshUserInfo(null);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SupportFragment firstFragment = findChildFragment(HomeFragment.class);
        if (firstFragment == null) {
            // 如果是第一次启动程序,则构建Fragment
            fragments[0] = HomeFragment.newInstance();
            fragments[1] = AccountFragment.newInstance();
            fragments[2] = PoolsFragment.newInstance();
            fragments[3] = SettingFragment.newInstance();

            // The 0 makes the home fragment the one shown; the other three are added hidden and
            // revealed later by showHideFragment.
            loadMultipleRootFragment(R.id.fl_tab_container, 0,
                    fragments[0],
                    fragments[1],
                    fragments[2],
                    fragments[3]);

        } else {
            // 恢复fragments
            fragments[0] = firstFragment;
            fragments[1] = findChildFragment(AccountFragment.class);
            fragments[2] = findChildFragment(PoolsFragment.class);
            fragments[3] = findChildFragment(SettingFragment.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        setPassBackToActivity(true);
        registerDataReceiver("com.main.change_tab");
        initBottomBar(rootView);
        return rootView;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

}
