/*
 * Checks the accounts tab of the main screen against the test server. The header figures must
 * match the server's panel, the hide buttons must mask the total and drop the inactive coins, and
 * tapping a coin row must make that coin the default and return to the home tab with its data.
 * loginAndLoad, used here and by other tests, rebuilds the state that follows a restart.
 */
package com.android.unicorn.unicornandroid;

import com.android.unicorn.unicornandroid.activity.manager.AccountManagerActivity;
import com.android.unicorn.unicornandroid.fragment.account.AccountFragment;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.MinerModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.JsonUtils;

import static org.junit.Assert.assertEquals;

public class AccountTabTest extends ServerTestCase {

    /**
     * Logged in as after a restart: the saved user, a miner copied from it, and the account list
     * whose default sub-account becomes current.
     */
    public static void loginAndLoad(String mail, String password) {
        loginAs(mail, password);
        CommonData.loadCachedData();
        CommonData.loadAccountList();
        // Loading the account list is asynchronous; the wait ends once a default sub-account is
        // set.
        waitFor("default sub-account", CommonData::hasAccount);
    }

    @Test
    public void accountsTabShowsPanelHidesAndSwitchesCoin() {
        loginAndLoad("demo@mail.example", "demo1234");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = activity.mainFragment;
        click(main.bottomBar.tabs.get(1));
        AccountFragment tab = (AccountFragment) main.fragments[1];
        // The panel loads asynchronously, so the test waits for all six rows before reading any of
        // them.
        waitFor("panel rows", () -> tab.adapter.getItemCount() == 6);

        String panel = get("/user/v1/getUserPanel/?account=demo&authKey=" + CommonData.currentUser.getAuthKey());
        assertEquals("demo", text(tab.headerView, R.id.tv_username));
        assertEquals("主账户", text(tab.headerView, R.id.tv_remark));
        // The expected total is built from the same server panel the tab reads, so the test needs
        // no fixed amount.
        assertEquals("¥" + JsonUtils.getString(panel, "data.allAssets"), text(tab.totalProfit));
        assertEquals("共 5 账户", text(tab.headerView, R.id.tv_account_num));
        assertEquals("0.00%", text(row(tab.recyclerView, 1), R.id.tv_no_share)); // CFX: no shares

        click(tab.totalProfitTagView);
        assertEquals("*** ***", text(tab.totalProfit));
        click(tab.headerView.findViewById(R.id.iv_hide_inactive));
        assertEquals(3, tab.adapter.getItemCount());
        assertEquals("RVN", tab.adapter.getItem(1).t.coin);

        click(tab.headerView.findViewById(R.id.iv_change_account));
        assertEquals(AccountManagerActivity.class.getName(), nextStarted(activity));

        // Tapping a coin row switches to the home tab and makes that coin the default, while the
        // miner's account stays unchanged.
        tapRow(tab.recyclerView, 2);
        waitFor("home tab", () -> main.bottomBar.currentPosition == 0);
        assertEquals("RVN", CommonData.defaultCoin);
        assertEquals("demo", MinerModel.loadMinerInfo().getAccount());
        waitFor("RVN data", () -> CommonData.machineData != null && "RVN".equals(CommonData.machineData.coin));
    }
}
