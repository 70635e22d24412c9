/*
 * Adds a followed wallet address for a chosen coin. The address field may arrive prefilled from
 * the intent, and the coin starts as ETH but can be changed through SelectCoinPopupWindow.
 * Confirming hands the coin, address and remark to CommonData.addAddress and closes the screen; no
 * request is sent from here.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.widget.SelectCoinPopupWindow;

import unnamed.ToastUtils;

public class FollowActivity extends BaseActivity {
    public EditText addressEdit;
    public EditText remarkEdit;
    public TextView coinNameView;
    /**
     * Passed to CommonData.addAddress as is. coinNameView keeps its layout text until the popup
     * reports a pick.
     */
    public String selectedCoin = "ETH";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addressEdit = findViewById(R.id.edit_address);
        remarkEdit = findViewById(R.id.edit_remark);
        coinNameView = findViewById(R.id.tv_coin_name);
        // A pool's address handed on by ActivityStarter.openAddAddress.
        addressEdit.setText(getIntent().getStringExtra("address"));

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = addressEdit.getText().toString();
                // An empty address shows a toast and keeps the screen open. The remark may be
                // empty and is passed on as "".
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.show("请输入钱包地址");
                    return;
                }
                String remark = remarkEdit.getText().toString();
                CommonData.addAddress(selectedCoin,address,remark);
                FollowActivity.this.finish();
            }
        });

        findViewById(R.id.layout_select_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCoinPopupWindow window = new SelectCoinPopupWindow(v.getContext());
                window.setListener(new SelectCoinPopupWindow.OnCoinSelectListener() {
                    @Override
                    public void onCoinSelected(String coinName) {
                        // The coin is stored even if the label view is missing, so confirming
                        // still uses the pick.
                        FollowActivity.this.selectedCoin = coinName;
                        if (coinNameView != null) {
                            coinNameView.setText(coinName);
                        }
                    }
                });
                // The popup is anchored below the tapped row; a new popup is built on each tap.
                window.showBelow(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_follow;
    }
}
