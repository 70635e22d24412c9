/*
 * Tests of the sub-account screens: the list, adding an account, and an account's detail page, all
 * against the pool server. State is created through the server's API using the app's own client.
 * Results are checked by reading the server's account list again, not only by looking at the
 * views. Helpers from other test classes log in and confirm the note dialog, and the static
 * helpers here are shared by the three tests.
 */
package com.android.unicorn.unicornandroid;

import android.content.Intent;
import android.view.View;

import com.android.unicorn.unicornandroid.activity.setting.AddAccountActivity;
import com.android.unicorn.unicornandroid.activity.setting.MinerDetailActivity;
import com.android.unicorn.unicornandroid.activity.setting.UserMinerActivity;
import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.global.CommonData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import unnamed.JsonUtils;

import static com.android.unicorn.unicornandroid.AccountTabTest.loginAndLoad;
import static com.android.unicorn.unicornandroid.FollowedAddressesTest.confirmNote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class SubAccountsTest extends ServerTestCase {

    /**
     * A new user with a second sub-account "rig2" besides its default one, logged in.
     */
    public static String userWithTwoAccounts(String name) {
        String mail = registerUser(name);
        loginAndLoad(mail, "abc12345");
        get("/user/v1/addAccount/?account=rig2&remark=two&authKey=" + CommonData.currentUser.getAuthKey());
        return mail;
    }

    public static UserAccountModel serverAccount(int index) {
        // The list is fetched again on every call, so each assertion sees the server's state after
        // the last change, not a cached copy.
        List<UserAccountModel> accounts = JsonUtils.parseAccountList(get("/user/v1/getAccountLIst/?authKey=" + CommonData.currentUser.getAuthKey()));
        return accounts.get(index);
    }

    public static UserMinerActivity openList(Intent intent, int rows) {
        UserMinerActivity activity = Robolectric.buildActivity(UserMinerActivity.class, intent).setup().get();
        // The count is the adapter's item count. The tests use position 1 for rig2, the second
        // account, so the list is expected to have no header row.
        waitFor(rows + " sub-accounts", () -> activity.adapter.getItemCount() == rows);
        return activity;
    }

    @Test
    public void addedSubAccountIsListedAndItsRowOpensDetail() {
        String mail = registerUser("sub");
        loginAndLoad(mail, "abc12345");
        // The controller is kept so that the list can later be paused, stopped and restarted, as
        // when the user goes to the add screen and comes back.
        ActivityController<UserMinerActivity> list = Robolectric.buildActivity(UserMinerActivity.class).setup();
        UserMinerActivity activity = list.get();
        waitFor("own sub-account", () -> activity.adapter.getItemCount() == 1);
        click(activity.findViewById(R.id.iv_add_miner));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddAccountActivity.class.getName(), add.getComponent().getClassName());
        list.pause().stop();

        AddAccountActivity adding = Robolectric.buildActivity(AddAccountActivity.class, add).setup().get();
        // The local part is the name of the default sub-account, so this first attempt must be
        // refused with an "already exists" toast while the add screen stays open.
        adding.nameEdit.setText(mail.substring(0, mail.indexOf('@')));
        click(adding.findViewById(R.id.btn_sure));
        waitForToast("子账户已存在");
        assertFalse(adding.isFinishing());
        adding.nameEdit.setText("rig2");
        adding.remarkEdit.setText("B7 backup");
        click(adding.findViewById(R.id.btn_sure));
        // A successful add finishes the activity, so isFinishing is the completion signal to wait
        // for.
        waitFor("created", adding::isFinishing);
        assertEquals("创建成功", latestToast());
        assertEquals("B7 backup", serverAccount(1).remark);

        // After the restart the list must show two rows. This only passes if the list loads its
        // data again when it comes back.
        list.restart().start().resume();
        waitFor("new sub-account", () -> activity.adapter.getItemCount() == 2);
        View row = row(activity.recyclerView, 1);
        assertEquals("rig2", text(row, R.id.tv_username));
        assertEquals("B7 backup", text(row, R.id.tv_remark));
        click(row);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MinerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's account reaches the detail page as the Serializable extra "account".
        assertEquals("rig2", ((UserAccountModel) detail.getSerializableExtra("account")).account);
    }

    @Test
    public void detailTogglesShowAndDefaultAndEditsRemark() {
        String mail = userWithTwoAccounts("detail");
        UserMinerActivity list = openList(null, 2);
        tapRow(list.recyclerView, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        MinerDetailActivity activity = Robolectric.buildActivity(MinerDetailActivity.class, intent).setup().get();
        assertEquals("rig2", text(activity.findViewById(R.id.tv_username)));
        assertEquals("two", text(activity.remarkView));

        // Unchecking hides the account: the server's is_show becomes 0 and the activity's
        // showEnabled becomes false.
        click(activity.hideCheck);
        waitFor("shown off", () -> !activity.showEnabled);
        assertEquals(0, serverAccount(1).is_show);

        // Another account's remark leaves the user's own as it was.
        click(activity.remarkView);
        confirmNote("新备注");
        waitFor("remark shown", () -> "新备注".equals(text(activity.remarkView)));
        assertEquals("新备注", serverAccount(1).remark);
        assertNotEquals("新备注", CommonData.currentUser.getRemark());

        // Making rig2 the default switches the app's current user, current account and current
        // miner over to rig2. They pick up the remark that was just edited.
        click(activity.defaultCheck);
        waitFor("default on", () -> activity.defaultEnabled);
        assertEquals(1, serverAccount(1).is_def);
        assertEquals("rig2", CommonData.currentUser.getAccount());
        assertEquals("rig2", CommonData.getCurrentAccount().account);
        assertEquals("rig2", CommonData.currentMiner.getAccount());
        assertEquals("新备注", CommonData.currentUser.getRemark());
        assertEquals("新备注", CommonData.currentMiner.getRemark());

        // A refusal in the answer (a login elsewhere ended this one) changes nothing.
        post("/user/v4/login/?email=" + mail, "password=abc12345");
        // showEnabled was already false after the first toggle. The refused request must leave it
        // false, and not flip it back on.
        click(activity.hideCheck);
        waitForToast("修改失败");
        assertFalse(activity.showEnabled);
    }

    @Test
    public void selectModeMakesTappedAccountDefaultAndFinishes() {
        userWithTwoAccounts("select");
        // With "def" set to true the list works in select mode: tapping a row makes that account
        // the default and closes the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMinerActivity.class).putExtra("def", true);
        UserMinerActivity activity = openList(intent, 2);
        tapRow(activity.recyclerView, 1);
        waitFor("finished", activity::isFinishing);
        assertEquals(1, serverAccount(1).is_def);
        // Only one account is the default: the old default's is_def drops to 0 once rig2's becomes
        // 1.
        assertEquals(0, serverAccount(0).is_def);
        // Polled rather than asserted at once, so the test does not depend on whether the current
        // account changes before or after the list finishes.
        waitFor("new default current", () -> "rig2".equals(CommonData.getCurrentAccount().account));
        assertEquals("rig2", CommonData.currentUser.getAccount());
    }
}
