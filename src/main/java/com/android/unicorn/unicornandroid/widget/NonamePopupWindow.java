/*
 * Option popup built from layout_noname_option whose only wired control is tv_cancel, which closes
 * the window.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.view.View;

import com.android.unicorn.unicornandroid.R;

/**
 * 无名的选项弹窗
 */
public class NonamePopupWindow extends CommonPopupWindow {

    public NonamePopupWindow(Context context) {
        super(context, R.layout.layout_noname_option);
    }

    @Override
    public void initViews() {
        findView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
    }
}
