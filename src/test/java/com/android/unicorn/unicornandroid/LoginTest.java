/*
 * Drives LoginActivity against the test server. The form is checked locally, and a valid form
 * opens a slide-check popup that must be passed before login goes on. Success stores
 * CommonData.currentUser and finishes the activity; a wrong password toasts the server's msg and
 * stores no user. The first test then follows the data from the account list to the Data page.
 */
package com.android.unicorn.unicornandroid;

import android.widget.SeekBar;

import com.android.unicorn.unicornandroid.activity.login.LoginActivity;
import com.android.unicorn.unicornandroid.fragment.home.DataFragment;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.widget.VerifyCheckWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTestCase {

    /**
     * Each call builds a new activity, so the popup or toast read next is the one this call
     * produced.
     */
    public LoginActivity open(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edit_phone, account);
        type(activity, R.id.edit_psw, password);
        click(activity.findViewById(R.id.btn_login));
        return activity;
    }

    /**
     * Slides the check's thumb to the end, as a user's drag ends.
     */
    public void passSlideCheck() {
        VerifyCheckWindow window = (VerifyCheckWindow) latestPopup();
        SeekBar seekBar = window.seekBar;
        // The check is driven through the listener's stop-tracking callback, with the thumb at its
        // maximum as when a finger lifts at the end of a drag.
        seekBar.setProgress(seekBar.getMax());
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    public void loginWithMailPassesSlideCheckSavesUserAndShowsDefaultAccountsData() {
        String mail = registerUser("login");
        LoginActivity activity = open(mail, "abc12345");
        passSlideCheck();
        waitFor("login", activity::isFinishing);
        assertEquals(mail, CommonData.currentUser.getPhone());
        assertTrue(CommonData.currentUser.getAuthKey().length() > 0);

        // The account list may answer before the user info: it alone loads the default
        // sub-account's data, which the Data page then shows.
        String account = mail.substring(0, mail.indexOf('@'));
        CommonData.loadAccountList();
        waitFor("the default sub-account's data", () -> CommonData.machineData != null
                && account.equals(CommonData.machineData.wallet));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DataFragment data = HomePagesTest.page(main, DataFragment.class);
        waitFor("figures shown", () -> data.machineCountText.length() > 0);
        assertEquals(account, text(data.usernameText));
        // A newly registered account has no machines, so the count reads "0".
        assertEquals("0", text(data.machineCountText));
    }

    @Test
    public void badPasswordShowsServerMessage() {
        open("demo@mail.example", "wrong1234");
        passSlideCheck();
        waitForToast("账号或密码错误");
        assertNull(CommonData.currentUser);
    }

    @Test
    public void emptyOrMalformedInputIsRefused() {
        // The checks run in this order: empty account, then account format, then empty password.
        // "not-a-mail" fails the format check, while the phone number passes it and fails on the
        // password. None of the refused forms opens the slide check.
        open("", "abc12345");
        assertEquals("请输入手机号或密码", latestToast());
        open("not-a-mail", "abc12345");
        assertEquals("请输入合法的手机号或密码", latestToast());
        open("13800000000", "");
        assertEquals("请输入密码", latestToast());
        assertNull(latestPopup());
    }
}
