/*
 * Sign-in screen that accepts a phone number or an email plus a password. The login button hides
 * the keyboard, validates the account, then shows a VerifyCheckWindow. Only after the window
 * reports verification does login send the credentials. A response carrying a non-empty authKey is
 * stored as the current user and closes the screen. The register and forgot-password links open
 * their own screens on top of this one, and the back button simply finishes it.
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
import com.android.unicorn.unicornandroid.global.UserModel;
import com.android.unicorn.unicornandroid.widget.VerifyCheckWindow;

import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpRequest.HttpMethod;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils;
import unnamed.ValidatorUtils;

/**
 * @description: 登录注册
 */

public class LoginActivity extends BaseActivity {

    /**
     * Read on each login attempt; nothing is cached between attempts.
     */
    public EditText phoneInput;
    public EditText passwordInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phoneInput = findViewById(R.id.edit_phone);
        passwordInput = findViewById(R.id.edit_psw);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), RegisterActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.txt_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ForgetActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoginClick(LoginActivity.this);
            }
        });
    }
    /**
     * An empty password stops here before any verification window appears. The password is read
     * once and captured by the listener, so edits made while the window is open do not reach the
     * request.
     */
    public final void showVerifyAndLogin(final String account, final boolean isPhoneLogin) {
        final String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        VerifyCheckWindow window = new VerifyCheckWindow(this);
        window.setListener(new VerifyCheckWindow.VerifyListener() {
            @Override
            public void onVerified() {
                // The window is closed before the login request starts.
                window.dismiss();
                startLogin(LoginActivity.this, account, password, isPhoneLogin);
            }
        });
        window.show(phoneInput);
    }

    public final void attemptLogin() {
        // The keyboard is hidden before validation, so it is out of the way even when a toast
        // follows.
        KeyboardUtils.hideKeyboard(this);

		String account = phoneInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入手机号或密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone check runs before the email check, so an input both accept takes the phone
        // branch. Anything that is neither shows a toast and sends nothing.
        if (ValidatorUtils.isPhone(account)) {
            // 校验手机号
            showVerifyAndLogin(account, true);
        } else if (ValidatorUtils.isEmail(account)) {
            // 校验邮箱
            showVerifyAndLogin(account, false);
        } else {
            Toast.makeText(this, "请输入合法的手机号或密码", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * 开始登录流程
     *
     * @param account      用户名，手机号或邮箱
     * @param password     密码
     * @param isPhoneLogin 是否为手机登录
     */
    public final void login(final String account, String password, boolean isPhoneLogin) {
        // Shown before branching so both endpoints share it; every callback path in both branches
        // dismisses it.
        getLoadingDialog().show("正在登录...");
        // The two branches differ only in the endpoint and the query key, phone or email. Both add
        // rememberMe=1 and post the URL-encoded password in the body.
        if (isPhoneLogin) {
            String url = "https://api.backend-host.example/user/v2/login/?phone=" + Uri.encode(account) +
                    "&rememberMe=1";
            HttpRequest request = new HttpRequest<>()
                    .method(HttpMethod.POST)
                    .url(url)
                    .body("password=" + Uri.encode(password));
            HttpClient.getInstance().enqueue(request, new HttpCallback() {
                @Override
                public void onFailure(HttpRequest request, Exception e) {
                    getLoadingDialog().dismiss();
                    ToastUtils.show("登录失败");
                }

                @Override
                public void onSuccess(HttpResponse response) {
                    getLoadingDialog().dismiss();
                    // There are three outcomes. A null or failing response shows a generic error,
                    // a JSON failure shows the server's message, and success reads data.authKey.
                    if (response != null && response.isSuccessful()) {
                        // 请求成功
                        if (JsonUtils.isSuccess(response.body())) {
                            // 保存登录态
                            ToastUtils.show("登录成功");
                            String authKey = JsonUtils.getString(response.body(), "data.authKey");
                            // If authKey is empty, the success toast still shows, but no user is
                            // saved and the screen stays open.
                            if (!TextUtils.isEmpty(authKey)) {
                                // 保存用户
                                CommonData.currentUser = UserModel.saveUser(account, authKey);
                                finish();
                            }
                        } else {
                            ToastUtils.show(JsonUtils.getMessage(response.body()));
                        }
                    } else {
                        // 请求失败
                        ToastUtils.show("登录失败");
                    }
                }
            });
        } else {
            // The email branch has the same callback handling as the phone branch, including the
            // authKey check.
            String url = "https://api.backend-host.example/user/v4/login/?email=" + Uri.encode(account) +
                    "&rememberMe=1";
            HttpRequest request = new HttpRequest<>()
                    .method(HttpMethod.POST)
                    .url(url)
                    .body("password=" + Uri.encode(password));
            HttpClient.getInstance().enqueue(request, new HttpCallback() {
                @Override
                public void onFailure(HttpRequest request, Exception e) {
                    getLoadingDialog().dismiss();
                    ToastUtils.show("登录失败");
                }

                @Override
                public void onSuccess(HttpResponse response) {
                    getLoadingDialog().dismiss();
                    if (response != null && response.isSuccessful()) {
                        // 请求成功
                        if (JsonUtils.isSuccess(response.body())) {
                            // 保存登录态
                            ToastUtils.show("登录成功");
                            String authKey = JsonUtils.getString(response.body(), "data.authKey");
                            // Same rule as the phone branch: the user is saved and the screen
                            // closes only when authKey is non-empty.
                            if (!TextUtils.isEmpty(authKey)) {
                                // 保存用户
                                CommonData.currentUser = UserModel.saveUser(account, authKey);
                                finish();
                            }
                        } else {
                            ToastUtils.show(JsonUtils.getMessage(response.body()));
                        }
                    } else {
                        // 请求失败
                        ToastUtils.show("登录失败");
                    }
                }
            });
        }
    }

    /**
     * Static bridges used by the anonymous listeners to reach the instance methods.
     */
    public static void startLogin(LoginActivity context, String account, String password, boolean isPhoneLogin) {
        context.login(account, password, isPhoneLogin);
    }

    public static void onLoginClick(LoginActivity activity) {
        activity.attemptLogin();
    }
}
