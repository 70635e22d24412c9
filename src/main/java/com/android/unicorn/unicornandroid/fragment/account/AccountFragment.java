/*
 * Shows the account tab: a header with the current account, asset totals that can be masked and an
 * account count, above a list of coin panels from CommonData.panelData. onCreateView runs
 * initView, which wires the views, registers for the com.uni.loadcoins broadcast and calls
 * requestCoins. refreshData then redraws everything from CommonData on resume, on that broadcast
 * and after either header toggle. Startup and pull-to-refresh only call CommonData.loadPanelData.
 * Tapping a row stores its coin as the default and sends broadcasts.
 */
package com.android.unicorn.unicornandroid.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.manager.AccountManagerActivity;
import com.android.unicorn.unicornandroid.base.BaseMainFragment;
import com.android.unicorn.unicornandroid.fragment.account.adapter.AccountAdapter;
import com.android.unicorn.unicornandroid.fragment.account.model.AccountModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.PanelModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStarter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * @Description: 账户Fragment
 */
public class AccountFragment extends BaseMainFragment {

    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static AccountFragment newInstance() {
        Bundle args = new Bundle();

        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    public AccountAdapter adapter;

    public View headerView;

    /**
     * Both toggles start off and live only in this fragment instance; each tap flips one and
     * redraws.
     */
    public boolean hideInactive = false; // 是否隐藏未启用代币
    public boolean hideAmounts = false;  // 是否隐藏所有金额
    public TextView totalProfitTagView;
    public TextView totalProfit;
    public TextView last24Profit;
    public TextView lastDayProfit;

    @Override
    public void loadData() {
        refreshData();
    }

    @Override
    public void refreshData() {

        // Stops the pull-to-refresh indicator first, so it ends on every redraw, including the
        // early return below and redraws from onResume.
        refreshLayout.finishRefresh();

        // Needs initView to have run, because refreshLayout, headerView and adapter are set there.
        TextView tvAccountNum = headerView.findViewById(R.id.tv_account_num);
        TextView tvUsername = headerView.findViewById(R.id.tv_username);
        TextView tvRemark = headerView.findViewById(R.id.tv_remark);

        // With no account, the header text and amounts are cleared and the list is emptied,
        // whatever panelData holds.
        if (!CommonData.hasAccount()) {
            tvUsername.setText("");
            tvRemark.setText("");

            totalProfit.setText("");
            last24Profit.setText("");
            lastDayProfit.setText("");

            tvAccountNum.setText("共 0 账户");
            adapter.replaceData(new ArrayList<>());
            return;
        }

        // 设置账户信息
        tvUsername.setText(CommonData.currentAccount.account);
        // A null or empty remark shows the "未备注" placeholder.
        if (!TextUtils.isEmpty(CommonData.currentAccount.remark)) {
            tvRemark.setText(CommonData.currentAccount.remark);
        } else {
            tvRemark.setText("未备注");
        }

        // While panelData is null, the amounts, account count and list keep their previous content.
        if (CommonData.panelData != null) {

            // Masking changes only what is shown; the panelData values stay and reappear when
            // hideAmounts flips back.
            if (hideAmounts) {
                totalProfit.setText("*** ***");
                last24Profit.setText("*** ***");
                lastDayProfit.setText("*** ***");
            } else {
                totalProfit.setText("¥" + CommonData.panelData.allAssets);
                last24Profit.setText("¥" + CommonData.panelData.h24Assets);
                lastDayProfit.setText("¥" + CommonData.panelData.dayAssets);
            }

            // The count comes from the full coinList size, so hiding inactive coins does not
            // change it.
            if (CommonData.panelData.coinList != null) {
                tvAccountNum.setText("共 " + CommonData.panelData.coinList.size() + " 账户");
            } else {
                tvAccountNum.setText("共 0 账户");
            }

            List<AccountModel> referenceData = new ArrayList<>();

            List<PanelModel> dataList = CommonData.panelData.coinList;

            if (dataList != null) {
                // Example: a coinList with isRun values 1, 0, 1 gives three rows normally and two
                // when hideInactive is set, while the header still reads "共 3 账户".
                for (int a = 0; a < dataList.size(); a++) {
                    PanelModel panel = dataList.get(a);

                    if (!hideInactive) {
                        referenceData.add(new AccountModel(panel));
                    } else if (panel.isRun == 1) {
                        referenceData.add(new AccountModel(panel));
                    }
                }
            }

            // replaceData swaps in the whole new list, so rows are rebuilt on each redraw rather
            // than merged.
            adapter.replaceData(referenceData);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_account, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from CommonData each time the fragment resumes, for example after returning from
        // AccountManagerActivity.
        refreshData();
    }

    private void initView(@NonNull View view) {

        // Runs on each onCreateView and is paired with the unregister in the base class's
        // onDestroyView.
        registerDataReceiver("com.uni.loadcoins");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only requests new data; the list changes when refreshData next runs, and that
                // run also stops this spinner.
                requestCoins(); // 更新代币数据
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);

        // The header is inflated without a parent and is handed to the adapter as its header view
        // further down.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_account_header, null);

        totalProfitTagView = headerView.findViewById(R.id.tv_total_profit_tag);
        totalProfitTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAmounts = !hideAmounts;
                // setCompoundDrawables draws with the drawable's own bounds, so setBounds must
                // come first or the icon would have no size.
                Drawable topDrawable = getResources().getDrawable(!hideAmounts ? R.drawable.ic_visible_data : R.drawable.ic_invisible_data);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                totalProfitTagView.setCompoundDrawables(null, null, topDrawable, null);
                refreshData();
            }
        });
        totalProfit = headerView.findViewById(R.id.tv_total_profit);
        last24Profit = headerView.findViewById(R.id.tv_last24_profit);
        lastDayProfit = headerView.findViewById(R.id.tv_lastday_profit);

        final ImageView hideInactiveView = headerView.findViewById(R.id.iv_hide_inactive);
        hideInactiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInactive = !hideInactive;
                // The icon shows the new state: the open icon while inactive coins are hidden.
                hideInactiveView.setImageResource(hideInactive ? R.drawable.ic_planet_open : R.drawable.ic_planet_not_open);
                refreshData();
            }
        });

        View changeAccountView = headerView.findViewById(R.id.iv_change_account);
        changeAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this fragment's context and AccountManagerActivity to
                // ActivityStarter.start.
                ActivityStarter.start(getContext(), AccountManagerActivity.class);
            }
        });

        adapter = new AccountAdapter();

        // 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        adapter.setHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row holds an AccountModel whose t is the PanelModel wrapped in refreshData.
                AccountModel model = (AccountModel) adapter.getItem(position);
                PanelModel item = model.t;

                // The coin is stored and saved before the broadcasts go out, so handlers that read
                // CommonData see the new choice.
                CommonData.defaultCoin = item.coin;
                CommonData.saveCurrentCoin(); // 保存代币数据

                CommonData.sendBroadcastAction("com.main.change_tab");
                // This is the action registered in initView, so this fragment also redraws through
                // its own receiver.
                CommonData.sendBroadcastAction("com.uni.loadcoins");
            }
        });

        // Asks for panel data once, when the view is built; the list fills the next time
        // refreshData runs.
        requestCoins();
    }

    private void requestCoins() {
        CommonData.loadPanelData();
    }
}
