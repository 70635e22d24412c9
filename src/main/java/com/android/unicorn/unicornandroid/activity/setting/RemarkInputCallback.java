/*
 * Saves a confirmed remark for one followed address. It updates the stored address under the
 * activity's current coin and keeps the current miner's selected address in step when it is the
 * same address. It then reloads the list.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.text.TextUtils;

import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.MinerModel;
import com.android.unicorn.unicornandroid.widget.NoteCoinPopupWindow;

import unnamed.ToastUtils;

public class RemarkInputCallback implements NoteCoinPopupWindow.OnNoteConfirmListener {
    private final RemarkClickListener remarkClickListener;

    public RemarkInputCallback(RemarkClickListener remarkClickListener) {
        this.remarkClickListener = remarkClickListener;
    }

    @Override
    public void onNoteConfirmed(String value) {
        // Null or empty text only shows a toast and changes nothing.
        if (TextUtils.isEmpty(value)) {
            ToastUtils.show("请输入备注");
            return;
        }
        CommonData.updateAddressRemark(remarkClickListener.handler.activity.coinName, remarkClickListener.address.getAddress(), value);
        // Addresses are compared by their string. The miner is passed to MinerModel.saveUser only
        // when its selected address is the renamed one, and both null checks skip this when
        // nothing is selected.
        if (CommonData.currentMiner != null && CommonData.currentMiner.getCurrAddress() != null) {
            if (TextUtils.equals(CommonData.currentMiner.getCurrAddress().getAddress(), remarkClickListener.address.getAddress())) {
                CommonData.currentMiner.getCurrAddress().setRemark(value);
                MinerModel.saveUser(CommonData.currentMiner);
            }
        }
        remarkClickListener.handler.activity.reloadAccounts();

    }
}
