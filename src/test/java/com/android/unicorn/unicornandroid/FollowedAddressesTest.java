/*
 * Exercises followed addresses end to end. FollowActivity stores an address and a remark under the
 * picked coin in CommonData's address map. NoNameMinerActivity lists the addresses of the coin
 * chosen in its picker, below a fixed first row. Each list row's popup opens the coin data, edits
 * the remark or unfollows. The helpers pair a click with the popup that click opens, so they act
 * on the most recent popup and must run in that order. Assertions check both the screens and the
 * map read back through CommonData.loadAddressMap.
 */
package com.android.unicorn.unicornandroid;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.unicorn.unicornandroid.activity.setting.FollowActivity;
import com.android.unicorn.unicornandroid.activity.setting.NoNameMinerActivity;
import com.android.unicorn.unicornandroid.global.AddressModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.widget.SelectCoinPopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowedAddressesTest extends ServerTestCase {

    /**
     * One fixed wallet string is reused so that stored and displayed addresses can be compared
     * directly.
     */
    static final String WALLET = "0x5f2c8e1b7a9d4c3e6f0a2b1c8d7e9f4a3b6c5d2e";

    /**
     * Picks a coin in the picker the view opens; with no coin list loaded it offers CFX, ERGO,
     * ETC, ETH and RVN.
     */
    public static void pickCoin(View picker, int index) {
        // The popup has to be showing before latestPopup can return it, so the click comes first.
        // In the default list, index 4 is RVN.
        click(picker);
        tapRow(((SelectCoinPopupWindow) latestPopup()).recyclerView, index);
    }

    /**
     * Confirms the form without picking a coin, so the address lands under the form's default
     * coin, which the later checks read as ETH. A finishing activity shows the entry was accepted.
     */
    public static void follow(String address, String remark) {
        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
        activity.addressEdit.setText(address);
        activity.remarkEdit.setText(remark);
        click(activity.findViewById(R.id.btn_sure));
        assertTrue(activity.isFinishing());
    }

    /**
     * Taps the list row at adapter position (1 is the first address) and one action of its popup.
     */
    public static void rowAction(NoNameMinerActivity activity, int position, int action) {
        tapRow(activity.recyclerView, position);
        click(latestPopup().getContentView().findViewById(action));
    }

    /**
     * Types a remark into the open note popup and confirms it.
     */
    public static void confirmNote(String remark) {
        View note = latestPopup().getContentView();
        ((EditText) note.findViewById(R.id.edit_note)).setText(remark);
        click(note.findViewById(R.id.tv_sure));
    }

    /**
     * Reads through loadAddressMap, which can differ from the in-memory addressMap; for example,
     * it returns null when nothing was stored.
     */
    public static List<AddressModel> stored(String coin) {
        return CommonData.loadAddressMap().get(coin);
    }

    @Test
    public void followedAddressIsListedUnderItsPickedCoin() {
        // The list starts with one non-address row. The controller is kept so the same activity
        // can be stopped and restarted around the follow screen.
        ActivityController<NoNameMinerActivity> list = Robolectric.buildActivity(NoNameMinerActivity.class).setup();
        NoNameMinerActivity activity = list.get();
        assertEquals(1, activity.adapter.getItemCount());
        click(activity.findViewById(R.id.iv_add_miner));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping the list puts it in the background while FollowActivity runs on the
        // intent the list started.
        list.pause().stop();

        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
        // Picking index 4 stores the address under RVN rather than under the form's default coin.
        pickCoin(follow.findViewById(R.id.layout_select_coin), 4);
        assertEquals("RVN", text(follow.coinNameView));
        follow.addressEdit.setText(WALLET);
        follow.remarkEdit.setText("朋友");
        click(follow.findViewById(R.id.btn_sure));
        assertTrue(follow.isFinishing());
        assertEquals(WALLET, stored("RVN").get(0).getAddress());

        // After the restart, the list still holds only its fixed row because it shows the picker's
        // coin. The new address appears at row 1 only once RVN is picked.
        list.restart().start().resume();
        assertEquals(1, activity.adapter.getItemCount());
        pickCoin(activity.findViewById(R.id.layout_option), 4);
        assertEquals("RVN", text(activity.coinView));
        View row = row(activity.recyclerView, 1);
        assertEquals(WALLET, text(row, R.id.tv_username));
        assertEquals("朋友", text(row, R.id.tv_remark));
    }

    @Test
    public void rowPopupShowsDataEditsRemarkAndUnfollows() {
        // An empty remark is stored as given, and the row shows the placeholder "未备注" in its
        // place.
        follow(WALLET, "");
        NoNameMinerActivity activity = Robolectric.buildActivity(NoNameMinerActivity.class).setup().get();
        assertEquals("未备注", text(row(activity.recyclerView, 1), R.id.tv_remark));

        // Opening coin data sets the shared default coin and the current miner's address from the
        // row, then starts MainActivity.
        rowAction(activity, 1, R.id.layout_coin_data);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertEquals("ETH", CommonData.defaultCoin);
        assertEquals(WALLET, CommonData.currentMiner.getCurrAddress().getAddress());

        // The remark edit updates both the row and the current miner's address, so both copies are
        // asserted.
        rowAction(activity, 1, R.id.layout_coin_remark);
        confirmNote("矿机");
        assertEquals("矿机", text(row(activity.recyclerView, 1), R.id.tv_remark));
        assertEquals("矿机", CommonData.currentMiner.getCurrAddress().getRemark());

        // Unfollowing leaves the ETH list in storage present but empty, and the current miner no
        // longer has an address.
        rowAction(activity, 1, R.id.layout_coin_unfollow);
        assertEquals(1, activity.adapter.getItemCount());
        assertTrue(stored("ETH").isEmpty());
        assertNull(CommonData.currentMiner.getCurrAddress());
    }

    @Test
    public void duplicatesAreKeptAndRemarkEditAndUnfollowTakeTheFirstMatch() {
        // Following the same address twice keeps two stored entries; nothing rejects the
        // duplicate.
        follow(WALLET, "one");
        follow(WALLET, "two");
        assertEquals(2, stored("ETH").size());
        NoNameMinerActivity activity = Robolectric.buildActivity(NoNameMinerActivity.class).setup().get();
        assertEquals(3, activity.adapter.getItemCount());

        // Acting on row 2 (remark "two") changes row 1 instead, and the unfollow below removes row
        // 1. Both actions therefore take the first entry with a matching address, not the tapped
        // row.
        rowAction(activity, 2, R.id.layout_coin_remark);
        confirmNote("new");
        assertEquals("new", text(row(activity.recyclerView, 1), R.id.tv_remark));
        assertEquals("two", text(row(activity.recyclerView, 2), R.id.tv_remark));

        rowAction(activity, 2, R.id.layout_coin_unfollow);
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("two", text(row(activity.recyclerView, 1), R.id.tv_remark));
        assertEquals(1, stored("ETH").size());
        assertEquals("two", stored("ETH").get(0).getRemark());
    }

    @Test
    public void addAddressIgnoresEmptyCoinOrAddress() {
        // FollowActivity refuses an empty address itself and always has a coin, so no screen
        // reaches these cases.
        CommonData.addAddress("", WALLET, "x");
        CommonData.addAddress("ETH", "", "x");
        // Both calls were refused, so the in-memory map stays empty and loadAddressMap returns
        // null rather than an empty map.
        assertTrue(CommonData.addressMap.isEmpty());
        assertNull(CommonData.loadAddressMap());
    }
}
