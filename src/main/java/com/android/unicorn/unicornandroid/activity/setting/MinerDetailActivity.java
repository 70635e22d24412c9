/*
 * Shows one mining account passed in the intent and lets the user change three of its settings on
 * the server: whether it is shown, whether it is the default, and its remark. Each change follows
 * the same path: a GET request carrying the account and the current user's auth key, and a loading
 * dialog that both callbacks dismiss. On a confirmed success there is a toast plus a local update.
 * That update writes to this screen's copy and also to the shared current account when its account
 * name matches. For default and remark it also updates the saved current user.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.UserModel;
import com.android.unicorn.unicornandroid.widget.NoteCoinPopupWindow;

import unnamed.ActivityStarter;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

public class MinerDetailActivity extends BaseActivity {

    /**
     * Read from the "account" extra in onCreate and left null when the intent has no extras. The
     * request and refresh methods all read it, so they depend on that extra being present.
     */
    public UserAccountModel userAccount;

    public ImageView hideCheck;
    /**
     * Boolean mirror of userAccount.is_show, where only 1 counts as true. Only refreshShowUi(true)
     * flips it, and that happens after the server confirms the change.
     */
    public boolean showEnabled;

    public ImageView defaultCheck;
    /**
     * Boolean mirror of userAccount.is_def, flipped only by refreshDefaultUi(true) after the
     * server confirms the change.
     */
    public boolean defaultEnabled;

    public TextView remarkView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_minedetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideCheck = findViewById(R.id.iv_hide_check);
        hideCheck.setOnClickListener((View view) -> onHideCheckClick());

        defaultCheck = findViewById(R.id.iv_default_check);
        defaultCheck.setOnClickListener((View view) -> onDefaultCheckClick());
        findViewById(R.id.tv_miner_info).setOnClickListener(view -> ActivityStarter.startMinerInfo(view.getContext()));

        // Without extras nothing below runs: remarkView stays unassigned and both icons keep their
        // layout images.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userAccount = (UserAccountModel) bundle.getSerializable("account");
            bindAccountUI();
            remarkView = findViewById(R.id.tv_remark);
            if (!TextUtils.isEmpty(userAccount.remark)) {
                remarkView.setText(userAccount.remark);
            }
            remarkView.setOnClickListener(this::onRemarkClick);
            // The server flags are integers, and only exactly 1 reads as on. For example, 0 or 2
            // both leave the toggle off.
            defaultEnabled = userAccount.is_def == 1;
            showEnabled = userAccount.is_show == 1;
            // Called with false so the icons are drawn from the loaded flags without flipping
            // them. For the default flag, this also runs the switch-account branch when the
            // account is already default.
            refreshDefaultUi(false);
            refreshShowUi(false);
        }
    }

    private void bindAccountUI() {
        TextView tvTitle = findViewById(R.id.toolbar_title);
        tvTitle.setText(userAccount.account);
        TextView tvAccount = findViewById(R.id.tv_username);
        tvAccount.setText(userAccount.account);
    }

    /**
     * The request carries no target value. On success the local flag is inverted rather than read
     * from the response, so the screen assumes the server toggled it.
     */
    public final void requestAccountShow() {
        getLoadingDialog().show("正在修改...");
        String account = userAccount.account;
        String url = "https://server.mining.example/user/v1/setAccountShow/?account=" + account + "&authKey=" + CommonData.currentUser.getAuthKey();
        HttpRequest httpRequest = new HttpRequest<>()
                .method(HttpRequest.HttpMethod.GET)
                .url(url);

        HttpClient.getInstance().execute(httpRequest, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception e) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                getLoadingDialog().dismiss();
                // Success needs three checks: a non-null response, a successful HTTP result, and a
                // body that JsonUtils reports as success. onFailure only dismisses the dialog and
                // shows no toast.
                if (response != null && response.isSuccess() && JsonUtils.isSuccess(response.body())) {
                    ToastUtils.show("修改成功");
                    refreshShowUi(true);
                } else {
                    ToastUtils.show("修改失败");
                }
            }
        });
    }

    /**
     * With toggle true, the flag is inverted before drawing; with false, the view is only redrawn.
     * This is posted to the UI thread because it is also reached from HTTP callbacks.
     */
    public final void refreshShowUi(boolean toggle) {
        ThreadUtils.runOnUiThread(() -> {
            if (toggle) {
                showEnabled = !showEnabled;
            }
            hideCheck.setImageResource(showEnabled ? R.drawable.ic_planet_open : R.drawable.ic_planet_not_open);
            // The int field is written back so that it matches the icon. For example, showEnabled
            // true gives is_show 1.
            userAccount.is_show = showEnabled ? 1 : 0;
            UserAccountModel account = CommonData.getCurrentAccount();
            // The shared current account is a separate object matched by account name, so the
            // value is copied across. A missing or different current account is left unchanged.
            if (account != null && TextUtils.equals(account.account, userAccount.account)) {
                account.is_show = userAccount.is_show;
            }
        });
    }

    /**
     * Same request pattern as requestAccountShow, aimed at the default endpoint. A confirmed
     * success inverts defaultEnabled through refreshDefaultUi(true).
     */
    public final void requestAccountDefault() {
        getLoadingDialog().show("正在修改...");
        String account = userAccount.account;
        String url = "https://server.mining.example/user/v1/setAccountDef/?account=" + account + "&authKey=" + CommonData.currentUser.getAuthKey();
        HttpRequest httpRequest = new HttpRequest<>()
                .method(HttpRequest.HttpMethod.GET)
                .url(url);

        HttpClient.getInstance().execute(httpRequest, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception e) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                getLoadingDialog().dismiss();
                if (response != null && response.isSuccess() && JsonUtils.isSuccess(response.body())) {
                    ToastUtils.show("修改成功");
                    refreshDefaultUi(true);
                } else {
                    ToastUtils.show("修改失败");
                }
            }
        });
    }

    private void onHideCheckClick() {
        requestAccountShow();
    }

    /**
     * Works like refreshShowUi but for the default flag. When the flag ends up on, it also makes
     * this account the app's current one.
     */
    public final void refreshDefaultUi(boolean toggle) {
        ThreadUtils.runOnUiThread(() -> {
            if (toggle) {
                defaultEnabled = !defaultEnabled;
            }
            userAccount.is_def = defaultEnabled ? 1 : 0;
            UserAccountModel account = CommonData.getCurrentAccount();
            if (account != null && TextUtils.equals(account.account, userAccount.account)) {
                account.is_def = userAccount.is_def;
            }
            // Only the on state rewrites global state. Turning default off leaves the current
            // user, current account and current miner as they were.
            if (defaultEnabled) {
                //修改currentUser 和 currentMiner
                CommonData.currentUser.setAccount(userAccount.account);
                CommonData.currentUser.setRemark(userAccount.remark);
                UserModel.saveUser(CommonData.currentUser);
                CommonData.setCurrentAccount(userAccount);

                if(CommonData.currentMiner != null) {
                    CommonData.currentMiner.setAccount(userAccount.account);
                    CommonData.currentMiner.setRemark(userAccount.remark);
                    // The miner's selected address is cleared, so no address stays selected after
                    // the miner switches to this account.
                    CommonData.currentMiner.setCurrAddress(null);
                }
            }
            defaultCheck.setImageResource(defaultEnabled ? R.drawable.ic_planet_open : R.drawable.ic_planet_not_open);
        });
    }

    /**
     * The remark is percent-encoded with Uri.encode before it goes into the query. The local
     * copies change only after the server confirms.
     */
    public final void requestRemarkUpdate(String remark) {
        getLoadingDialog().show("正在修改...");
        String url = "https://server.mining.example/user/v1/setAccountRemark/?account=" + userAccount.account + "&remark=" + Uri.encode(remark) + "&authKey=" + CommonData.currentUser.getAuthKey();
        HttpRequest httpRequest = new HttpRequest<>()
                .method(HttpRequest.HttpMethod.GET)
                .url(url);

        HttpClient.getInstance().execute(httpRequest, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception e) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                getLoadingDialog().dismiss();
                if (response != null && response.isSuccess() && JsonUtils.isSuccess(response.body())) {
                    ToastUtils.show("修改成功");
                    // The new text goes to this screen's copy and, when the account names match,
                    // to the shared current account as well.
                    userAccount.remark = remark;
                    UserAccountModel account = CommonData.getCurrentAccount();
                    if (account != null && TextUtils.equals(account.account, userAccount.account)) {
                        account.remark = remark;
                    }
                    // The user record is saved only when this is the user's own account.
                    if (TextUtils.equals(userAccount.account, CommonData.currentUser.getAccount())) {
                        CommonData.currentUser.setRemark(remark);
                        UserModel.saveUser(CommonData.currentUser);
                    }
                    // Only the text view update is posted to the UI thread. The field and model
                    // writes above run directly in the callback.
                    ThreadUtils.runOnUiThread(() -> remarkView.setText(remark));
                } else {
                    ToastUtils.show("修改失败");
                }
            }
        });
    }

    private void onDefaultCheckClick() {
        requestAccountDefault();
    }

    /**
     * Opened from the remark text; the popup's confirm passes its text to saveRemark.
     */
    public final void onRemarkClick(View view) {
        NoteCoinPopupWindow popupWindow = new NoteCoinPopupWindow(view.getContext());
        popupWindow.setListener(this::saveRemark);
        popupWindow.showAtCenter(view);
    }

    /**
     * Null or empty input shows a toast and sends nothing. Any other text, including whitespace
     * only, is sent to the server.
     */
    private void saveRemark(String remark) {
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.show("请输入备注");
            return;
        }
        requestRemarkUpdate(remark);
    }
}
