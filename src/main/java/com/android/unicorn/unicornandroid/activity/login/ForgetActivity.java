/*
 * Password-reset screen. The user first requests an SMS code for a phone number, then submits the
 * phone, the code and a new password entered twice. Each button calls a static helper that runs an
 * instance method. That method checks the fields in order, stops at the first problem with a
 * toast, and only then shows the loading dialog and sends the request. Both requests run
 * asynchronously through HttpClient, and every callback path dismisses the dialog. A successful
 * reset opens the login screen and closes this one.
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

import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpRequest.HttpMethod;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.ValidatorUtils;

/**
 * @description: 忘记密码
 */

public class ForgetActivity extends BaseActivity {

    /**
     * The inputs are read only when a button is clicked; no values are kept between clicks.
     */
    public EditText phoneInput;
    public EditText passwordInput;
    public EditText repeatPasswordInput;
    public EditText codeInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phoneInput = findViewById(R.id.edit_phone);
        passwordInput = findViewById(R.id.edit_psw);
        repeatPasswordInput = findViewById(R.id.edit_repsw);
        codeInput = findViewById(R.id.edit_code);

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClick(ForgetActivity.this);
            }
        });

        findViewById(R.id.txt_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCodeClick(ForgetActivity.this);
            }
        });
    }

    /**
     * Checks that the phone is present and valid, then requests a code. The phone is URL-encoded
     * into the query string together with a fixed tp value.
     */
    public final void requestVerifyCode() {
        final String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.isPhone(phone)) {
            Toast.makeText(this, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog appears only after validation passes, so a toast about a bad phone never
        // leaves it showing.
        getLoadingDialog().show("正在发送...");
        String url = "https://api.backend-host.example/server/v1/getCode/?phone=" + Uri.encode(phone) + "&tp=5";
        HttpRequest request = new HttpRequest<>()
                .method(HttpMethod.GET)
                .url(url);
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception e) {
                getLoadingDialog().dismiss();
                Toast.makeText(ForgetActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // Dismissed before branching, so success and HTTP failure both clear the dialog.
                getLoadingDialog().dismiss();
                if (response != null && response.isSuccessful()) {
                    // 请求成功
                    ToastUtils.show("已发送验证码");
                    // The focus and keyboard changes are posted to the UI thread. The code field
                    // is made focusable first so that requestFocus can take effect before the
                    // keyboard opens.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            codeInput.setFocusable(true);
                            codeInput.setFocusableInTouchMode(true);
                            codeInput.requestFocus();
                            KeyboardUtils.showKeyboard(codeInput);
                        }
                    });
                } else {
                    // A response with a failing status shows the same message as a network
                    // failure.
                    Toast.makeText(ForgetActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks run in this order: phone present, phone valid, password present, password at least 8
     * characters, password accepted by isPassword, repeat present, repeat equal, code present. For
     * example, a 7-character password stops at the length check and never reaches isPassword.
     */
    public final void submitReset() {
        final String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.isPhone(phone)) {
            Toast.makeText(this, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        final String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() < 8) {
            Toast.makeText(this, "密码长度不能小于8位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.isPassword(password)) {
            Toast.makeText(this, "密码不合法", Toast.LENGTH_SHORT).show();
            return;
        }
        String repeatPassword = repeatPasswordInput.getText().toString();
        if (TextUtils.isEmpty(repeatPassword)) {
            Toast.makeText(this, "请输入验证密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // TextUtils.equals compares the two strings by content.
        if (!TextUtils.equals(password, repeatPassword)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        getLoadingDialog().show("正在提交...");
        // The phone and code go in the query string, while both passwords go URL-encoded in the
        // form-style body.
        String url = "https://api.backend-host.example/user/v1/forget/?phone=" + Uri.encode(phone) + "&code=" + Uri.encode(code);
        HttpRequest request = new HttpRequest<>()
                .method(HttpMethod.POST)
                .url(url)
                .body("password=" + Uri.encode(password) + "&password2=" + Uri.encode(repeatPassword));
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception e) {
                getLoadingDialog().dismiss();
                ToastUtils.show("设置失败");
            }

            @Override
            public void onSuccess(HttpResponse response) {
                getLoadingDialog().dismiss();
                if (response != null && response.isSuccessful()) {
                    // 请求成功
                    String body = response.body();
                    // An HTTP success can still carry a failure in the JSON body. In that case the
                    // server's message is shown and the screen stays open.
                    if (JsonUtils.isSuccess(body)) {
                        // 操作成功
                        ToastUtils.show("设置成功");
                        Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // Finishing takes the reset screen off the back stack after login is
                        // opened.
                        finish();
                    } else {
                        // 获取错误信息
                        ToastUtils.show(JsonUtils.getMessage(body));
                    }
                } else {
                    // 请求失败
                    ToastUtils.show("设置失败");
                }
            }
        });
    }

    /**
     * Static bridges from the click listeners to the instance methods.
     */
    public static void onCodeClick(ForgetActivity activity) {
        activity.requestVerifyCode();
    }

    public static void onSubmitClick(ForgetActivity activity) {
        activity.submitReset();
    }
}
