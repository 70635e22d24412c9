/*
 * Coin menu popup that wires only its touch layer, so a click on layout_touch closes the window.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.view.View;

import com.android.unicorn.unicornandroid.R;

/**
 * 币种菜单弹窗
 */
public class MenuCoinPopupWindow extends CommonPopupWindow {

    /**
     * The base inflates the given layout in the given context.
     */
    protected MenuCoinPopupWindow(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void initViews() {
        findView(R.id.layout_touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
    }
}
