/*
 * Tests of the forgotten-password screen and the change-password screen, run against the server.
 * requestCode types the phone number and asks for a code. It waits for the sent toast and then
 * copies the code the server recorded into the code field. submitChange fills the old password,
 * types the new one twice and submits. canLogIn posts straight to the login endpoint without the
 * UI, to check which password the server accepts afterwards. The tests cover a reset, a change, a
 * change without login, refused changes, and the screen's own input checks.
 */
package com.android.unicorn.unicornandroid;

import android.app.Activity;

import com.android.unicorn.unicornandroid.activity.login.ForgetActivity;
import com.android.unicorn.unicornandroid.activity.login.LoginActivity;
import com.android.unicorn.unicornandroid.activity.login.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordTest extends ServerTestCase {

    public static boolean canLogIn(String password) {
        // The password is sent as a form body, and JsonUtils.isSuccess decides from the JSON reply
        // whether the login worked.
        return JsonUtils.isSuccess(post("/user/v2/login/?phone=13800000000", "password=" + password));
    }

    public static void requestCode(Activity activity) {
        type(activity, R.id.edit_phone, "13800000000");
        click(activity.findViewById(R.id.txt_code));
        // Waiting for the toast makes sure the server has issued a code before lastCode reads it.
        waitForToast("已发送验证码");
        type(activity, R.id.edit_code, server.lastCode("13800000000"));
    }

    /** Types the old password and "change123" twice, then submits the change. */
    public static void submitChange(Activity activity, String oldPassword) {
        type(activity, R.id.edit_oldpsw, oldPassword);
        type(activity, R.id.edit_psw, "change123");
        type(activity, R.id.edit_repsw, "change123");
        click(activity.findViewById(R.id.btn_sure));
    }

    @Test
    public void forgottenPasswordIsSetWithThePhoneCode() {
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        requestCode(activity);
        type(activity, R.id.edit_psw, "forgot123");
        type(activity, R.id.edit_repsw, "forgot123");
        click(activity.findViewById(R.id.btn_sure));
        // A successful reset finishes the screen and opens LoginActivity, which the next line
        // checks.
        waitFor("reset", activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(canLogIn("forgot123"));
    }

    @Test
    public void passwordIsChangedWithOldPasswordAndCode() {
        loginAs("demo@mail.example", "demo1234");
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        requestCode(activity);
        submitChange(activity, "demo1234");
        waitFor("change", activity::isFinishing);
        assertTrue(canLogIn("change123"));
    }

    @Test
    public void changeWithoutLoginAsksForLoginFirst() {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(activity, R.id.edit_phone, "13800000000");
        // The code is typed directly and never requested. The refusal is checked at once, without
        // a wait, so the login check runs before any request is sent.
        type(activity, R.id.edit_code, "123456");
        submitChange(activity, "demo1234");
        assertEquals("请先登录", latestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongOldPasswordOrCodeIsRefused() {
        loginAs("demo@mail.example", "demo1234");
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        requestCode(activity);
        submitChange(activity, "wrong1234");
        // This waits for any toast other than the code notice, which is the server's refusal of
        // the wrong old password.
        waitFor("refusal", () -> latestToast() != null && !latestToast().equals("已发送验证码"));
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.edit_phone, "13800000000");
        type(forget, R.id.edit_psw, "forgot123");
        type(forget, R.id.edit_repsw, "forgot123");
        // The code "000000" serves as the wrong code for the forgotten-password attempt.
        type(forget, R.id.edit_code, "000000");
        click(forget.findViewById(R.id.btn_sure));
        // "正在提交..." is shown while the request is pending, so the wait ends when the reply
        // replaces it.
        waitFor("refusal", () -> !latestToast().equals("正在提交..."));
        assertFalse(activity.isFinishing() || forget.isFinishing());
        // Both refusals have to leave the original password working.
        assertTrue(canLogIn("demo1234"));
    }

    @Test
    public void phoneScreensCheckTheirInput() {
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // Each row holds the phone, password, repeat, code and expected toast. Each row breaks
        // only one check, so the toast names that check. For example, "12345678" has the right
        // length but only digits and gives 密码不合法, while the code "1" is not empty and passes the
        // code check.
        String[][] cases = {
                {"", "abc12345", "abc12345", "1", "请输入手机号"},
                {"12345", "abc12345", "abc12345", "1", "请输入合法的手机号"},
                {"13800000000", "", "", "1", "请输入密码"},
                {"13800000000", "abc123", "abc123", "1", "密码长度不能小于8位"},
                {"13800000000", "12345678", "12345678", "1", "密码不合法"},
                {"13800000000", "abc12345", "", "1", "请输入验证密码"},
                {"13800000000", "abc12345", "abc12349", "1", "两次输入的密码不一致"},
                {"13800000000", "abc12345", "abc12345", "", "请输入验证码"},
        };
        for (String[] c : cases) {
            type(activity, R.id.edit_phone, c[0]);
            type(activity, R.id.edit_psw, c[1]);
            type(activity, R.id.edit_repsw, c[2]);
            type(activity, R.id.edit_code, c[3]);
            click(activity.findViewById(R.id.btn_sure));
            // The toast is read without a wait, so every input check has to run on the spot.
            assertEquals(c[4], latestToast());
        }
    }
}
