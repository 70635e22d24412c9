/*
 * Checks the three pages under the home tab against the test server's wallet data. launch sets
 * CommonData.currentMiner before MainActivity is built, then waits until the shared
 * CommonData.machineData is filled and the Data page has written a machine count. Page lookups
 * idle the main looper first so that pending fragment commits are applied before child fragments
 * are searched. Several tests change CommonData fields (currentMiner, defaultCoin, machineData) in
 * place and then trigger a reload by pulling, picking a coin or calling refreshData. The
 * assertions rely on that order: change the state, then reload.
 */
package com.android.unicorn.unicornandroid;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.activity.WebViewActivity;
import com.android.unicorn.unicornandroid.activity.calculate.CalculateActivity;
import com.android.unicorn.unicornandroid.activity.setting.MinerDetailActivity;
import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.fragment.home.DataFragment;
import com.android.unicorn.unicornandroid.fragment.home.HomeFragment;
import com.android.unicorn.unicornandroid.fragment.machine.MachineFragment;
import com.android.unicorn.unicornandroid.fragment.profit.ProfitFragment;
import com.android.unicorn.unicornandroid.global.AddressModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.GlobalMachineData;
import com.android.unicorn.unicornandroid.global.MinerModel;
import com.android.unicorn.unicornandroid.widget.NoteCoinPopupWindow;
import com.android.unicorn.unicornandroid.widget.SelectCoinPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's Data, Machines and Profit pages against the server's wallet data.
 */
public class HomePagesTest extends ServerTestCase {

    /**
     * The Data page masks this address to its first and last eight characters, giving
     * "0x5f2c8e***3b6c5d2e".
     */
    static final String ADDRESS = "0x5f2c8e1b7a9d4c3e6f0a2b1c8d7e9f4a3b6c5d2e";

    /**
     * Set only by launch and read by home() and page(type), so those helpers work only after
     * launch.
     */
    MainActivity activity;

    /** Opens the main screen with the given miner and waits for its wallet data. */
    DataFragment launch(MinerModel miner) {
        // This must be set before the activity is built, because the pages load data for the
        // current miner when they start.
        CommonData.currentMiner = miner;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DataFragment data = page(DataFragment.class);
        // Both conditions are needed, because machineData can arrive before the Data page has
        // written its figures.
        waitFor("wallet data", () -> CommonData.machineData != null && data.machineCountText.length() > 0);
        return data;
    }

    static MinerModel minerOf(String account) {
        MinerModel miner = new MinerModel();
        miner.setAccount(account);
        return miner;
    }

    HomeFragment home() {
        return (HomeFragment) activity.mainFragment.fragments[0];
    }

    <T extends Fragment> T page(Class<T> type) {
        return page(activity, type);
    }

