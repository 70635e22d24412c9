/*
 * Runs a password-change screen keyed by phone number. onCreate binds five fields, fills in the
 * phone from CommonData.currentUser when one is set, and routes the code link and the confirm
 * button through static trigger methods to requestCode and submitPasswordReset. requestCode checks
 * the phone, asks the server for a code, and on success moves focus to the code field.
 * submitPasswordReset checks the phone, the old password, the new password pair and the code,
 * needs a logged-in user for its auth key, and then posts everything. A loading dialog covers both
 * requests, and a successful change opens LoginActivity and finishes this screen.
 */
package com.android.unicorn.unicornandroid.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.global.CommonData;

import unnamed.HttpCallback;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpClient;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.ValidatorUtils;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;

/**
 * 重置密码页面
 */
public class ResetPasswordActivity extends BaseActivity {

    /**
     * Bound in onCreate; requestCode reads only phoneEdit and focuses codeEdit, while
     * submitPasswordReset reads all five.
     */
    public EditText phoneEdit;
    public EditText pswEdit;
    public EditText repswEdit;
    public EditText codeEdit;
    public EditText oldPswEdit;

    /**
     * 请求验证码
     */
    public final void requestCode() {
        // Uses the same phone checks as submitPasswordReset, so a code can be requested before the
        // other fields are filled.
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.isPhone(phone)) {
            Toast.makeText(this, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        getLoadingDialog().show("正在发送...");
        // The phone is encoded with Uri.encode; tp is sent as a fixed value.
        String url = "https://backend.example/server/v1/getCode/?phone=" + Uri.encode(phone) + "&tp=5";
        HttpRequest request = new HttpRequest<>()
                .setMethod(HttpRequest.HttpMethod.GET)
                .setUrl(url);
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                getLoadingDialog().dismiss();

                // Only the HTTP status decides the outcome here, and the body is never parsed.
                if (response != null && response.isSuccessful()) {
                    ToastUtils.show("已发送验证码");
                    // Focus and keyboard work is posted to the UI thread, whichever thread runs
                    // this callback.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            codeEdit.setFocusable(true);
                            codeEdit.setFocusableInTouchMode(true);
                            codeEdit.requestFocus();
                            KeyboardUtils.showSoftInput(codeEdit);
                        }
                    });
                } else {
                    Toast.makeText(ResetPasswordActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                getLoadingDialog().dismiss();
                Toast.makeText(ResetPasswordActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The findViewById lookups in onCreate expect their ids to come from this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_psw;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phoneEdit = findViewById(R.id.edit_phone);
        pswEdit = findViewById(R.id.edit_psw);
        repswEdit = findViewById(R.id.edit_repsw);
        codeEdit = findViewById(R.id.edit_code);
        oldPswEdit = findViewById(R.id.edit_oldpsw);

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认修改
                triggerPasswordReset(ResetPasswordActivity.this);

            }
        });

        //点击获取验证码
        findViewById(R.id.txt_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerRequestCode(ResetPasswordActivity.this);
            }
        });

        // The phone is filled in only when a user is loaded; the field stays editable and is
        // checked again on submit.
        if (CommonData.currentUser != null) {
            phoneEdit.setText(CommonData.currentUser.getPhone());
        }
    }


    /**
     * 提交重置密码
     */
    public final void submitPasswordReset() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.isPhone(phone)) {
            Toast.makeText(this, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The old password is checked before the new pair, so an empty old password is reported
        // first.
        final String oldPsw = oldPswEdit.getText().toString();
        if (TextUtils.isEmpty(oldPsw)) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }

        String psw = pswEdit.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String repsw = repswEdit.getText().toString();
        if (TextUtils.isEmpty(repsw)) {
            Toast.makeText(this, "请输入验证密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same order as sign-up: a mismatch is reported before length, so short1/short2 gives the
        // mismatch toast rather than the length toast.
        if (!TextUtils.equals(psw, repsw)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (psw.length() < 8) {
            Toast.makeText(this, "密码长度不能小于8位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.isValidPassword(psw)) {
            Toast.makeText(this, "密码不合法", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The change is sent with the logged-in user's auth key.
        if (CommonData.currentUser == null) {
            // Checked only after every field passes, so a logged-out user sees this toast only
            // when the form is otherwise valid. It also guarantees the getAuthKey call below has a
            // user to read from.
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        getLoadingDialog().show("正在提交...");
        // Phone and code go in the query; the new password pair, the old password and the auth key
        // go in the form-encoded body, each encoded with Uri.encode.
        String url = "https://backend.example/user/v1/setPassword/?phone=" + Uri.encode(phone) + "&code=" + Uri.encode(code);
        HttpRequest request = new HttpRequest<>()
                .setMethod(HttpRequest.HttpMethod.POST)
                .setUrl(url)
                .body("password=" + Uri.encode(psw) + "&password2=" + Uri.encode(repsw) + "&oldpassword=" + Uri.encode(oldPsw)
                        + "&authKey=" + Uri.encode(CommonData.currentUser.getAuthKey()));
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                getLoadingDialog().dismiss();

                // Same two-level test as sign-up: HTTP status first, then JsonUtils.isSuccess on
                // the body, otherwise the body's message is shown.
                if (response != null && response.isSuccessful()) {
                    String body = response.getBody();
                    if (JsonUtils.isSuccess(body)) {
                        ToastUtils.show("修改成功");
                        // After a successful change the user is sent to LoginActivity and this
                        // screen finishes.
                        Intent i = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                        startActivity(i);
                        ResetPasswordActivity.this.finish();
                    } else {
                        ToastUtils.show(JsonUtils.getMessage(body));
                    }
                } else {
                    ToastUtils.show("修改失败");
                }
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                getLoadingDialog().dismiss();
                ToastUtils.show("修改失败");
            }
        });
    }


    /**
     * Static entries used by the click listeners; each only forwards to the matching instance
     * method of the given activity.
     */
    public static void triggerRequestCode(ResetPasswordActivity activity) {
        activity.requestCode();
    }

    public static void triggerPasswordReset(ResetPasswordActivity activity) {
        activity.submitPasswordReset();
    }
}
