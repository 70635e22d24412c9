/*
 * Two tests of the account settings screens against the test server. The first checks the shown
 * phone, mail and WeChat state, the popup and password links, and that logout clears both the
 * in-memory and the saved user. The second binds a new mail, first with a wrong code and then with
 * the code the server sent, and checks the mail in memory, in storage and on the server.
 */
package com.android.unicorn.unicornandroid;

import android.view.View;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.activity.login.ResetPasswordActivity;
import com.android.unicorn.unicornandroid.activity.setting.AccountSettingActivity;
import com.android.unicorn.unicornandroid.activity.setting.BindMailActivity;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.UserModel;
import com.android.unicorn.unicornandroid.widget.BindWxPopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettingTest extends ServerTestCase {

    @Test
    public void showsBindingsOpensPasswordAndWxAndLogsOut() {
        // Because a mail is already set, the bind-mail link is expected to be hidden.
        loginAs("demo@mail.example", "demo1234").setEmail("demo@mail.example");
        CommonData.currentUser.setPhone("13800000000");
        AccountSettingActivity activity = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_user_phone)).getText().toString());
        assertEquals("demo@mail.example", ((TextView) activity.findViewById(R.id.tv_user_mail)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_bind_mail).getVisibility());
        TextView wx = activity.findViewById(R.id.tv_bind_wx_status);
        // The WeChat state arrives from the server later, so it is polled rather than read at
        // once.
        waitFor("wx state", () -> "未绑定".equals(wx.getText().toString()));
        click(activity.findViewById(R.id.tv_bind_wx));
        assertTrue(latestPopup() instanceof BindWxPopupWindow);
        click(activity.findViewById(R.id.tv_unbind_psw));
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.tv_logout));
        assertTrue(activity.isFinishing());
        assertNull(CommonData.currentUser);
        assertNull(UserModel.loadUserInfo());
    }

    @Test
    public void mailIsBoundWithItsCode() {
        loginAs("demo@mail.example", "demo1234");
        BindMailActivity activity = Robolectric.buildActivity(BindMailActivity.class).setup().get();
        type(activity, R.id.edit_mail, "new@mail.example");
        click(activity.findViewById(R.id.txt_code));
        waitForToast("已发送验证码");
        // Picks a code that must differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(activity, R.id.edit_code, "000000".equals(server.lastCode("new@mail.example")) ? "111111" : "000000");
        click(activity.findViewById(R.id.btn_sure));
        // A refused code must bring a toast other than the sent notice, and the screen must stay
        // open.
        waitFor("refusal", () -> !"已发送验证码".equals(latestToast()));
        assertFalse(activity.isFinishing());
        type(activity, R.id.edit_code, server.lastCode("new@mail.example"));
        click(activity.findViewById(R.id.btn_sure));
        waitFor("binding", activity::isFinishing);
        assertEquals("new@mail.example", CommonData.currentUser.getEmail());
        assertEquals("new@mail.example", UserModel.loadUserInfo().getEmail());
        // Reading the server's user info directly shows the binding reached the server and not
        // only the local copy.
        assertEquals("new@mail.example", JsonUtils.getString(get("/user/v1/getUserInfo/?authKey=" + CommonData.currentUser.getAuthKey()), "data.email"));
    }
}
