package com.android.unicorn.unicornandroid.widget;

public class MachineOptionPopupWindow extends CommonPopupWindow {

    protected MachineOptionPopupWindow() {
        super(null,0);
    }

    /**
     * Nothing to bind; the base constructor still calls this hook.
     */
    @Override
    public void initViews() {

    }
}
