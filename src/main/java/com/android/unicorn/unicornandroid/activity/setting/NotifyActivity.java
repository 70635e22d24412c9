/*
 * Both flags are read from LocalStore once in onCreate and then kept in fields. Each later flip
 * starts from the field, not from a fresh read.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseActivity;

import unnamed.LocalStore;
import unnamed.ThreadUtils;

/**
 * Two notification toggles kept as booleans in LocalStore. Each tap flips the value, writes it at
 * once and redraws the icon; nothing is sent to a server.
 */
public class NotifyActivity extends BaseActivity {

    /**
     * The false defaults hold only until onCreate loads the stored values under CONFIG_APP_KEY and
     * CONFIG_APP_MORE_KEY.
     */
    public boolean wxEnabled = false;
    public boolean moreEnabled = false;
    public ImageView wxCheck;
    public ImageView moreCheck;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_notify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxEnabled = LocalStore.getInstance(ThreadUtils.getContext()).getBoolean("CONFIG_APP_KEY");
        moreEnabled = LocalStore.getInstance(ThreadUtils.getContext()).getBoolean("CONFIG_APP_MORE_KEY");
        wxCheck = findViewById(R.id.iv_wx_notify);
        wxCheck.setOnClickListener((View view) -> {
            wxEnabled = !wxEnabled;
            // The new value is written before the icon changes, so the stored and displayed states
            // agree once the tap finishes.
            LocalStore.getInstance(ThreadUtils.getContext()).putBoolean("CONFIG_APP_KEY", wxEnabled);
            wxCheck.setImageResource(wxEnabled ? R.drawable.ic_planet_open : R.drawable.ic_planet_not_open);
        });

        moreCheck = findViewById(R.id.iv_more_notify);
        moreCheck.setOnClickListener((View view) -> {
            moreEnabled = !moreEnabled;
            LocalStore.getInstance(ThreadUtils.getContext()).putBoolean("CONFIG_APP_MORE_KEY", moreEnabled);
            moreCheck.setImageResource(moreEnabled ? R.drawable.ic_planet_open : R.drawable.ic_planet_not_open);
        });
        // The initial icons are drawn from the loaded values after the listeners are set, using
        // the same open and not-open drawables as the tap handlers.
        wxCheck.setImageResource(wxEnabled ? R.drawable.ic_planet_open : R.drawable.ic_planet_not_open);
        moreCheck.setImageResource(moreEnabled ? R.drawable.ic_planet_open : R.drawable.ic_planet_not_open);

    }
}
