/*
 * Shows mining earnings as a payout list under a header of balance and income figures, all read
 * from the shared CommonData.machineData. onCreateView builds the header, list and refresh layout,
 * and it must run before refreshData, which uses those views. refreshData runs on every resume. It
 * fills the header and list from the current machine data, or blanks them when there is none.
 * Pulling to refresh only asks CommonData to reload, and the spinner stops when refreshData next
 * runs. Tapping a payout's transaction id passes a transaction URL to ActivityStarter.openUrl.
 */
package com.android.unicorn.unicornandroid.fragment.profit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.calculate.CalculateActivity;
import com.android.unicorn.unicornandroid.base.BaseMainFragment;
import com.android.unicorn.unicornandroid.fragment.profit.adapter.ProfitAdapter;
import com.android.unicorn.unicornandroid.fragment.profit.model.ProfitModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.GlobalMachineData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStarter;
import unnamed.ValueTextHelper;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ProfitFragment extends BaseMainFragment {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Created in onCreateView. refreshData replaces all of its rows on each call.
     */
    public ProfitAdapter adapter;
    public View headerView;

    public static ProfitFragment newInstance() {

        Bundle args = new Bundle();
        ProfitFragment fragment = new ProfitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshData() {
        // Stops the pull-to-refresh spinner first, so it also ends when there is no machine data
        // and the method returns early.
        refreshLayout.finishRefresh();

        //加载钱包余额
        TextView tvWalletTag = headerView.findViewById(R.id.tv_wallet_tag);
        TextView tvWalletNum = headerView.findViewById(R.id.tv_wallet_num);
        TextView tvWalletMoney = headerView.findViewById(R.id.tv_wallet_money);

        //加载收益
        TextView tvNoBalance = headerView.findViewById(R.id.tv_nobalance_value);
        TextView tvYesBalance = headerView.findViewById(R.id.tv_yesbalance_value);

        TextView tvOneDayTag = headerView.findViewById(R.id.tv_oneday_tag);

        TextView tvOneWeekTag = headerView.findViewById(R.id.tv_oneweek_tag);
        //加载24-小时收益
        TextView tvLastest24Tag = headerView.findViewById(R.id.tv_lastest24_tag);
        TextView tvLastest24Num = headerView.findViewById(R.id.tv_lastest24_num);
        TextView tvLastest24Money = headerView.findViewById(R.id.tv_lastest24_money);
        //昨日收益
        TextView tvYestoday = headerView.findViewById(R.id.tv_yestoday_value);
        //上次支付
        TextView tvLastPay = headerView.findViewById(R.id.tv_lastpay_value);
        //总支付
        TextView tvAllPay = headerView.findViewById(R.id.tv_allpay_value);
        //阔多天收益
        TextView tvOneDay = headerView.findViewById(R.id.tv_oneday_value);
        TextView tvOneDayMoney = headerView.findViewById(R.id.tv_oneday_money);

        TextView tvOneWeek = headerView.findViewById(R.id.tv_oneweek_value);
        TextView tvOneWeekMoney = headerView.findViewById(R.id.tv_oneweek_money);

        //支付列表
        GlobalMachineData globalMachineData = CommonData.machineData;
        // With no machine data, this branch clears the list and every value label. The tags show
        // (0) where the coin name would go, for example 钱包总余额(0).
        if(globalMachineData==null){
            adapter.replaceData(new ArrayList<>());
            //初始化数据
            tvWalletTag.setText("钱包总余额(0)");
            tvWalletNum.setText("");
            tvWalletMoney.setText("");
            tvNoBalance.setText("");
            tvYesBalance.setText("");
            tvOneDayTag.setText("一天(0)");
            tvOneWeekTag.setText("一周(0)");
            tvLastest24Tag.setText("过去24小时收益(0)");
            tvLastest24Num.setText("");
            tvLastest24Money.setText("");
            tvYestoday.setText("");
            tvLastPay.setText("");
            tvAllPay.setText("");
            tvOneDay.setText("");
            tvOneDayMoney.setText("");
            tvOneWeek.setText("");
            tvOneWeekMoney.setText("");
            // Returning here keeps the code below from dereferencing the missing machine data.
            return;
        }

        List<GlobalMachineData.PayData> payData = globalMachineData.payData;
        // A null or empty payData empties the list, so no earlier payouts stay on screen.
        if(payData!=null && !payData.isEmpty()) {
            // Each PayData becomes one ProfitModel row with the default TYPE_PROFIT, in payData's
            // order.
            List<ProfitModel> datas = new ArrayList<>();
            for(GlobalMachineData.PayData item : payData) {
                ProfitModel model = new ProfitModel(item);
                datas.add(model);
            }
            adapter.replaceData(datas);
        } else {
            adapter.replaceData(new ArrayList<>());
        }

        //钱包余额
        tvWalletTag.setText("钱包总余额("+CommonData.machineData.coin+")");
        // The tag above embeds the coin name, so coin X gives 钱包总余额(X).
        tvWalletNum.setText(CommonData.machineData.balance);
        // The number label shows the raw amount, and showMoneyValue fills the money label from the
        // same coin and amount.
        ValueTextHelper.showMoneyValue(tvWalletMoney,CommonData.machineData.coin,CommonData.machineData.balance);

        // These two balances get no money label and are shown exactly as received.
        tvNoBalance.setText(CommonData.machineData.noBalance);
        tvYesBalance.setText(CommonData.machineData.yesBalance);

        // The period tags name the coin the same way the wallet tag does.
        tvOneDayTag.setText("一天("+CommonData.machineData.coin+")");
        tvOneWeekTag.setText("一周("+CommonData.machineData.coin+")");

        tvLastest24Tag.setText("过去24小时收益("+CommonData.machineData.coin+")");
        // The 24-hour amount is written raw here and converted to money on the next line.
        tvLastest24Num.setText(CommonData.machineData.dayIncome);
        ValueTextHelper.showMoneyValue(tvLastest24Money,CommonData.machineData.coin,CommonData.machineData.dayIncome);

        tvYestoday.setText(CommonData.machineData.dayIncome);

        tvLastPay.setText(CommonData.machineData.lastPay);

        tvAllPay.setText(CommonData.machineData.allPay);

        // One-day and one-week earnings each pair a raw amount with a money label that
        // showMoneyValue fills from the same coin.
        tvOneDay.setText(CommonData.machineData.daySy);
        ValueTextHelper.showMoneyValue(tvOneDayMoney,CommonData.machineData.coin,CommonData.machineData.daySy);

        tvOneWeek.setText(CommonData.machineData.weekSy);
        ValueTextHelper.showMoneyValue(tvOneWeekMoney,CommonData.machineData.coin,CommonData.machineData.weekSy);
    }

    public final void reloadMachineData() {
        // Only starts the reload and does not itself update any view. The screen changes when
        // refreshData runs afterwards.
        CommonData.loadMachineData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_profit, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Inflated without a parent, so the header root's layout params are not applied. The
        // adapter later adds it as a header row.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_profit_header, null);

        View marketHead = headerView.findViewById(R.id.tv_profit_calculate);
        // The calculate link sits in the header, so its listener is set on the header view rather
        // than on the fragment layout.
        marketHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), CalculateActivity.class);
                getActivity().startActivity(intent);
            }
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // A pull calls reloadMachineData only. Stopping the spinner is left to refreshData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadMachineData();
            }

        });

        //初始化RecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProfitAdapter();
        recyclerView.setAdapter(adapter);
        // Once set, the header sits above the payout rows in the list.
        adapter.setHeaderView(headerView);
        // Receives taps on child views that ProfitAdapter.convert registers with
        // addOnClickListener. Only the transaction id view is acted on.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_record_txid) {
                    // Reads through the field rather than the callback parameter of the same name,
                    // so getItem returns a ProfitModel without a cast.
                    ProfitModel item = ProfitFragment.this.adapter.getItem(position);
                    // The row's address is appended to a fixed explorer prefix ending in /tx/, so
                    // address a1 gives that prefix followed by a1.
                    String url = "https://etherscan.io/tx/" + item.t.address;
                    ActivityStarter.openUrl(view.getContext(), url);
                }
            }
        });

        registerDataReceiver("com.uni.loadmachines");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means returning from CalculateActivity shows the latest
        // machine data without a pull.
        refreshData();
    }
}
