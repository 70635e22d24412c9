/*
 * Responds to a tap on a row of the followed-address list by opening a popup for that row's
 * address. Each of the popup's three rows gets its own listener, built from this handler, the
 * popup and the address. That lets each listener close the popup and reach the activity through
 * this handler's activity field.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.global.AddressModel;
import com.android.unicorn.unicornandroid.widget.NonamePopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ItemClickHandler implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Package-visible so the unfollow listener and the remark callback can read the selected
     * coinName and call reloadAccounts.
     */
    final NoNameMinerActivity activity;

    public ItemClickHandler(NoNameMinerActivity noNameMinerActivity) {
        this.activity = noNameMinerActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserAccountModel userAccountModel = NoNameMinerActivity.getAdapter(activity).getItem(position);
        NonamePopupWindow window = new NonamePopupWindow(view.getContext());
        TextView tvAddress = window.findView(R.id.tv_address);
        // The row model's t field holds the AddressModel it was built from in reloadAccounts.
        AddressModel address = (AddressModel) userAccountModel.t;
        tvAddress.setText(address.getAddress());
        window.findView(R.id.layout_coin_data)
                .setOnClickListener(new CoinDataClickListener(this, window, address));
        window.findView(R.id.layout_coin_remark)
                .setOnClickListener(new RemarkClickListener(this, window, address));
        window.findView(R.id.layout_coin_unfollow)
                .setOnClickListener(new UnfollowClickListener(this, window, address));
        window.showAtCenter(view);
    }
}
