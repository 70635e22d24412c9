/*
 * Tests of the payout settings screen for a newly registered user. open registers and logs in,
 * loads the account list and waits for the default sub-account. It then opens PaySettingActivity
 * and waits for its five payout rows. Most checks act on the ETH row, through helpers that scroll
 * a row into view before reading it. The tests cover an address change needing a code and a
 * password, switching payouts off and on, trade records, and quota limits.
 */
package com.android.unicorn.unicornandroid;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.activity.setting.PaySettingActivity;
import com.android.unicorn.unicornandroid.activity.setting.TradeRecordsActivity;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.widget.ModifyAddressPopupWindow;
import com.android.unicorn.unicornandroid.widget.ModifyPayStatusWindow;
import com.android.unicorn.unicornandroid.widget.ModifyQuotaPopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaySettingTest extends ServerTestCase {

    /**
     * The ETH row's adapter position among the five payout rows.
     */
    static final int ETH = 3;
    String mail;
    PaySettingActivity activity;

    /** A new user with its default sub-account current, on the payout screen. */
    void open() {
        // The returned mail is kept for server.lastCode. The login below uses the password
        // abc12345, the one the later steps also type.
        mail = registerUser("pay");
        loginAs(mail, "abc12345");
        // Loading the account list is what makes the default sub-account available, and the wait
        // on the next line polls for it.
        CommonData.loadAccountList();
        waitFor("default sub-account", () -> CommonData.currentUser.getAccount() != null);
        activity = Robolectric.buildActivity(PaySettingActivity.class).setup().get();
        waitFor("payout rows", () -> activity.adapter.getItemCount() == 5);
    }

    /** The row at p, scrolled into view. */
    View row(int p) {
        return row(activity.recyclerView, p);
    }

    String rowText(int p, int id) {
        return ((TextView) row(p).findViewById(id)).getText().toString();
    }

    ModifyQuotaPopupWindow openQuota() {
        click(row(ETH).findViewById(R.id.tv_modify_pay));
        // The modify link opens a popup, and latestPopup returns it.
        return (ModifyQuotaPopupWindow) latestPopup();
    }

    int payIcon() {
        // Returns the resource id of the ETH row's payout icon, which shows whether payouts are on
        // or off.
        return drawable(row(ETH).findViewById(R.id.iv_pay_option));
    }

    @Test
    public void payoutListAndAddressChangeWithCodeAndPassword() {
        open();
        assertEquals("ETH", rowText(ETH, R.id.tv_coin));
        // 0.1 is the ETH preset that the quota test later enforces as the minimum.
        assertEquals("0.1", rowText(ETH, R.id.tv_payoutset));
        click(row(ETH).findViewById(R.id.tv_modify_address));
        ModifyAddressPopupWindow window = (ModifyAddressPopupWindow) latestPopup();
        click(window.findView(R.id.txt_code));
        waitForToast("验证码已发送");
        ((EditText) window.findView(R.id.edit_address)).setText("0xfeed01");
        ((EditText) window.findView(R.id.edit_psw)).setText("wrong1234");
        ((EditText) window.findView(R.id.edit_code)).setText(server.lastCode(mail));
        click(window.findView(R.id.btn_submit_address));
        // A wrong password is refused but keeps the popup open, so the same window is reused to
        // retry with the right password.
        waitForToast("密码错误");
        assertTrue(window.isShowing());
        ((EditText) window.findView(R.id.edit_psw)).setText("abc12345");
        click(window.findView(R.id.btn_submit_address));
        waitForToast("修改成功");
        // The row shows the new address only after the screen reloads, so the test polls for it.
        waitFor("new address", () -> rowText(ETH, R.id.tv_address).equals("0xfeed01"));
        assertFalse(window.isShowing());
    }

    @Test
    public void switchingPayoutsOffAsksFirstAndOnAgainDoesNot() {
        open();
        assertEquals(R.drawable.ic_planet_open, payIcon());
        click(row(ETH).findViewById(R.id.iv_pay_option));
        // Switching payouts off first asks for confirmation in a ModifyPayStatusWindow.
        ModifyPayStatusWindow ask = (ModifyPayStatusWindow) latestPopup();
        click(ask.findView(R.id.btn_submit));
        waitFor("payouts off", () -> payIcon() == R.drawable.ic_planet_not_open);
        assertFalse(ask.isShowing());
        click(row(ETH).findViewById(R.id.iv_pay_option));
        // Switching payouts back on opens no new popup: the latest popup is still the earlier
        // confirmation window.
        assertSame(ask, latestPopup());
        waitFor("payouts on", () -> payIcon() == R.drawable.ic_planet_open);
    }

    @Test
    public void tradeRecordShowsPlaceholderRecords() {
        open();
        click(row(0).findViewById(R.id.tv_trade_record));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradeRecordsActivity.class.getName(), intent.getComponent().getClassName());
        TradeRecordsActivity records = Robolectric.buildActivity(TradeRecordsActivity.class, intent).setup().get();
        // idleFor(0) runs the pending tasks so the record rows are laid out before row 1 is read.
        idleFor(0);
        View first = row(records.recyclerView, 1);
        assertEquals("公告：0", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void typedQuotaBelowCoinPresetIsRefusedWhileValidOneOrPresetIsSaved() {
        open();
        ModifyQuotaPopupWindow window = openQuota();
        // 0.08 is below ETH's minimum of 0.1. The refusal happens in the popup: no dialog appears
        // and the window stays open.
        window.quotaEdit.setText("0.08");
        click(window.findView(R.id.btn_submit));
        assertEquals("提现额度不能小于0.1", latestToast());
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());
        assertTrue(window.isShowing());
        window.quotaEdit.setText("0.25");
        click(window.findView(R.id.btn_submit));
        waitForToast("修改成功");
        waitFor("typed quota", () -> rowText(ETH, R.id.tv_payoutset).equals("0.25"));
        assertFalse(window.isShowing());

        window = openQuota();
        // Choosing the layout_sel10 preset saves a quota of 1, the value the wait below expects.
        click(window.findView(R.id.layout_sel10));
        click(window.findView(R.id.btn_submit));
        waitFor("preset quota", () -> rowText(ETH, R.id.tv_payoutset).equals("1"));
    }
}
