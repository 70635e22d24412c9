/*
 * Runs an email sign-up screen. onCreate binds the form fields and sets click handlers. The code
 * link and the register button reach requestVerifyCode and submitRegistration through static
 * trigger methods. Each of those checks the input locally before it enqueues an HTTP request on
 * the shared HttpClient. The agreement flag, flipped by the checkbox icon, is the only state kept
 * between taps, and submitRegistration stops until it is set. A loading dialog covers each request
 * and is dismissed on both response and failure; a successful sign-up opens LoginActivity and
 * finishes this screen.
 */
package com.android.unicorn.unicornandroid.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.WebViewActivity;
import com.android.unicorn.unicornandroid.base.BaseActivity;

import unnamed.HttpCallback;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpClient;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.ValidatorUtils;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;

public class RegisterActivity extends BaseActivity {

    //是否同意用户协议
    public boolean agreed = false;

    //同意协议图片图标
    public ImageView agreeIcon;

    /**
     * Bound to the edit_phone id, but both request methods validate its text as an email address.
     */
    public EditText emailEdit;
    public EditText pswEdit;
    public EditText repswEdit;
    public EditText codeEdit;


    @Override
    public int getLayoutId() {
        // The findViewById lookups in onCreate expect their ids to come from this layout.
        return R.layout.activity_register;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        agreeIcon = findViewById(R.id.igv_agree);
        emailEdit = findViewById(R.id.edit_phone);
        pswEdit = findViewById(R.id.edit_psw);
        repswEdit = findViewById(R.id.edit_repsw);
        codeEdit = findViewById(R.id.edit_code);

        //获取验证码
        findViewById(R.id.txt_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerRequestVerifyCode(RegisterActivity.this);
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        //同意用户协议
        agreeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the drawable to match, so the icon tracks the
                // value of agreed after the first tap.
                agreed = !agreed;
                agreeIcon.setImageResource(agreed ? R.drawable.ic_checked : R.drawable.uncheck);

            }
        });
        //注册
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerRegister(RegisterActivity.this);
            }
        });
        //查看用户协议
        findViewById(R.id.txt_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the terms page in WebViewActivity, with the page address and title passed
                // under the extras keys url and title.
                Intent i = new Intent(view.getContext(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://static.example/public/site/xy.html");
                bundle.putString("title", "服务条款");
                i.putExtras(bundle);
                startActivity(i);
            }
        });
    }


    /**
     * 请求验证码
     */
    public final void requestVerifyCode() {

        // Repeats the email checks from submitRegistration, so a code can be requested before the
        // rest of the form is filled.
        String email = emailEdit.getText().toString();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.isEmail(email)) {
            Toast.makeText(this, "请输入合法的邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }
        getLoadingDialog().show("正在请求...");
        String url = "https://backend.example/user/v3/getMailCode/?email=" + Uri.encode(email) + "&tp=4&srcCode=1";
        HttpRequest request = new HttpRequest<>()
                .setMethod(HttpRequest.HttpMethod.GET)
                .setUrl(url);
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // Dismissed first on every path, so the dialog does not stay up once the request
                // ends.
                getLoadingDialog().dismiss();

                // Only the HTTP status is checked here; unlike submitRegistration, the body is
                // never read.
                if (response != null && response.isSuccessful()) {
                    ToastUtils.show("已发送验证码");
                    // The view changes are posted through ThreadUtils.runOnUiThread, so they run
                    // on the UI thread whichever thread delivers the callback.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Focusable flags are set before requestFocus, so focus can be taken
                            // even if the layout left the field unfocusable.
                            codeEdit.setFocusable(true);
                            codeEdit.setFocusableInTouchMode(true);
                            codeEdit.requestFocus();
                            KeyboardUtils.showSoftInput(codeEdit);
                        }
                    });
                } else {
                    ToastUtils.show("获取验证码失败");
                }
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                getLoadingDialog().dismiss();
                ToastUtils.show("获取验证码失败");
            }
        });
    }


    /**
     * 触发获取验证码
     */
    public static void triggerRequestVerifyCode(RegisterActivity activity) {
        activity.requestVerifyCode();
    }

    /**
     * 触发注册
     */
    public static void triggerRegister(RegisterActivity activity) {
        activity.submitRegistration();
    }


    /**
     * 提交注册信息
     */
    public final void submitRegistration() {

        // Checks run in a fixed order and return at the first failure, so each tap shows at most
        // one toast; agreement is checked before any field.
        if (!agreed) {
            Toast.makeText(RegisterActivity.this, "请阅读并同意《服务条款》", Toast.LENGTH_SHORT).show();
            return;
        }

        String email = emailEdit.getText().toString();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.isEmail(email)) {
            Toast.makeText(this, "请输入合法的邮箱地址", Toast.LENGTH_SHORT).show();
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
        if (!TextUtils.equals(psw, repsw)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is tested only after the two entries match, so abc/abd reports a mismatch, while
        // abc/abc reports the 8-character minimum (3 < 8).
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
        getLoadingDialog().show("正在提交...");
        // Email and code go in the query string, and both password entries go in the request body;
        // each value is encoded with Uri.encode.
        String url = "https://backend.example/user/v3/register/?email=" + Uri.encode(email) + "&code=" + Uri.encode(code);
        HttpRequest request = new HttpRequest<>()
                .setMethod(HttpRequest.HttpMethod.POST)
                .setUrl(url)
                .body("password=" + Uri.encode(psw) + "&password2=" + Uri.encode(repsw));
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                getLoadingDialog().dismiss();

                // Success needs both a successful HTTP response and JsonUtils.isSuccess on the
                // body; otherwise the message taken from the body is shown.
                if (response != null && response.isSuccessful()) {
                    String body = response.getBody();
                    if (JsonUtils.isSuccess(body)) {
                        //注册成功
                        ToastUtils.show("注册成功");
                        // LoginActivity is started and then this activity finishes, so the form
                        // leaves the back stack once sign-up succeeds.
                        Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(i);
                        RegisterActivity.this.finish();
                    } else {
                        ToastUtils.show(JsonUtils.getMessage(body));
                    }

                } else {
                    ToastUtils.show("注册失败");
                }
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                getLoadingDialog().dismiss();
                ToastUtils.show("注册失败");
            }
        });
    }


}
