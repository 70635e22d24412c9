/*
 * Popup that uses a caller-chosen layout and wires no views beyond the base window.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;

public class MachineOptionPopupWindow extends CommonPopupWindow {

    protected MachineOptionPopupWindow(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void initViews() {

    }
}
