/*
 * Fragment for the global data tab. It inflates its layout and gives three entries click actions:
 * two open fixed external web pages through ActivityStarter, and one starts HelperActivity.
 * newInstance attaches an empty argument bundle.
 */
package com.android.unicorn.unicornandroid.activity.pool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.helper.HelperActivity;

import me.yokeyword.fragmentation.SupportFragment;

import unnamed.ActivityStarter;

public class GlobalDataFragment extends SupportFragment {

    public static GlobalDataFragment newInstance() {
        Bundle args = new Bundle();
        GlobalDataFragment fragment = new GlobalDataFragment();
        // The arguments bundle is empty, and this class reads nothing from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_data, container, false);

        view.findViewById(R.id.layout_master).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens a fixed project page that does not depend on any loaded data.
                ActivityStarter.openUrl(v.getContext(), "https://ethereum.org/zh/");
            }
        });

        view.findViewById(R.id.layout_explore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens a fixed block explorer page, which also does not depend on loaded
                // data.
                ActivityStarter.openUrl(v.getContext(), "https://etherscan.io/block/");
            }
        });

        view.findViewById(R.id.layout_helper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike PoolDataFragment's helper entry, this one starts HelperActivity instead
                // of opening a detail page for a specific id.
                ActivityStarter.startActivity(v.getContext(), HelperActivity.class);
            }
        });

        return view;
    }
}
