/*
 * Shows the logged-in user's account settings: phone, mail with a bind button, the bindWx status
 * with its own button, and rows for setting a password and logging out. onCreate needs
 * CommonData.currentUser and closes the screen at once without one. Otherwise it fills the labels
 * from that user and calls loadBindStatus, which asks the server for the bindWx state and, on the
 * main thread, sets the status label and shows or hides the bind button. Mail binding, password
 * setting and the bindWx popup are handed to BindMailActivity, ResetPasswordActivity and
 * BindWxPopupWindow.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.login.ResetPasswordActivity;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.widget.BindWxPopupWindow;

import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ThreadUtils;

public class AccountSettingActivity extends BaseActivity {

    public TextView phoneView;
    public TextView userMailView;
    public TextView bindMailButton;
    public TextView bindWxStatusView;
    public TextView bindWxButton;

    /**
     * Requires a current user, because the user's auth key goes into the query.
     */
    public final void loadBindStatus() {
        String url = "https://server.minerhub.example/server/v1/getBindWx/?authKey=" + CommonData.currentUser.getAuthKey();
        HttpRequest request = new HttpRequest<>().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest req, Exception e) {

            }

            @Override
            public void onResponse(HttpResponse response) {
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                final boolean bind = JsonUtils.parseBindWxStatus(response.body());
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // When bound, the label reads "已绑定" and the button is hidden. When not
                        // bound, the label reads "未绑定" and the button is shown.
                        if (bind) {
                            bindWxStatusView.setText("已绑定");
                            bindWxButton.setVisibility(View.GONE);
                        } else {
                            bindWxStatusView.setText("未绑定");
                            bindWxButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindWxStatusView = findViewById(R.id.tv_bind_wx_status);
        bindWxButton = findViewById(R.id.tv_bind_wx);
        bindMailButton = findViewById(R.id.tv_bind_mail);
        userMailView = findViewById(R.id.tv_user_mail);

        // Every line below dereferences currentUser, so without a logged-in user the screen closes
        // before reaching them.
        if (CommonData.currentUser == null) {
            finish();
            return;
        }

        // A null or empty mail shows the unbound label with a "绑定" button. Otherwise the mail is
        // shown and the button is hidden.
        if (TextUtils.isEmpty(CommonData.currentUser.getEmail())) {
            userMailView.setText("未绑定");
            bindMailButton.setText("绑定");
        } else {
            userMailView.setText(CommonData.currentUser.getEmail());
            bindMailButton.setVisibility(View.GONE);
        }

        phoneView = findViewById(R.id.tv_user_phone);
        phoneView.setText(CommonData.currentUser.getPhone());

        // This is the same view as bindMailButton, which is hidden once a mail is bound, so only
        // users without a mail can tap it.
        findViewById(R.id.tv_bind_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BindMailActivity.class);
                AccountSettingActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.tv_unbind_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ResetPasswordActivity.class);
                Bundle cbundle = new Bundle();
                // ResetPasswordActivity receives this text in its "title" extra.
                cbundle.putString("title","设置登录密码");
                intent.putExtras(cbundle);
                AccountSettingActivity.this.startActivity(intent);
            }
        });

        bindWxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindWxPopupWindow popupWindow = new BindWxPopupWindow(v.getContext());
                popupWindow.showAtCenter(v);
            }
        });

        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonData.logout();
                AccountSettingActivity.this.finish();
            }
        });

        // This class fetches the bindWx status only here, so a binding made from the popup shows
        // only once this screen is created again.
        loadBindStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }
}
