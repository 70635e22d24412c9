/*
 * Shows a dashboard for the selected coin: the address or account name with its remark, a health
 * label, share counts and rates, online and offline machine bars, balance, hash figures and a pie
 * chart of shares. All of it is read from the static CommonData fields currentMiner, defaultCoin
 * and machineData. onResume and the coin picker both call CommonData.reload and then refreshData.
 * refreshData takes one of three paths: with no miner it resets the header and share fields, with
 * a miner but no machine data it fills the header and clears the figures, and with data it fills
 * everything and rebuilds the chart.
 */
package com.android.unicorn.unicornandroid.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.setting.MinerDetailActivity;
import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.base.BaseMainFragment;
import com.android.unicorn.unicornandroid.global.AddressModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.GlobalMachineData;
import com.android.unicorn.unicornandroid.global.MinerModel;
import com.android.unicorn.unicornandroid.widget.NoteCoinPopupWindow;
import com.android.unicorn.unicornandroid.widget.SelectCoinPopupWindow;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.ChartData;
import unnamed.ColorUtils;
import com.github.mikephil.charting.highlight.Highlight;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.PowerChartPanel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import unnamed.ToastUtils;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.ValueTextHelper;

public class DataFragment extends BaseMainFragment {
    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads those
     * arguments.
     */
    public static DataFragment newInstance() {
        Bundle args = new Bundle();
        DataFragment fragment = new DataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DataFragment() {
        // Required empty public constructor
    }

    /**
     * View references assigned in onCreateView; refreshData writes to them, so it must not run
     * before that.
     */
    public TextView coinText;
    public TextView usernameText;
    public TextView remarkText;

    public TextView profitText;
    public TextView profitMoneyText;

    public TextView machineCountText;
    public TextView onlineText;
    public TextView offlineText;
    public View onlineLine;
    public View offlineLine;

    public TextView realPowerText;
    public TextView averagePowerText;
    public TextView localPowerText;
    public TextView diffPowerText;

    public PieChart machineChart;

    /**
     * Wraps the hash chart container; refreshData calls its refresh on every pass, before any
     * branch.
     */
    public PowerChartPanel hashPanel;
    public SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_data, container, false);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // A pull only calls CommonData.reload; the spinner keeps turning until refreshData next
        // runs, because finishRefresh is called only there.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadCommonData();
            }
        });
        hashPanel = new PowerChartPanel(view.findViewById(R.id.layout_data_hash));

        coinText = view.findViewById(R.id.tv_coin);
        usernameText = view.findViewById(R.id.tv_username);
        remarkText = view.findViewById(R.id.tv_remark);
        profitText = view.findViewById(R.id.tv_profit);
        profitMoneyText = view.findViewById(R.id.tv_profit_money);
        machineCountText = view.findViewById(R.id.tv_machine_count);
        onlineText = view.findViewById(R.id.tv_online);
        offlineText = view.findViewById(R.id.tv_offline);
        onlineLine = view.findViewById(R.id.line_oniline);
        offlineLine = view.findViewById(R.id.line_offiline);

        // A tap edits the remark of the current address, or, when the miner has no current
        // address, opens the account detail screen; with no miner at all it does nothing.
        usernameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonData.currentMiner == null) {
                    return;
                }

                final AddressModel currAddress = CommonData.currentMiner.getCurrAddress();
                if (currAddress != null) {
                    final NoteCoinPopupWindow p = new NoteCoinPopupWindow(view.getContext());
                    p.setListener(new NoteCoinPopupWindow.OnNoteConfirmListener() {
                        @Override
                        public void onNoteConfirmed(String note) {
                            // An empty note is refused with a toast, and nothing is stored.
                            if (TextUtils.isEmpty(note)) {
                                ToastUtils.show("请输入备注");
                                return;
                            }

                            // The remark is stored under the coin and address captured when the
                            // tap happened. It is then copied onto the address the miner holds
                            // now, saved with the miner, and shown at once without a full refresh.
                            CommonData.updateAddressRemark(currAddress.getCoin(), currAddress.getAddress(), note);
                            if (CommonData.currentMiner != null) {
                                CommonData.currentMiner.getCurrAddress().setRemark(note);
                                MinerModel.saveUser(CommonData.currentMiner);
                                remarkText.setText(note);
                            }

                        }
                    });
                    p.showAtCenter(view);
                } else {
                    UserAccountModel u = CommonData.getUserAccount();

                    // Opens the detail screen only for a logged-in user with an account object,
                    // passing it as the serializable "account" extra; otherwise the tap is
                    // ignored.
                    if(CommonData.isLoggedIn() && u != null) {
                        Intent intent = new Intent(view.getContext(), MinerDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("account", u);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            }
        });

        View selectcoinLayout = view.findViewById(R.id.layout_select_coin);
        selectcoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCoinPopupWindow p = new SelectCoinPopupWindow(view.getContext());
                p.setListener(new SelectCoinPopupWindow.OnCoinSelectListener() {
                    @Override
                    public void onCoinSelected(String coin) {

                        CommonData.defaultCoin = coin;
                        // Creating a miner when none exists moves refreshData off its reset path.
                        // Dropping the current address makes the header show the miner's account
                        // and remark, not an address from the previous coin.
                        if (CommonData.currentMiner == null) {
                            CommonData.currentMiner = new MinerModel();
                        }
                        CommonData.currentMiner.setCurrAddress(null);
                        CommonData.machineData = null;
                        CommonData.reload();
                        // machineData is null at this point, so this pass fills the coin, name
                        // and remark fields and clears the previous coin's figures.
                        refreshData();
                    }
                });
                p.showBelow(view);
            }
        });

        realPowerText = view.findViewById(R.id.tv_real_power);
        averagePowerText = view.findViewById(R.id.tv_average_power);
        localPowerText = view.findViewById(R.id.tv_local_power);
        diffPowerText = view.findViewById(R.id.tv_diff_power);
        machineChart = view.findViewById(R.id.chart_machine);
        // setupChart needs machineChart, which is assigned just above; data is attached later by
        // updatePieChart.
        setupChart();

        registerDataReceiver("com.uni.loadcoins", "com.uni.loadmachines");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the three-slice share chart from CommonData.machineData, which must be non-null; its
     * only caller, refreshData, calls it inside the branch that checked that. Each slice is 2 plus
     * ten times its share count, so an empty slice still shows. Because the chart uses percent
     * values, the percentages are of these weighted sums, not of raw counts. Example: 8 valid, 1
     * delayed and 1 invalid give 82, 12 and 12 out of 106, about 77.4%, 11.3% and 11.3%.
     */
    public final void updatePieChart() {
        PieChart chart = machineChart;

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        GlobalMachineData m = CommonData.machineData;
        float real = 2 + m.okShare * 10f;
        float timeout = 2 + m.dalayShare * 10f;
        float invalid = 2 + m.noShare * 10f;

        entries.add(new PieEntry(real, ""));
        entries.add(new PieEntry(timeout, ""));
        entries.add(new PieEntry(invalid, ""));

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0.1f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(1f);

        // Colors are matched to the entries by position: green for valid, yellow for delayed, red
        // for invalid.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(ColorUtils.getColor(getContext(), R.color.color_green));
        colors.add(ColorUtils.getColor(getContext(), R.color.color_yellow));
        colors.add(ColorUtils.getColor(getContext(), R.color.color_red));
        dataSet.setColors(colors);
        ChartData<IPieDataSet> data = new PieData(dataSet);

        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        chart.invalidate();
    }

    /**
     * Sets fixed styling once, from onCreateView. A hole of 82% radius with no translucent ring
     * leaves a thin donut, and values show as percentages of the slice total. Tapping a slice
     * highlights it, but both listener methods are empty, so nothing else happens.
     */
    public final void setupChart() {
        PieChart chart = machineChart;

        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(1, 11, 1, 1);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(82f);
        chart.setTransparentCircleRadius(0f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // The 1400 ms Y animation starts here, before any data is set.
        chart.animateY(1400, Easing.DEFAULT);
    }

    public final void reloadCommonData() {
        CommonData.reload();
    }

    /**
     * Reloads shared data and then redraws with whatever CommonData holds at this point.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadCommonData();
        refreshData();
    }

    /**
     * Runs only while the fragment's view exists, since it looks up views through getView().
     * Stopping the pull spinner and refreshing the hash panel happen on every path, before the
     * miner and data checks.
     */
    @Override
    public void refreshData() {
        refreshLayout.finishRefresh();
        hashPanel.refresh();

        TextView healthText = getView().findViewById(R.id.tv_health);
        TextView validText = getView().findViewById(R.id.tv_valid_data);
        TextView validRateText = getView().findViewById(R.id.tv_valid_rate);
        TextView timeoutText = getView().findViewById(R.id.tv_delay_data);
        TextView timeoutRateText = getView().findViewById(R.id.tv_delay_rate);
        TextView invalidText = getView().findViewById(R.id.tv_invalid_data);
        TextView invalidRateText = getView().findViewById(R.id.tv_invalid_rate);

        // Without a miner, only the header and share fields are reset; machine counts, balance,
        // hash figures and the chart keep their last values.
        if (CommonData.currentMiner == null) {
            invalidRateText.setText("");
            invalidText.setText("");
            timeoutRateText.setText("");
            healthText.setText("未知");
            validText.setText("");
            validRateText.setText("");
            timeoutText.setText("");
            coinText.setText("");
            usernameText.setText("");
            remarkText.setText("");

            return;
        }

        String coin = CommonData.defaultCoin;
        coinText.setText(coin);

        // Addresses longer than 16 characters keep only their first and last 8 characters around
        // "***", so a 42-character address shows as 19 characters; shorter ones show whole.
        if (CommonData.currentMiner.getCurrAddress() != null) {
            String address = CommonData.currentMiner.getCurrAddress().getAddress();
            String showAddr = address;
            if (address.length() > 16) {
                showAddr = address.substring(0, 8)
                        + "***"
                        + address.substring(address.length() - 8, address.length());
            }

            usernameText.setText(showAddr);

            remarkText.setText(CommonData.currentMiner.getCurrAddress().getRemark());

        } else {
            // With no current address, the miner's own account name and remark are shown.
            usernameText.setText(CommonData.currentMiner.getAccount());
            remarkText.setText(CommonData.currentMiner.getRemark());
        }

        GlobalMachineData m = CommonData.machineData;
        if (m != null) {
            String value = "";
            // Sum of the three share counts, reused by the health label and all three rates.
            int totalShare = m.okShare + m.dalayShare + m.noShare;
            if (totalShare == 0) {
                healthText.setText("未知");
            } else {
                // Integer division truncates the valid-share percentage: 181 of 200 gives 90,
                // which is not above 90 and so gets the middle label. Above 90 gets the top label,
                // 61 to 90 the middle one, and 60 or less the lowest.
                int healthRate = m.okShare * 100 / totalShare;
                if (healthRate > 90) {
                    healthText.setText("极好");
                } else if (healthRate > 60) {
                    healthText.setText("良好");
                } else {
                    healthText.setText("差");
                }
            }

            // Counts under 1000 are shown whole; larger ones are shown in thousands with one
            // decimal, so 2340 shows "2.3k".
            if (m.okShare < 1000) {
                value = m.okShare + "";
            } else {
                double n = m.okShare * 1.0 / 1000;
                value = String.format("%.1fk", n);
            }
            validText.setText(value);
            // Rate over the share sum with two decimals, so 150 of 200 shows "75.00%"; a zero sum
            // divides by 1 and shows "0.00%".
            value = String.format("%.2f", m.okShare * 100.0 / Math.max(1, totalShare)) + "%";
            validRateText.setText(value);

            // Delayed and invalid counts use the same thousands format and rate formula as valid
            // ones.
            if (m.dalayShare < 1000) {
                value = m.dalayShare + "";
            } else {
                double n = m.dalayShare * 1.0 / 1000;
                value = String.format("%.1fk", n);
            }
            timeoutText.setText(value);
            value = String.format("%.2f", m.dalayShare * 100.0 / Math.max(1, totalShare)) + "%";
            timeoutRateText.setText(value);

            if (m.noShare < 1000) {
                value = m.noShare + "";
            } else {
                double n = m.noShare * 1.0 / 1000;
                value = String.format("%.1fk", n);
            }
            invalidText.setText(value);
            value = String.format("%.2f", m.noShare * 100.0 / Math.max(1, totalShare)) + "%";
            invalidRateText.setText(value);

            machineCountText.setText("" + (m.onWorks + m.offWorks));
            onlineText.setText("" + m.onWorks);
            offlineText.setText("" + m.offWorks);
            // When one side is zero, its bar is removed (GONE) and frees its space. With no
            // machines at all, both bars keep their space but are hidden. Both start shown, as an
            // earlier refresh may have hidden one.
            onlineLine.setVisibility(View.VISIBLE);
            offlineLine.setVisibility(View.VISIBLE);
            if (m.onWorks > 0 && m.offWorks == 0) {
                offlineLine.setVisibility(View.GONE);
            } else if (m.onWorks == 0 && m.offWorks > 0) {
                onlineLine.setVisibility(View.GONE);
            } else if (m.onWorks == 0 && m.offWorks == 0) {
                onlineLine.setVisibility(View.INVISIBLE);
                offlineLine.setVisibility(View.INVISIBLE);
            } else {
                // When both sides are nonzero, each bar's weight comes from the other side's
                // count: 3 online and 1 offline give the online bar weight 1 and the offline bar
                // weight 3.
                LinearLayout.LayoutParams onlineLp = (LinearLayout.LayoutParams) onlineLine.getLayoutParams();
                LinearLayout.LayoutParams offlineLp = (LinearLayout.LayoutParams) offlineLine.getLayoutParams();
                onlineLp.weight = m.offWorks;
                offlineLp.weight = m.onWorks;
                onlineLine.setLayoutParams(onlineLp);
                offlineLine.setLayoutParams(offlineLp);

            }

            // The balance string is shown as is, and also passed with the selected coin to
            // ValueTextHelper for the money line.
            profitText.setText(m.balance);
            ValueTextHelper.showMoneyValue(profitMoneyText, CommonData.defaultCoin, m.balance);

            // Hash values are drawn in heave_black, with the difference in red, and each unit
            // follows in gray.
            int gray = ColorUtils.getColor(getContext(), R.color.color_gray);
            int heaveblack = ColorUtils.getColor(getContext(), R.color.heave_black);
            int red = ColorUtils.getColor(getContext(), R.color.color_red);

            ValueTextHelper.setColoredText(realPowerText, m.nowHash, heaveblack, " " + m.hashUnit, gray);
            ValueTextHelper.setColoredText(averagePowerText, m.dayHash, heaveblack, " " + m.hashUnit, gray);
            ValueTextHelper.setColoredText(localPowerText, m.dayLocalHash, heaveblack, " " + m.hashUnit, gray);
            ValueTextHelper.setColoredText(diffPowerText, m.dayLocalHashDiff, red, " %", gray);

            updatePieChart();
        } else {
            // No data for this coin yet: nothing of an earlier coin stays on screen.
            healthText.setText("未知");
            for (TextView text : new TextView[]{validText, validRateText, timeoutText, timeoutRateText, invalidText,
                    invalidRateText, machineCountText, onlineText, offlineText, profitText, profitMoneyText,
                    realPowerText, averagePowerText, localPowerText, diffPowerText}) {
                text.setText("");
            }
            machineChart.setData(null);
        }
    }

}