    /**
     * Searches only the child fragments of the first bottom-tab fragment and returns the first
     * instance of the type. If none matches, it throws an AssertionError naming the page.
     */
    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        shadowOf(getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.mainFragment.fragments[0];
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps a page's tab in the home TabLayout. */
    <T extends Fragment> T openPage(int index, Class<T> type) {
        // Clicking the tab's view moves the ViewPager the way a user's tap would, instead of
        // setting the current item directly.
        click(home().tabLayout.getTabAt(index).view);
        return page(type);
    }

    /** A finger pulls the layout down past its header and lets go. */
    static void pull(SmartRefreshLayout layout) {
        // All three events share the down time t. The finger moves from y=10 to 10 + touchSlop +
        // header height, so the drag clears both the slop and the whole header before release. For
        // example, with a slop of 8 and a header of 100, the finger ends at y=118.
        long t = SystemClock.uptimeMillis();
        float y = 10 + layout.touchSlop + layout.getHeaderHeight();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
        // Fails at once if the pull did not start a refresh, instead of timing out in a later
        // wait.
        assertEquals(RefreshState.Refreshing, layout.state);
    }

    @Test
    public void homeTabPagesDataMachinesProfit() {
        launch(minerOf("demo"));
        assertEquals(3, home().tabLayout.getTabCount());
        assertEquals("数据", home().tabLayout.getTabAt(0).getText());
        assertEquals("矿机", home().tabLayout.getTabAt(1).getText());
        assertEquals("收益", home().tabLayout.getTabAt(2).getText());
        openPage(2, ProfitFragment.class);
        // The click on the third tab must leave the pager on item 2.
        assertEquals(2, home().viewPager.getCurrentItem());
    }

    @Test
    public void dataPageShowsWalletFiguresChartAndPie() {
        MinerModel miner = minerOf("demo");
        miner.setRemark("主矿场");
        DataFragment data = launch(miner);
        View v = data.getView();
        assertEquals("ETH", data.coinText.getText().toString());
        assertEquals("demo", data.usernameText.getText().toString());
        assertEquals("主矿场", data.remarkText.getText().toString());
        // The demo wallet has 80480 valid, 658 delayed and 39 invalid shares, 81177 in total.
        // 80480 / 81177 gives 99.14% and 658 / 81177 gives 0.81%. Counts of 1000 and more show in
        // k, so 80480 becomes "80.5k".
        assertEquals("极好", text(v, R.id.tv_health));
        assertEquals("80.5k", text(v, R.id.tv_valid_data));
        assertEquals("99.14%", text(v, R.id.tv_valid_rate));
        assertEquals("658", text(v, R.id.tv_delay_data));
        assertEquals("0.81%", text(v, R.id.tv_delay_rate));
        assertEquals("39", text(v, R.id.tv_invalid_data));
        assertEquals("3", data.machineCountText.getText().toString());
        assertEquals("2", data.onlineText.getText().toString());
        assertEquals("1", data.offlineText.getText().toString());
        assertEquals("0.03127", data.profitText.getText().toString());
        assertEquals("157.60 MH/s", data.realPowerText.getText().toString());
        assertEquals("183.30 MH/s", data.averagePowerText.getText().toString());
        assertEquals("189.30 MH/s", data.localPowerText.getText().toString());
        // Matches (local − average) / average: 6 / 183.30 gives 3.27 %.
        assertEquals("3.27 %", data.diffPowerText.getText().toString());
        // Hash chart: the wallet's 12 hourly points, real then local.
        assertEquals(12, data.hashPanel.chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(167.8f, data.hashPanel.chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01);
        assertEquals(171.6f, data.hashPanel.chart.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.01);
        // Pie: valid, delayed, invalid slices of 2 + count * 10.
        assertEquals(2 + 80480 * 10f, data.machineChart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 1);
        assertEquals(2 + 39 * 10f, data.machineChart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.01);
    }

    @Test
    public void pullToRefreshReloadsDataPageForCurrentMiner() {
        DataFragment data = launch(minerOf("demo"));
        // Changing the shared miner and coin in place is enough, because the pull reloads with
        // whatever CommonData holds at that moment. demo2's ETC data, with 2 machines, then
        // replaces demo's.
        CommonData.currentMiner.setAccount("demo2");
        CommonData.defaultCoin = "ETC";
        pull(data.refreshLayout);
        waitFor("demo2's data", () -> "2".equals(data.machineCountText.getText().toString()));
        assertEquals("demo2", data.usernameText.getText().toString());
        assertEquals("ETC", data.coinText.getText().toString());
        // Two seconds of idling let the refresh layout finish closing, so its state returns to
        // None.
        idleFor(2000);
        assertEquals(RefreshState.None, data.refreshLayout.state);
    }

    @Test
    public void coinPickerSwitchesCoinAndReloads() {
        DataFragment data = launch(minerOf("demo"));
        click(data.getView().findViewById(R.id.layout_select_coin));
        SelectCoinPopupWindow picker = (SelectCoinPopupWindow) latestPopup();
        View rvn = row(picker.recyclerView, 4);
        assertEquals("RVN", text(rvn, R.id.tv_coin));
        rvn.performClick();
        assertEquals("RVN", data.coinText.getText().toString());
        // Until RVN's data arrives, none of ETH's figures stay.
        assertEquals("未知", text(data.getView(), R.id.tv_health));
        assertEquals("", data.machineCountText.getText().toString());
        assertEquals("", data.realPowerText.getText().toString());
        assertNull(data.machineChart.getData());
        waitFor("RVN data", () -> "2".equals(data.machineCountText.getText().toString()));
        assertEquals("RVN", CommonData.machineData.coin);
        assertEquals("84.6", data.profitText.getText().toString());
    }

    @Test
    public void tappingAddressNameEditsItsRemark() {
        // The address sits both in CommonData's map and as the miner's current address. A remark
        // edit must therefore update the map entry, the miner on screen and the saved miner that
        // loadMinerInfo reads back.
        CommonData.addAddress("ETH", ADDRESS, "旧备注");
        MinerModel miner = new MinerModel();
        miner.setCurrAddress(new AddressModel("ETH", ADDRESS, "旧备注"));
        DataFragment data = launch(miner);
        assertEquals("0x5f2c8e***3b6c5d2e", data.usernameText.getText().toString());
        assertEquals("旧备注", data.remarkText.getText().toString());
        assertEquals("3", data.machineCountText.getText().toString());

        click(data.usernameText);
        NoteCoinPopupWindow note = (NoteCoinPopupWindow) latestPopup();
        // Confirming with an empty note is refused with a toast, and the popup stays usable for
        // the second try.
        click(note.findView(R.id.tv_sure));
        assertEquals("请先输入备注", latestToast());
        ((EditText) note.findView(R.id.edit_note)).setText("新备注");
        click(note.findView(R.id.tv_sure));
        assertEquals("新备注", data.remarkText.getText().toString());
        assertEquals("新备注", CommonData.getAddresses("ETH").get(0).getRemark());
        assertEquals("新备注", MinerModel.loadMinerInfo().getCurrAddress().getRemark());
    }

    @Test
    public void tappingAccountNameOpensMinerDetailWhenLoggedIn() {
        loginAs("demo@mail.example", "demo1234");
        // The miner is copied from the logged-in user. The Data page shows the default account
        // "demo" only after the account list arrives, hence the wait.
        DataFragment data = launch(MinerModel.copyFromUser(CommonData.currentUser));
        waitFor("default account", () -> "demo".equals(data.usernameText.getText().toString()));
        click(data.usernameText);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MinerDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("demo", ((UserAccountModel) intent.getSerializableExtra("account")).account);

        // Once logged out, tapping the name starts nothing, even though the current miner still
        // has an account.
        CommonData.logout();
        CommonData.currentMiner = minerOf("demo");
        click(data.usernameText);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void machinesPageListsMinersMachinesAndRedrawsOnLoad() {
        launch(minerOf("demo"));
        MachineFragment machines = openPage(1, MachineFragment.class);
        RecyclerView list = machines.getView().findViewById(R.id.recyclerView);
        // The demo account's three machines, in server order, with rates shown to two decimals.
        assertEquals(3, machines.adapter.getItemCount());
        View first = row(list, 0);
        assertEquals("rig01", text(first, R.id.tv_machine_name));
        assertEquals("95.20", text(first, R.id.tv_real_rate));
        assertEquals("93.80", text(first, R.id.tv_day_rate));
        assertEquals("rig03", text(row(list, 2), R.id.tv_machine_name));

        // With a current address set, the next loadMachineData fetches that address's machines
        // instead of the account's. The list redraws on its own, which the first row's name
        // changing to "gpu-a" shows.
        CommonData.currentMiner.setCurrAddress(new AddressModel("ETH", ADDRESS, null));
        CommonData.loadMachineData();
        waitFor("the address's machines", () -> "gpu-a".equals(text(row(list, 0), R.id.tv_machine_name)));
        assertEquals(3, machines.adapter.getItemCount());
    }

    @Test
    public void profitPageShowsIncomesPayoutsAndLinks() {
        launch(minerOf("demo"));
        ProfitFragment profit = openPage(2, ProfitFragment.class);
        View header = profit.headerView;
        assertEquals("钱包总余额(ETH)", text(header, R.id.tv_wallet_tag));
        assertEquals("0.03127", text(header, R.id.tv_wallet_num));
        assertEquals("0.00108", text(header, R.id.tv_nobalance_value));
        assertEquals("0.00571", text(header, R.id.tv_yesbalance_value));
        assertEquals("0.005774", text(header, R.id.tv_lastest24_num));
        assertEquals("0.040418", text(header, R.id.tv_oneweek_value));
        assertEquals("0.0512", text(header, R.id.tv_lastpay_value));
        assertEquals("0.1546", text(header, R.id.tv_allpay_value));
        // One header row plus three payouts.
        assertEquals(1 + 3, profit.adapter.getItemCount());

        // Header is adapter position 0; the newest payout is row 1.
        View payout = row(profit.recyclerView, 1);
        assertEquals("0.0512", text(payout, R.id.tv_record_num));
        click(payout.findViewById(R.id.tv_record_txid));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://etherscan.io/tx/0x8a41d27c93e05bf6a14c2d98e7035f61b2c4a9d0", web.getStringExtra("url"));

        click(header.findViewById(R.id.tv_profit_calculate));
        assertEquals(CalculateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profitPullToRefreshReloadsMachineData() {
        launch(minerOf("demo"));
        ProfitFragment profit = openPage(2, ProfitFragment.class);
        // The pull reloads for whatever defaultCoin holds at that moment, so the header and payout
        // list switch to RVN: a balance of 84.6 and two payouts.
        CommonData.defaultCoin = "RVN";
        pull(profit.refreshLayout);
        waitFor("RVN balance", () -> "84.6".equals(text(profit.headerView, R.id.tv_wallet_num)));
        assertEquals("钱包总余额(RVN)", text(profit.headerView, R.id.tv_wallet_tag));
        assertEquals(1 + 2, profit.adapter.getItemCount());
        idleFor(2000);
        assertEquals(RefreshState.None, profit.refreshLayout.state);
    }

    /** Health: above 90 % valid is top, above 60 % good, else poor; counts from 1000 in k. */
    @Test
    public void shareHealthRatingAndThousandsFormat() {
        DataFragment data = launch(minerOf("demo"));
        View v = data.getView();
        // Each row is {valid, delayed, invalid}. 91/100 is above 90, so 极好. Exactly 90% is not
        // above 90, so 良好. 61% is 良好, and exactly 60% is 差. All zero gives 未知. 12345 of 14344 is
        // about 86%, so 良好.
        int[][] cases = {{91, 9, 0}, {90, 10, 0}, {61, 0, 39}, {60, 40, 0}, {0, 0, 0}, {12345, 999, 1000}};
        String[] health = {"极好", "良好", "良好", "差", "未知", "良好"};
        for (int i = 0; i < cases.length; i++) {
            GlobalMachineData m = new GlobalMachineData();
            m.okShare = cases[i][0];
            m.dalayShare = cases[i][1];
            m.noShare = cases[i][2];
            CommonData.machineData = m;
            data.refreshData();
            assertEquals("case " + i, health[i], text(v, R.id.tv_health));
        }
        // The last case stays on screen: 12345 shows as "12.3k", 999 stays plain, and 1000 becomes
        // "1.0k".
        assertEquals("12.3k", text(v, R.id.tv_valid_data));
        assertEquals("999", text(v, R.id.tv_delay_data));
        assertEquals("1.0k", text(v, R.id.tv_invalid_data));
        // With all counts at zero, the rate must read 0.00% rather than fail on the zero total.
        CommonData.machineData = new GlobalMachineData();
        data.refreshData();
        assertEquals("0.00%", text(v, R.id.tv_valid_rate));
    }

    /** A side with no machines loses its bar, which comes back once it has some. */
    @Test
    public void onlineOfflineBarsFollowTheCounts() {
        DataFragment data = launch(minerOf("demo"));
        // offWorks keeps its default of 0, so the offline bar is hidden until it becomes 1.
        GlobalMachineData m = new GlobalMachineData();
        m.onWorks = 2;
        CommonData.machineData = m;
        data.refreshData();
        assertEquals(View.GONE, data.offlineLine.getVisibility());
        m.offWorks = 1;
        data.refreshData();
        assertEquals(View.VISIBLE, data.offlineLine.getVisibility());
        assertEquals(View.VISIBLE, data.onlineLine.getVisibility());
    }
}
