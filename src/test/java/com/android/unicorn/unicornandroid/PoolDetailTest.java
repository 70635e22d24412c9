/*
 * Tests of the pool detail and pool data screens. PoolDetailActivity starts from a CoinEntity that
 * holds only a coin code and fetches the rest: header figures, a twelve-point chart and a list of
 * blocks. The links in the header start other screens. tap clicks a view, checks which screen
 * started and returns its intent so the extras can be read. PoolDataActivity opens on page 0 with
 * the first coin, Conflux. Given a "global" extra, it opens on page 1 with a GlobalDataFragment
 * instead.
 */
package com.android.unicorn.unicornandroid;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.unicorn.unicornandroid.activity.WebViewActivity;
import com.android.unicorn.unicornandroid.activity.helper.HelperActivity;
import com.android.unicorn.unicornandroid.activity.message.MessageDetailActivity;
import com.android.unicorn.unicornandroid.activity.pool.GlobalDataFragment;
import com.android.unicorn.unicornandroid.activity.pool.PoolDataActivity;
import com.android.unicorn.unicornandroid.activity.pool.PoolDataFragment;
import com.android.unicorn.unicornandroid.activity.pool.PoolDetailActivity;
import com.android.unicorn.unicornandroid.activity.setting.FollowActivity;
import com.android.unicorn.unicornandroid.http.CoinEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PoolDetailTest extends ServerTestCase {

    /** Taps the view and returns the intent of the screen it starts, checked by class. */
    static Intent tap(Activity activity, View view, Class<?> screen) {
        click(view);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void detailShowsPoolFiguresChartAndBlocksWithLinks() {
        CoinEntity coin = new CoinEntity();
        coin.coin = "ETH";
        // Only the coin code is set, so every figure shown later must come from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoolDetailActivity.class).putExtra("coin", coin);
        PoolDetailActivity activity = Robolectric.buildActivity(PoolDetailActivity.class, intent).setup().get();
        View header = activity.headerView;
        waitFor("pool detail", () -> text(header, R.id.tv_coinname).equals("Ethereum"));
        // The hash rate is shown with two decimals and a unit, 383.6 becoming "383.60 MH/s".
        assertEquals("383.60 MH/s", text(header, R.id.tv_coin_hash));
        assertEquals("6", text(header, R.id.tv_machine_num));
        assertEquals("15535217", text(header, R.id.tv_pool_height));
        assertEquals("0.1ETH", text(header, R.id.tv_pool_payoutset));
        // The chart holds twelve points, and the last one, at index 11, equals the header's hash
        // rate of 383.6.
        assertEquals(12, activity.chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(383.6f, activity.chart.getData().getDataSetByIndex(0).getEntryForIndex(11).getY(), 0.001f);
        assertEquals(6, activity.blockAdapter.getItemCount());
        // Scrolling and then idling lets row 1 be laid out before it is read.
        activity.recyclerView.scrollToPosition(1);
        idleFor(0);
        View block = row(activity.recyclerView, 1);
        assertEquals("15535217", text(block, R.id.tv_block_height));
        assertEquals("新块", text(block, R.id.tv_block_send));

        // The coin's homepage and block explorer links open in WebViewActivity through the "url"
        // extra.
        assertEquals("https://ethereum.example", tap(activity, header.findViewById(R.id.layout_master), WebViewActivity.class).getStringExtra("url"));
        assertEquals("https://etherscan.example/block/", tap(activity, header.findViewById(R.id.layout_explore), WebViewActivity.class).getStringExtra("url"));
        // The help link opens help article "1" in MessageDetailActivity with the helper flag set.
        Intent help = tap(activity, header.findViewById(R.id.layout_helper), MessageDetailActivity.class);
        assertEquals("1", help.getStringExtra("id"));
        assertTrue(help.getBooleanExtra("helper", false));
        // The add button passes the pool's mining address to FollowActivity through the "address"
        // extra.
        assertEquals("stratum+tcp://eth.mining.example:6688", tap(activity, header.findViewById(R.id.iv_add), FollowActivity.class).getStringExtra("address"));
    }

    @Test
    public void poolDataPageLoadsFirstCoinAndGlobalExtraOpensSecondTab() {
        PoolDataActivity activity = Robolectric.buildActivity(PoolDataActivity.class).setup().get();
        assertEquals(0, activity.viewPager.getCurrentItem());
        PoolDataFragment page = (PoolDataFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor("pool data", () -> text(page.getView(), R.id.tv_coinname).equals("Conflux"));
        // The address view puts the label 挖矿地址： before the mining address.
        assertEquals("挖矿地址：stratum+tcp://cfx.mining.example:3600", text(page.getView(), R.id.tv_address));
        assertEquals("1", text(page.getView(), R.id.tv_pool_block));
        assertEquals("stratum+tcp://cfx.mining.example:3600", tap(activity, page.getView().findViewById(R.id.iv_add), FollowActivity.class).getStringExtra("address"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoolDataActivity.class).putExtra("global", true);
        PoolDataActivity global = Robolectric.buildActivity(PoolDataActivity.class, intent).setup().get();
        assertEquals(1, global.viewPager.getCurrentItem());
        // Idling lets the pager create its pages. The global page is then found by type rather
        // than by position, and if none is found, second stays null and findViewById throws.
        idleFor(0);
        View second = null;
        for (Fragment f : global.getSupportFragmentManager().getFragments()) {
            if (f instanceof GlobalDataFragment) second = f.getView();
        }
        tap(global, second.findViewById(R.id.layout_helper), HelperActivity.class);
    }
}
