/*
 * Handles the remark row of an address popup. It closes that popup and opens a note input whose
 * confirm goes to RemarkInputCallback.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.view.View;

import com.android.unicorn.unicornandroid.global.AddressModel;
import com.android.unicorn.unicornandroid.widget.NonamePopupWindow;
import com.android.unicorn.unicornandroid.widget.NoteCoinPopupWindow;

public class RemarkClickListener implements View.OnClickListener {
    /**
     * handler and address are package-visible because RemarkInputCallback reads them to reach the
     * activity and the address being renamed.
     */
    final ItemClickHandler handler;
    private final NonamePopupWindow window;
    final AddressModel address;

    public RemarkClickListener(ItemClickHandler itemClickHandler, NonamePopupWindow nonamePopupWindow, AddressModel addressModel) {
        this.handler = itemClickHandler;
        this.window = nonamePopupWindow;
        this.address = addressModel;
    }

    @Override
    public void onClick(View view) {
        window.closeWindow();
        NoteCoinPopupWindow popupWindow = new NoteCoinPopupWindow(view.getContext());
        popupWindow.setListener(new RemarkInputCallback(this));
        popupWindow.showAtCenter(view);
    }
}
