package com.android.unicorn.unicornandroid.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.android.unicorn.unicornandroid.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base for pushed pages with a toolbar back button.
 */
public abstract class BaseBackFragment extends SupportFragment {

    // No swipe-back gesture in this build: the view is returned unchanged.
    public View attachToSwipeBack(View view) {
        return view;
    }

    public void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }
}
