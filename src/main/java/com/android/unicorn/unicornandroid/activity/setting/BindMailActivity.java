/*
 * Binds a mail address to the logged-in user in two steps: sendCode asks the server to mail a
 * code, and bindMail submits the mail together with that code. Each step checks its fields, shows
 * the loading dialog and dismisses it in every callback. Only a successful bindMail changes state.
 * It writes the mail into CommonData.currentUser, passes that user to UserModel.saveUser and
 * closes, so AccountSettingActivity shows the mail the next time it is created.
 */
package com.android.unicorn.unicornandroid.activity.setting;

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

import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ToastUtils;

public class BindMailActivity extends BaseActivity {
    public EditText mailEdit;
    public EditText codeEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mailEdit = findViewById(R.id.edit_mail);
        codeEdit = findViewById(R.id.edit_code);
        findViewById(R.id.txt_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindMailActivity.this.sendCode();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindMailActivity.this.bindMail();
            }
        });
    }

    /**
     * An empty mail field stops here with a toast. Otherwise the sending dialog is shown and a
     * code is requested for the mail.
     */
    public final void sendCode() {
        String mail = mailEdit.getText().toString();
        if (TextUtils.isEmpty(mail)) {
            Toast.makeText(this,"请输入邮箱地址",Toast.LENGTH_SHORT).show();
            return;
        }
        getLoadingDialog().showMessage("正在发送...");
        // The mail is encoded, so characters such as '&' or '+' in it cannot break the query.
        String url = "https://server.minerhub.example/user/v4/getMailCode/?email=" + Uri.encode(mail) + "&tp=3";
        HttpRequest request = new HttpRequest<>().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest req, Exception e) {
                // A network failure dismisses the dialog without any toast.
                BindMailActivity.this.getLoadingDialog().dismiss();
            }

            @Override
            public void onResponse(HttpResponse response) {
                BindMailActivity.this.getLoadingDialog().dismiss();
                // The sent toast needs three things: a response, an HTTP success and a success
                // flag in the body. Any other response, including a refusal in the body, gets the
                // failure toast.
                if (response != null && response.isSuccessful() && JsonUtils.isSuccess(response.body())) {
                    ToastUtils.show("已发送验证码");
                } else {
                    ToastUtils.show("获取验证码失败");
                }
            }
        });
    }

    /**
     * Binds the typed mail with its code; on success the current user takes the mail and the
     * screen closes.
     */
    public final void bindMail() {
        // Final because the success callback stores this exact typed value.
        final String mail = mailEdit.getText().toString();
        if (TextUtils.isEmpty(mail)) {
            Toast.makeText(this,"请输入邮箱地址",Toast.LENGTH_SHORT).show();
            return;
        }
        String code = codeEdit.getText().toString();
        // The code is checked after the mail, so a user who leaves both empty is told about the
        // mail first.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        getLoadingDialog().showMessage("正在绑定...");
        String url = "https://server.minerhub.example/user/v1/bindMail/?email=" + Uri.encode(mail) + "&code=" + Uri.encode(code) + "&authKey=" + CommonData.currentUser.getAuthKey();
        HttpRequest request = new HttpRequest<>().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest req, Exception e) {
                // As in sendCode, a network failure only dismisses the dialog.
                BindMailActivity.this.getLoadingDialog().dismiss();
            }

            @Override
            public void onResponse(HttpResponse response) {
                BindMailActivity.this.getLoadingDialog().dismiss();
                if (response == null || !response.isSuccessful()) {
                    ToastUtils.show("绑定失败");
                    return;
                }
                // A refusal in the body shows the server's message and keeps both fields for
                // another try.
                if (!JsonUtils.isSuccess(response.body())) {
                    ToastUtils.show(JsonUtils.getMessage(response.body()));
                    return;
                }
                // The mail the user typed is stored as is; the response body is not read for it.
                CommonData.currentUser.setEmail(mail);
                // Runs after setEmail, so the user passed here already holds the new mail.
                UserModel.saveUser(CommonData.currentUser);
                ToastUtils.show("绑定成功");
                BindMailActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_bindmail;
    }
}
