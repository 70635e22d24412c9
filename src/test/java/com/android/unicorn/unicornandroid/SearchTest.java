/*
 * Tests of wallet search. type sets the search text and waits until the history header is hidden
 * and the list shows that wallet's coins plus one extra item. choose searches a wallet and taps a
 * coin row. It checks that the default coin and the saved miner were set and that MainActivity was
 * started. It then delivers that intent to a MainActivity controller it is given, checks that the
 * home tab is back and waits for that wallet's data. With an empty field the screen shows the
 * search history, and a clear button empties it.
 */
package com.android.unicorn.unicornandroid;

import android.content.Intent;
import android.view.View;

import com.android.unicorn.unicornandroid.activity.SearchActivity;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.MinerModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ServerTestCase {

    public static void type(SearchActivity activity, String wallet, int coins) {
        activity.searchEdit.setText(wallet);
        // A wallet with two coins, such as "demo", therefore gives three adapter items.
        waitFor("coins of " + wallet, () -> activity.headerView.getVisibility() == View.GONE
                && activity.adapter.getItemCount() == coins + 1);
    }

    /** Searches a wallet, chooses one of its coins and shows the main screen the row starts. */
    public static void choose(ActivityController<MainActivity> main, String wallet, int coins, int row, String coin) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(activity, wallet, coins);
        // Coin rows start at position 1, so row position r holds adapter item r - 1.
        assertEquals(coin, activity.adapter.getItem(row - 1).t.coin);
        tapRow(activity.recyclerView, row);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(coin, CommonData.defaultCoin);
        assertEquals(wallet, MinerModel.loadMinerInfo().getAccount());
        // The started intent reaches the running MainActivity, which has to show bottom-bar tab 0
        // again.
        main.newIntent(started).restart().start().resume();
        assertEquals(0, main.get().mainFragment.bottomBar.currentPosition);
        waitFor(wallet + "'s data", () -> CommonData.machineData != null
                && coin.equals(CommonData.machineData.coin) && wallet.equals(CommonData.machineData.wallet));
        // Stopping the activity lets the next choose call restart it with a new intent.
        main.pause().stop();
    }

    @Test
    public void choosingSearchedCoinSavesHistoryAndShowsItsData() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(0); // the home tab is laid out before the user leaves it
        // Going to tab 2 and stopping first means choose can confirm that the search brings the
        // user back to tab 0.
        click(main.get().mainFragment.bottomBar.tabs.get(2));
        main.pause().stop();
        choose(main, "demo", 2, 2, "RVN");
        assertEquals("RVN", CommonData.getSearchHistory().get(0).coin);

        // A second wallet of a coin already in the history shows that wallet, not the stored one.
        choose(main, "alice", 1, 1, "ETH");
        // The history keeps one entry per coin: RVN for demo and ETH for the last wallet make two
        // entries.
        choose(main, HomePagesTest.ADDRESS, 2, 2, "ETH");
        assertEquals(2, CommonData.getSearchHistory().size());
    }

    @Test
    public void emptyFieldShowsHistoryWhoseRowReusesStoredEntryAndClearEmptiesIt() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.GONE, activity.headerView.getVisibility());
        // With no history, the list holds only its one extra item.
        assertEquals(1, activity.adapter.getItemCount());
        type(activity, "demo", 2);
        tapRow(activity.recyclerView, 1);

        activity.searchEdit.setText("");
        assertEquals(View.VISIBLE, activity.headerView.getVisibility());
        // After one choice, the empty field shows the header and a single history row at position
        // 1, titled coin-wallet.
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("ETH-demo", text(row(activity.recyclerView, 1), R.id.tv_title));
        // Tapping the history row saves it again with the empty field: the stored entry is used.
        tapRow(activity.recyclerView, 1);
        assertEquals("demo", CommonData.currentMiner.getAccount());
        assertEquals(1, CommonData.getSearchHistory().size());

        click(activity.headerView.findViewById(R.id.iv_search_clear));
        assertEquals(View.GONE, activity.headerView.getVisibility());
        assertEquals(1, activity.adapter.getItemCount());
        // After clearing, getSearchHistory returns null instead of an empty list.
        assertNull(CommonData.getSearchHistory());

        // The answer for a word cleared before it arrived leaves the list alone.
        activity.searchEdit.setText("demo");
        activity.searchEdit.setText("");
        // Waiting for the pending requests lets the reply for "demo" arrive after the field has
        // been cleared.
        waitForRequests();
        assertEquals(1, activity.adapter.getItemCount());
    }
}
