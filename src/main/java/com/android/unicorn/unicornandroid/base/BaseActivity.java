/*
 * Base for screens with a fixed layout. onCreate inflates the layout from getLayoutId. If that
 * layout has a view with id toolbar, onCreate gives it a back icon that closes the activity. A
 * LoadingDialog is built on first request and then reused.
 */
package com.android.unicorn.unicornandroid.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.android.unicorn.unicornandroid.R;

import me.yokeyword.fragmentation.SupportActivity;

import unnamed.LoadingDialog;

/**
 * @Description: 基础Activity
 */
public abstract class BaseActivity extends SupportActivity {

    public Toolbar toolbar;
    public LoadingDialog loadingDialog;

    /**
     * Subclasses return the layout resource that onCreate passes to setContentView.
     */
    public abstract int getLayoutId();

    public LoadingDialog getLoadingDialog() {

        // Built on the first call only; later calls return the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        return loadingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Must run after setContentView, because the lookup searches the inflated layout; the
        // result is null when the layout has no R.id.toolbar.
        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {

            toolbar.setNavigationIcon(R.drawable.ic_title_back_black);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
