/*
 * Creates a sub-account for the logged-in user from a name and an optional remark. The confirm
 * button calls createAccount, which checks the name, shows the loading dialog and sends the
 * request with the user's auth key. Every callback path dismisses the dialog. On success it shows
 * a toast and closes the screen; when the server refuses, it shows the server's message and the
 * screen stays open.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.global.CommonData;

import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ToastUtils;

public class AddAccountActivity extends BaseActivity {
    public EditText nameEdit;
    public EditText remarkEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameEdit = findViewById(R.id.edit_name);
        remarkEdit = findViewById(R.id.edit_remark);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAccountActivity.this.createAccount();
            }
        });
    }

    /**
     * The name must be non-empty and the remark may be empty. Both go into the query string
     * encoded, so '&', '=' or '#' in them stay text.
     */
    public final void createAccount() {
        String accountName = nameEdit.getText().toString();
        if (TextUtils.isEmpty(accountName)) {
            ToastUtils.show("请输入子账号名");
            return;
        }

        String remark = remarkEdit.getText().toString();
        // The dialog is shown before the request is queued, so each callback has a dialog to
        // dismiss.
        getLoadingDialog().showMessage("正在创建...");
        String url = "https://server.minerhub.example/user/v1/addAccount/?account=" + Uri.encode(accountName) + "&authKey=" + CommonData.currentUser.getAuthKey() + "&remark=" + Uri.encode(remark);
        HttpRequest request = new HttpRequest<>().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest req, Exception e) {
                // A network failure only dismisses the dialog; unlike a non-success response, it
                // shows no toast.
                AddAccountActivity.this.getLoadingDialog().dismiss();
            }

            @Override
            public void onResponse(HttpResponse response) {
                // The dialog is dismissed first, so no outcome leaves it on screen.
                AddAccountActivity.this.getLoadingDialog().dismiss();
                if (response == null || !response.isSuccessful()) {
                    ToastUtils.show("创建失败");
                    return;
                }
                // A successful HTTP response can still carry a refusal in its body. In that case
                // the server's message is shown and the typed values stay in place for another
                // try.
                if (!JsonUtils.isSuccess(response.body())) {
                    ToastUtils.show(JsonUtils.getMessage(response.body()));
                    return;
                }
                ToastUtils.show("创建成功");
                AddAccountActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_addaccount;
    }
}
