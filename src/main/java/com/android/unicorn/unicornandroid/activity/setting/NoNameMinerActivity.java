/*
 * Lists the addresses followed for one selected coin, ETH at start, and lets the user add another
 * through FollowActivity. reloadAccounts rebuilds the list from CommonData on every resume and
 * whenever a coin is picked in the header popup, so entries added in FollowActivity appear on
 * return. A row tap goes to ItemClickHandler. Its popup listeners change CommonData and then call
 * reloadAccounts on this activity.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.setting.adapter.UserAccountAdapter;
import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.global.AddressModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.widget.SelectCoinPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class NoNameMinerActivity extends BaseActivity {
    public UserAccountAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Key passed to CommonData.getAddresses. The popup listeners read it too, so they edit the
     * addresses of the coin on screen.
     */
    public String coinName = "ETH";
    public TextView coinView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_noname;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_add_miner).setOnClickListener((View view) -> {
            Intent intent = new Intent(view.getContext(), FollowActivity.class);
            startActivity(intent);
        });

        adapter = new UserAccountAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets it own the header view and the item click
        // dispatch.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new ItemClickHandler(this));

        // Inflated with no parent and set as the adapter's header, so it scrolls with the rows.
        // Its option area opens the coin selector.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_noname_header, null);
        adapter.setHeaderView(headerView);
        coinView = headerView.findViewById(R.id.tv_coin);
        headerView.findViewById(R.id.layout_option).setOnClickListener(view -> {
            SelectCoinPopupWindow window = new SelectCoinPopupWindow(view.getContext());
            window.setListener(coin -> {
                coinName = coin;
                coinView.setText(coin);
                // A newly picked coin updates the label first, then rebuilds the list for that
                // coin.
                reloadAccounts();
            });
            window.showBelow(view);
        });
    }

    /**
     * Wraps each address in a UserAccountModel. A null or empty result still calls replaceData
     * with an empty list, so the old coin's rows disappear.
     */
    public void reloadAccounts() {
        List<UserAccountModel> userAccountModels = new ArrayList<>();
        List<AddressModel> addresses = CommonData.getAddresses(coinName);
        if (addresses != null && !addresses.isEmpty()) {
            for (AddressModel address : addresses) {
                UserAccountModel userAccountModel = new UserAccountModel(address);
                userAccountModels.add(userAccountModel);
            }
        }
        adapter.replaceData(userAccountModels);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadAccounts();
    }

    /**
     * Static accessor used by ItemClickHandler to look up the tapped row's model.
     */
    public static UserAccountAdapter getAdapter(NoNameMinerActivity activity) {
        return activity.adapter;
    }
}
