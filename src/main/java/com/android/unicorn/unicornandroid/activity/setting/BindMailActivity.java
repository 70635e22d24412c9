package com.android.unicorn.unicornandroid.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseActivity;

/**
 * Screen for binding a mail address, with a code entry field and a send-code action.
 */
public class BindMailActivity extends BaseActivity {
    public EditText mailEdit;
    public EditText codeEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mailEdit = (EditText)findViewById(R.id.edit_mail);
        codeEdit = (EditText)findViewById(R.id.edit_code);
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
     * An empty mail field stops here with a toast. Otherwise the sending dialog is shown.
     */
    public final void sendCode() {
        String mail = mailEdit.getText().toString();
        if (TextUtils.isEmpty(mail)) {
            Toast.makeText(this,"请输入邮箱地址",Toast.LENGTH_SHORT).show();
            return;
        }
        getLoadingDialog().showMessage("正在发送...");

    }

    public final void bindMail() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_bindmail;
    }
}
