/*
 * Handles the unfollow row of an address popup. It removes the address from CommonData under the
 * activity's current coin and rebuilds the list.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.text.TextUtils;
import android.view.View;

import com.android.unicorn.unicornandroid.global.AddressModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.MinerModel;
import com.android.unicorn.unicornandroid.widget.NonamePopupWindow;

public class UnfollowClickListener implements View.OnClickListener {
    private final ItemClickHandler handler;
    private final NonamePopupWindow window;
    private final AddressModel address;

    public UnfollowClickListener(ItemClickHandler itemClickHandler, NonamePopupWindow nonamePopupWindow, AddressModel addressModel) {
        this.handler = itemClickHandler;
        this.window = nonamePopupWindow;
        this.address = addressModel;
    }

    @Override
    public void onClick(View view) {
        window.closeWindow();
        CommonData.removeAddress(handler.activity.coinName, address.getAddress());
        // If the removed address is the miner's selected one, the selection is cleared and the
        // miner is passed to MinerModel.saveUser, so no removed address stays selected. The null
        // checks skip this when no miner or no selection exists.
        if (CommonData.currentMiner != null && CommonData.currentMiner.getCurrAddress() != null) {
            if (TextUtils.equals(CommonData.currentMiner.getCurrAddress().getAddress(), address.getAddress())) {
                CommonData.currentMiner.setCurrAddress(null);
                MinerModel.saveUser(CommonData.currentMiner);
            }
        }
        // The reload reads coinName again, so the list stays on the coin the address was just
        // removed from.
        handler.activity.reloadAccounts();

    }
}
