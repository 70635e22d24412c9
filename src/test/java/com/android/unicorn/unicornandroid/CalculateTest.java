/*
 * Checks the calculator screen. The profit panel shows first, its figures come from the server's
 * coin list, and the swap link replaces it with the loss panel and back again, with one panel in
 * the container at a time.
 */
package com.android.unicorn.unicornandroid;

import android.widget.LinearLayout;

import com.android.unicorn.unicornandroid.activity.calculate.CalculateActivity;
import com.android.unicorn.unicornandroid.global.CommonData;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ProfitPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class CalculateTest extends ServerTestCase {

    /**
     * Fills the three fields and presses the panel's button, as a user would.
     */
    static void calculate(ProfitPanel panel, String hash, String power, String price) {
        panel.hashEdit.setText(hash);
        panel.powerEdit.setText(power);
        panel.priceEdit.setText(price);
        click(panel.rootView.findViewById(R.id.btn_calculate));
    }

    @Test
    public void profitAndLossPanelsComputeFromCoinListAndSwap() {
        CommonData.loadCoinList();
        // Waits for the coin list, which the panels read when they calculate.
        waitFor("coin list", () -> !CommonData.coinList.isEmpty());
        CalculateActivity activity = Robolectric.buildActivity(CalculateActivity.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.ll_container);
        assertSame(activity.profitPanel.rootView, container.getChildAt(0));
        // ETH: 0.0000315 coins per MH/s a day at ¥25380.50
        calculate(activity.profitPanel, "100", "1000", "0.5");
        assertEquals("日收益：0.003150 ETH ≈ ¥79.95", activity.profitPanel.incomeView.getText().toString());
        assertEquals("日电费：¥12.00", activity.profitPanel.costView.getText().toString());
        assertEquals("日利润：¥67.95", activity.profitPanel.resultView.getText().toString());

        click(activity.profitPanel.rootView.findViewById(R.id.tv_switch));
        // The swap removes the shown panel rather than adding the other one below it.
        assertEquals(1, container.getChildCount());
        assertSame(activity.costPanel.rootView, container.getChildAt(0));
        // 10 MH/s gives 0.000315 ETH ≈ ¥7.99 a day against ¥12.00 of power, so the loss is 12 −
        // 7.9949 ≈ ¥4.01.
        calculate(activity.costPanel, "10", "1000", "0.5");
        assertEquals("日亏损：¥4.01", activity.costPanel.resultView.getText().toString());
        click(activity.costPanel.rootView.findViewById(R.id.tv_switch));
        assertSame(activity.profitPanel.rootView, container.getChildAt(0));
    }
}
