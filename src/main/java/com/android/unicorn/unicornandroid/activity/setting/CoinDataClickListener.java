/*
 * Handles the first row of an address popup. It closes the popup, makes the address's coin the
 * global default coin, points the shared current miner at this address and opens the address
 * detail screen. Every value it changes lives in CommonData, and later screens read it from there.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.view.View;

import com.android.unicorn.unicornandroid.global.AddressModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.MinerModel;
import com.android.unicorn.unicornandroid.widget.NonamePopupWindow;

import unnamed.ActivityStarter;

public class CoinDataClickListener implements View.OnClickListener {
    private final ItemClickHandler handler;
    private final NonamePopupWindow window;
    private final AddressModel address;

    public CoinDataClickListener(ItemClickHandler itemClickHandler, NonamePopupWindow nonamePopupWindow, AddressModel addressModel) {
        this.handler = itemClickHandler;
        this.window = nonamePopupWindow;
        this.address = addressModel;
    }

    @Override
    public void onClick(View view) {
        window.closeWindow();
        CommonData.defaultCoin = address.getCoin();
        // A miner is created on demand so that setCurrAddress below has a target even when no
        // miner exists yet.
        if (CommonData.currentMiner == null) {
            CommonData.currentMiner = new MinerModel();
        }
        CommonData.currentMiner.setCurrAddress(address);
        ActivityStarter.startAddressDetail(view.getContext());
    }
}
