/*
 * Shows a screen made only of R.layout.activity_setting_closeaccount. onCreate adds nothing beyond
 * BaseActivity, so no input is read and no request is sent.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.os.Bundle;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseActivity;

public class CloseAccountActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_closeaccount;
    }
}
