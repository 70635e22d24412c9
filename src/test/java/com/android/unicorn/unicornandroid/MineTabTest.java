/*
 * Robolectric tests of MainActivity's fourth bottom-bar tab (index 3), run against the server that
 * ServerTestCase provides. openMineTab builds MainActivity, selects that tab, waits until its
 * fragment is shown and returns the fragment's view. started clicks one entry and reads back the
 * screen that the click launched. The tests cover three cases: a logged-out user, a logged-in
 * user, and a stored user whose key the server refuses, which ends in a logout.
 */
package com.android.unicorn.unicornandroid;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.activity.login.LoginActivity;
import com.android.unicorn.unicornandroid.activity.setting.AboutActivity;
import com.android.unicorn.unicornandroid.activity.setting.PaySettingActivity;
import com.android.unicorn.unicornandroid.activity.setting.UserMinerActivity;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends ServerTestCase {

    public MainActivity activity;

    public View openMineTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mainFragment.bottomBar.setCurrentItem(3);
        // The view is read only after the fragment at index 3 is no longer hidden.
        waitFor("mine tab", () -> !activity.mainFragment.fragments[3].isHidden());
        return activity.mainFragment.fragments[3].getView();
    }

    public String started(View view, int id) {
        click(view.findViewById(id));
        // getNextStartedActivity takes the oldest launch not yet read, so each call must follow
        // exactly one click that starts a screen. A click that starts nothing leaves intent null,
        // and getComponent then throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void loggedOutShowsLoginAndCheckedEntriesAskForLogin() {
        View view = openMineTab();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_username).getVisibility());
        assertEquals(LoginActivity.class.getName(), started(view, R.id.tv_login));
        // When logged out, the miner entry and the pay entry both lead to LoginActivity, but the
        // about entry opens AboutActivity without a login.
        assertEquals(LoginActivity.class.getName(), started(view, R.id.layout_user_miner));
        assertEquals(LoginActivity.class.getName(), started(view, R.id.layout_pay));
        assertEquals(AboutActivity.class.getName(), started(view, R.id.layout_about));
    }

    @Test
    public void loggedInShowsNameAndLastLoginAndOpensEntries() {
        loginAs("demo@mail.example", "demo1234");
        View view = openMineTab();
        TextView name = view.findViewById(R.id.tv_username);
        // The name is filled in only after the user info arrives, so the test polls for it before
        // checking the other views.
        waitFor("user info", () -> "demo".equals(name.getText().toString()));
        assertEquals(View.GONE, view.findViewById(R.id.tv_login).getVisibility());
        // Only the first five characters, the label, are compared, so the login time that follows
        // the label is not checked.
        assertEquals("上次登录：", ((TextView) view.findViewById(R.id.tv_last_login)).getText().toString().substring(0, 5));
        assertEquals(UserMinerActivity.class.getName(), started(view, R.id.layout_user_miner));
        // The pay entry opens once the default sub-account is current.
        waitFor("current account", () -> CommonData.getCurrentAccount() != null);
        assertEquals("demo", CommonData.getCurrentAccount().account);
        assertEquals(PaySettingActivity.class.getName(), started(view, R.id.layout_pay));
        // Opening the pay entry has to leave CommonData.currentMiner set.
        assertNotNull(CommonData.currentMiner);
    }

    @Test
    public void refusedAuthKeyLogsOut() {
        // The saved user carries a key the server does not accept. Opening the tab makes a
        // request, and its refusal must clear both currentUser and the stored user info.
        CommonData.currentUser = UserModel.saveUser("demo@mail.example", "stale-key");
        openMineTab();
        waitFor("logout", () -> CommonData.currentUser == null);
        assertNull(UserModel.loadUserInfo());
    }
}
