/*
 * Pay-status popup whose only wired control is the cancel button, which closes the window; the
 * one-argument constructor picks layout_modify_paystatus and the other accepts any layout.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.view.View;

import com.android.unicorn.unicornandroid.R;

/**
 * 修改支付状态弹窗
 */
public class ModifyPayStatusWindow extends CommonPopupWindow {

    public ModifyPayStatusWindow(Context context) {
        this(context, R.layout.layout_modify_paystatus);
    }

    public ModifyPayStatusWindow(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void initViews() {
        findView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
    }
}
