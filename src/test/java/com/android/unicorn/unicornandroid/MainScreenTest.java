/*
 * Covers start-up and the main screen. The application's onCreate restores the saved user, miner
 * and address map into CommonData. The main fragment then shows its first tab, and
 * WorkIntentService starts ten seconds later. Other tests switch bottom-bar tabs, leave with a
 * double back, run the service's handler directly, and check that logout clears the saved miner in
 * LocalStore while other keys stay.
 */
package com.android.unicorn.unicornandroid;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.fragment.account.AccountFragment;
import com.android.unicorn.unicornandroid.fragment.pools.PoolsFragment;
import com.android.unicorn.unicornandroid.global.AddressModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.MinerModel;
import com.android.unicorn.unicornandroid.work.WorkIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.LocalStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up, the bottom bar, leaving with back, the background work and the shared store.
 */
public class MainScreenTest extends ServerTestCase {

    static final String ADDRESS = "0x5f2c8e1b7a9d4c3e6f0a2b1c8d7e9f4a3b6c5d2e";

    /**
     * The test application, used to rerun onCreate and to read the services it started.
     */
    Application app = RuntimeEnvironment.getApplication();

    MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startupRestoresSavedStateAndStartsWorkServiceTenSecondsLater() {
        loginAs("demo@mail.example", "demo1234");
        MinerModel miner = new MinerModel();
        miner.setCurrAddress(new AddressModel("ETH", ADDRESS, "我的矿机"));
        // The miner and the address are saved through MinerModel and CommonData, so the restart
        // below passes only if both were persisted.
        MinerModel.saveUser(miner);
        CommonData.addAddress("ETH", ADDRESS, "我的矿机");
        // A new process: nothing in memory until the application starts.
        CommonData.currentUser = null;
        CommonData.addressMap.clear();
        // onCreate must bring the user, the miner and the addresses back from storage.
        app.onCreate();
        assertEquals("demo@mail.example", CommonData.currentUser.getPhone());
        assertEquals(ADDRESS, CommonData.currentMiner.getCurrAddress().getAddress());
        assertEquals("我的矿机", CommonData.getAddresses("ETH").get(0).getRemark());

        MainActivity activity = launch();
        assertTrue(activity.mainFragment.isAdded());
        assertEquals(4, activity.mainFragment.bottomBar.tabs.size());
        assertFalse(activity.mainFragment.fragments[0].isHidden());
        TextView remark = activity.findViewById(R.id.tv_remark);
        assertEquals("我的矿机", remark.getText().toString());

        // The service start is delayed: nothing has started at 9.9 s, and another 100 ms starts
        // it.
        idleFor(9900);
        assertNull(shadowOf(app).getNextStartedService());
        idleFor(100);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WorkIntentService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void tappingTabsShowsTheirFragmentsWithData() {
        loginAs("demo@mail.example", "demo1234");
        MainFragment main = launch().mainFragment;
        // Tab 1 shows fragments[1] and hides the one that was visible; the fragments are hidden
        // and shown rather than replaced.
        click(main.bottomBar.tabs.get(1));
        AccountFragment accounts = (AccountFragment) main.fragments[1];
        assertFalse(accounts.isHidden());
        assertTrue(main.fragments[0].isHidden());
        // A header row plus five rows; the pools list below also counts a header plus five coin
        // rows.
        waitFor("account panel", () -> accounts.adapter.getItemCount() == 1 + 5);
        assertEquals("demo", ((TextView) accounts.headerView.findViewById(R.id.tv_username)).getText().toString());

        click(main.bottomBar.tabs.get(2));
        PoolsFragment pools = (PoolsFragment) main.fragments[2];
        assertFalse(pools.isHidden());
        assertTrue(accounts.isHidden());
        waitFor("coin rows", () -> pools.adapter.getItemCount() == 1 + 5);
    }

    @Test
    public void backOnceToastsAndTwiceLeaves() {
        MainActivity activity = launch();
        // The first back press only toasts; the second one finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出", latestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void workServiceRefreshesMinersMachineData() {
        MinerModel miner = new MinerModel();
        miner.setAccount("demo2");
        CommonData.currentMiner = miner;
        CommonData.defaultCoin = "ETC";
        // launch only records the start intent, so the handler is called by hand on a created
        // service.
        WorkIntentService.launch();
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(WorkIntentService.class, intent).create().get().onHandleIntent(intent);
        waitFor("machine data", () -> CommonData.machineData != null);
        // The service loads for the current miner's account and defaultCoin, so demo2's ETC data
        // with two online machines arrives.
        assertEquals("demo2", CommonData.machineData.wallet);
        assertEquals(2, CommonData.machineData.worksOnline.size());
    }

    /** One store: logout drops user and the miner MinerModel saved; settings stay. */
    @Test
    public void logoutRemovesSavedMinerWhileRestartKeepsUserAndMiner() {
        loginAs("demo@mail.example", "demo1234");
        MinerModel miner = MinerModel.copyFromUser(CommonData.currentUser);
        miner.setAccount("demo2");
        MinerModel.saveUser(miner);
        LocalStore store = LocalStore.getInstance(app);
        store.putBoolean("CONFIG_APP_KEY", true);
        // Reading the store back shows that saveUser persisted the miner with its changed account.
        CommonData.loadCachedData();
        assertEquals("demo@mail.example", CommonData.currentUser.getPhone());
        assertEquals("demo2", CommonData.currentMiner.getAccount());

        CommonData.loadAccountList(); // answered after the logout, which it must not undo
        CommonData.logout();
        // Waiting lets the account-list reply land after the logout, so the null checks below show
        // that the reply did not restore the account.
        waitForRequests();
        assertNull(CommonData.getCurrentAccount());
        // The miner was saved under "miner_key", which reads null after logout.
        assertNull(store.getString("miner_key"));
        CommonData.loadCachedData();
        assertNull(CommonData.currentUser);
        assertNull(CommonData.currentMiner);
        // The unrelated setting survives, so logout removes only the user and miner data.
        assertTrue(store.getBoolean("CONFIG_APP_KEY"));
    }
}
