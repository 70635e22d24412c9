package com.android.unicorn.unicornandroid.widget;

import android.view.View;

import com.android.unicorn.unicornandroid.R;

/**
 * 币种菜单弹窗
 */
public class MenuCoinPopupWindow extends CommonPopupWindow {

    /**
     * The base is built with a null context and layout id 0.
     */
    protected MenuCoinPopupWindow() {
        super(null, 0);
    }

    @Override
    public void initViews() {
        // Tapping the layout_touch area closes the window.
        findView(R.id.layout_touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
    }
}
