/*
 * Drives the account manager screen against the test server. After logging in, loading the coins
 * and following one ETH address, it checks the sub-account rows and their add and manage links. It
 * then checks that picking the address, and later a sub-account, sets the current miner and coin
 * and reloads the home data. The same MainActivity serves both picks, so the second pick's data
 * must replace the first's.
 */
package com.android.unicorn.unicornandroid;

import android.content.Intent;
import android.view.View;

import com.android.unicorn.unicornandroid.activity.manager.AccountManagerActivity;
import com.android.unicorn.unicornandroid.activity.setting.FollowActivity;
import com.android.unicorn.unicornandroid.activity.setting.UserMinerActivity;
import com.android.unicorn.unicornandroid.fragment.home.DataFragment;
import com.android.unicorn.unicornandroid.fragment.machine.MachineFragment;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.MinerModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.android.unicorn.unicornandroid.AccountTabTest.loginAndLoad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountManagerTest extends ServerTestCase {

    static final String WALLET = "0x5f2c8e1b7a9d4c3e6f0a2b1c8d7e9f4a3b6c5d2e";

    @Test
    public void managerListsChosenCoinsAccountsAndAddressesAndPickingOneShowsIt() {
        loginAndLoad("demo@mail.example", "demo1234");
        CommonData.loadCoinList();
        // Coin loading is asynchronous, so the test waits for all five coins before it adds the
        // address and opens the screen.
        waitFor("coin list", () -> CommonData.coinList.size() == 5);
        CommonData.addAddress("ETH", WALLET, "矿机");
        AccountManagerActivity activity = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();

        // CFX, the first coin, has no followed address: only the header and the add entry follow
        // the sub-accounts.
        assertEquals(5, activity.accountAdapter.getItemCount());
        // Row 0 is the header with the manage link, the sub-accounts start at row 1 with the
        // default one marked, and row 4 holds the add entry.
        assertEquals("demo2", text(row(activity.accountRecyclerView, 2), R.id.tv_name));
        assertEquals(View.VISIBLE, row(activity.accountRecyclerView, 1).findViewById(R.id.iv_default).getVisibility());
        click(row(activity.accountRecyclerView, 4).findViewById(R.id.layout_add_follow));
        assertEquals(FollowActivity.class.getName(), nextStarted(activity));
        click(row(activity.accountRecyclerView, 0).findViewById(R.id.tv_manager));
        assertEquals(UserMinerActivity.class.getName(), nextStarted(activity));

        // On the fourth coin tab, the followed ETH address takes row 4 after the sub-accounts.
        tapRow(activity.tabRecyclerView, 3);
        assertEquals("矿机", text(row(activity.accountRecyclerView, 4), R.id.tv_remark));
        tapRow(activity.accountRecyclerView, 4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ETH", CommonData.defaultCoin);
        assertEquals(WALLET, MinerModel.loadMinerInfo().getCurrAddress().getAddress());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started).setup();
        // Data loads asynchronously, so the test waits until the machine data belongs to the
        // chosen wallet.
        waitFor("the address's data", () -> CommonData.machineData != null && WALLET.equals(CommonData.machineData.wallet));
        main.pause().stop();

        // demo2 has not mined ETH: zero figures and no machines replace the address's.
        tapRow(activity.accountRecyclerView, 2);
        // The stopped MainActivity is brought back with the new intent rather than built afresh,
        // so this covers a screen that already shows the address's data.
        main.newIntent(shadowOf(activity).getNextStartedActivity()).restart().start().resume();
        MinerModel miner = MinerModel.loadMinerInfo();
        assertEquals("demo2", miner.getAccount());
        assertNull(miner.getCurrAddress());
        DataFragment data = HomePagesTest.page(main.get(), DataFragment.class);
        waitFor("demo2's empty data", () -> "demo2".equals(CommonData.machineData.wallet)
                && "0".equals(text(data.machineCountText)));
        assertEquals("demo2", text(data.usernameText));
        assertEquals("0", text(data.profitText));
        assertEquals(0, HomePagesTest.page(main.get(), MachineFragment.class).adapter.getItemCount());
    }
}
