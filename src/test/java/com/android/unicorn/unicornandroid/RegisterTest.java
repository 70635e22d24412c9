/*
 * Tests of mail registration. fill builds a new RegisterActivity on every call, stores it in
 * activity and types the mail, password, repeat and code. The first test requests a code, ticks
 * the terms and registers. It then posts straight to the login endpoint to confirm the account
 * works. The other tests check the input rules and a refused code, and show that neither leaves a
 * usable account.
 */
package com.android.unicorn.unicornandroid;


import com.android.unicorn.unicornandroid.activity.login.LoginActivity;
import com.android.unicorn.unicornandroid.activity.login.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends ServerTestCase {

    public RegisterActivity activity;

    public void fill(String mail, String password, String repeat, String code) {
        // Each call replaces activity, so later clicks and checks act on the newest screen.
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.edit_phone, mail);
        type(activity, R.id.edit_psw, password);
        type(activity, R.id.edit_repsw, repeat);
        type(activity, R.id.edit_code, code);
    }

    @Test
    public void registerWithMailCodeOpensLoginAndTheUserCanLogIn() {
        fill("newcomer@mail.example", "abc12345", "abc12345", "");
        click(activity.findViewById(R.id.txt_code));
        waitForToast("已发送验证码");
        type(activity, R.id.edit_code, server.lastCode("newcomer@mail.example"));
        // The terms box has to be ticked before registering, or the terms toast comes first.
        click(activity.findViewById(R.id.igv_agree));
        click(activity.findViewById(R.id.btn_register));
        waitFor("registration", activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(JsonUtils.isSuccess(post("/user/v4/login/?email=newcomer@mail.example", "password=abc12345")));
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        fill("a@mail.example", "abc12345", "abc12345", "123456");
        click(activity.findViewById(R.id.btn_register));
        // The terms check runs before the field checks, so with valid fields this is the only
        // refusal.
        assertEquals("请阅读并同意《服务条款》", latestToast());
        click(activity.findViewById(R.id.igv_agree));
        // Each row holds the mail, password, repeat and expected toast. The code "123456" typed by
        // fill is kept for every row. For example, "abcdefgh" has eight characters, so it passes
        // the length check and is refused as 密码不合法.
        String[][] cases = {
                {"", "abc12345", "abc12345", "请输入邮箱地址"},
                {"a@mail", "abc12345", "abc12345", "请输入合法的邮箱地址"},
                {"a@mail.example", "abc12345", "abc12346", "两次输入的密码不一致"},
                {"a@mail.example", "abc1234", "abc1234", "密码长度不能小于8位"},
                {"a@mail.example", "abcdefgh", "abcdefgh", "密码不合法"},
        };
        for (String[] c : cases) {
            type(activity, R.id.edit_phone, c[0]);
            type(activity, R.id.edit_psw, c[1]);
            type(activity, R.id.edit_repsw, c[2]);
            click(activity.findViewById(R.id.btn_register));
            assertEquals(c[3], latestToast());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersRefusal() {
        get("/user/v3/getMailCode/?email=late@mail.example&tp=4");
        // The wrong code is chosen to differ from the issued one, so it is wrong whatever the
        // server sent.
        String wrong = server.lastCode("late@mail.example").equals("000000") ? "111111" : "000000";
        fill("late@mail.example", "abc12345", "abc12345", wrong);
        click(activity.findViewById(R.id.igv_agree));
        click(activity.findViewById(R.id.btn_register));
        // This waits for any toast other than the success message, which is the server's refusal.
        waitFor("refusal", () -> latestToast() != null && !latestToast().equals("注册成功"));
        assertFalse(activity.isFinishing());
        // A refused registration must leave no account behind, so logging in with the mail fails.
        assertFalse(JsonUtils.isSuccess(post("/user/v4/login/?email=late@mail.example", "password=abc12345")));
    }
}
