/*
 * Tests of MainActivity's third bottom-bar tab (index 2), the PoolsFragment. openPools clicks that
 * tab and waits for six adapter items. started reads the next launched screen, checks its class
 * and returns its intent. startedCoin reads the coin code from the CoinEntity that
 * PoolDetailActivity receives. The tests cover the coin rows, the news marquee and header
 * shortcuts, and pull-to-refresh.
 */
package com.android.unicorn.unicornandroid;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.activity.SearchActivity;
import com.android.unicorn.unicornandroid.activity.calculate.CalculateActivity;
import com.android.unicorn.unicornandroid.activity.helper.HelperActivity;
import com.android.unicorn.unicornandroid.activity.message.MessageActivity;
import com.android.unicorn.unicornandroid.activity.pool.PoolDetailActivity;
import com.android.unicorn.unicornandroid.fragment.pools.PoolsFragment;
import com.android.unicorn.unicornandroid.fragment.pools.model.PoolModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.http.CoinEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PoolsTabTest extends ServerTestCase {

    MainActivity activity;

    PoolsFragment openPools() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.mainFragment.bottomBar.tabs.get(2));
        PoolsFragment pools = (PoolsFragment) activity.mainFragment.fragments[2];
        // The adapter holds six items, while the refresh test expects five entries in
        // CommonData.coinList.
        waitFor("coin rows", () -> pools.adapter.getItemCount() == 6);
        return pools;
    }

    /** The screen started last, checked by class; returns its intent. */
    Intent started(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    String startedCoin() {
        return ((CoinEntity) started(PoolDetailActivity.class).getSerializableExtra("coin")).coin;
    }

    @Test
    public void coinRowsShowServerCoinsAndOpenTheirDetail() {
        PoolsFragment pools = openPools();
        // Row 4 has to be scrolled to and laid out before its views exist.
        pools.recyclerView.scrollToPosition(4);
        idleFor(0);
        View row = row(pools.recyclerView, 4);
        assertEquals("ETH", ((TextView) row.findViewById(R.id.tv_coinname)).getText().toString());
        // The price is shown with a yuan sign and two decimals.
        assertEquals("¥25380.50", ((TextView) row.findViewById(R.id.tv_pool_price)).getText().toString());
        click(row);
        assertEquals("ETH", startedCoin());
    }

    @Test
    public void marqueeShowsPinnedNewsAndShortcutsOpenTheirScreens() {
        PoolsFragment pools = openPools();
        waitFor("marquee", () -> pools.marqueeText.flipper.getChildCount() > 0);
        // The marquee shows two pinned news items, in the order the next two lines check.
        assertEquals(2, pools.marqueeText.flipper.getChildCount());
        assertEquals("矿池手续费下调公告", ((TextView) pools.marqueeText.flipper.getChildAt(0)).getText().toString());
        assertEquals("关于启用新版 App 的通知", ((TextView) pools.marqueeText.flipper.getChildAt(1)).getText().toString());
        click(pools.marqueeText.flipper.getChildAt(1));
        started(MessageActivity.class);
        click(pools.headerView.findViewById(R.id.tv_all_msg));
        started(MessageActivity.class);
        click(pools.headerView.findViewById(R.id.layout_pool_data));
        // The pool data shortcut and the global shortcut both open PoolDetailActivity for CFX.
        assertEquals("CFX", startedCoin());
        click(pools.headerView.findViewById(R.id.iv_pool_global));
        assertEquals("CFX", startedCoin());
        click(pools.headerView.findViewById(R.id.iv_pool_helper));
        started(HelperActivity.class);
        click(pools.headerView.findViewById(R.id.iv_pool_calculate));
        started(CalculateActivity.class);
        click(pools.getView().findViewById(R.id.iv_top_search));
        started(SearchActivity.class);
    }

    @Test
    public void pullToRefreshReloadsCoinList() {
        PoolsFragment pools = openPools();
        // Setting the cached price to "0" ensures that "1.08" can only appear once the list has
        // been reloaded.
        CommonData.coinList.get(0).coinPrice = "0";
        // The refresh listener is called directly instead of a pull gesture.
        pools.refreshLayout.refreshListener.onRefresh(pools.refreshLayout);
        waitFor("reloaded coins", () -> "1.08".equals(((PoolModel) pools.adapter.getItem(0)).t.coinPrice));
        // After the reload CommonData.coinList has five coins.
        assertEquals(5, CommonData.coinList.size());
    }
}
