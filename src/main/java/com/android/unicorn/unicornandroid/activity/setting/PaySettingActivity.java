/*
 * Shows the user's per-coin payout settings in a pull-to-refresh list and lets them change the
 * withdrawal address, the withdrawal quota or the trade on/off switch for each entry. Each change
 * opens a popup and sends a request carrying the current user's auth key and account from
 * CommonData. On success the code either reloads the list or updates the item in place. List loads
 * go through PayListCallback, which posts PayListUpdater and a finisher runnable to the UI thread.
 * The caller's refresh flag decides whether results replace or append. Every request builder
 * dereferences CommonData.currentUser, and only savePayOutset checks it for null first.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.setting.adapter.PaySettingAdapter;
import com.android.unicorn.unicornandroid.activity.setting.model.PayModel;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.widget.ModifyAddressPopupWindow;
import com.android.unicorn.unicornandroid.widget.ModifyPayStatusWindow;
import com.android.unicorn.unicornandroid.widget.ModifyQuotaPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.ValidatorUtils;

/**
 * 交易设置
 */
public class PaySettingActivity extends BaseActivity {

    /**
     * Exposed through getPayRefreshLayout so the static nested runnables can stop the refresh
     * spinner.
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * Single adapter instance shared by the item-child click handler, toggleRun and the list
     * callbacks, which read it through getPayAdapter.
     */
    public PaySettingAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshLayout = findViewById(R.id.refreshLayout);
        // A pull gesture reloads with refresh=true, so the fetched list replaces what is shown
        // instead of being appended.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadPayList(true);
            }
        });

        adapter = new PaySettingAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);

        // Load-more is off because the pay-list request carries no paging parameter and returns
        // the whole list at once, so only pull-to-refresh fetches again.
        adapter.setEnableLoadMore(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            }
        });

        // One listener serves every clickable child of a row, and the clicked view's id picks the
        // action. The row's PayModel is captured as final so the popup callbacks below act on that
        // same item.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final PayModel model = getPayAdapter(PaySettingActivity.this).getItem(position);
                if (view.getId() == R.id.tv_modify_address) {
                    //修改提现地址
                    final ModifyAddressPopupWindow addressWindow = new ModifyAddressPopupWindow(view.getContext());
                    // Shows the current address, while the new one is typed into edit_address and
                    // read by saveAddress.
                    TextView addrText = addressWindow.findView(R.id.tv_address);
                    addrText.setText(model.address);

                    addressWindow.findView(R.id.btn_submit_address)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    saveAddress(model, addressWindow);
                                }
                            });

                    // The popup's send-code request is routed through the static requestVerifyCode
                    // helper to sendVerifyCode.
                    addressWindow.setListener(new ModifyAddressPopupWindow.OnSendCodeListener() {
                        @Override
                        public void onSendCode() {
                            requestVerifyCode(PaySettingActivity.this, addressWindow);
                        }
                    });

                    // Stops the popup's code countdown whenever it closes, whether after a
                    // successful submit or by being dismissed.
                    addressWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            addressWindow.setCountdownActive(false);
                        }
                    });

                    addressWindow.showAtCenter(view);

                } else if (view.getId() == R.id.tv_modify_pay) {
                    //修改提现额度
                    final ModifyQuotaPopupWindow quotaWindow = new ModifyQuotaPopupWindow(view.getContext());
                    quotaWindow.setCoinType(model.coin);

                    quotaWindow.findView(R.id.btn_submit)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String editContent = quotaWindow.quotaEdit.getText().toString();
                                    // The minimum check applies only to a typed value. With an
                                    // empty field, savePayOutset falls back to the popup's
                                    // selected preset, which is sent without this check. Example:
                                    // default quota "100" and typed "50" gives 50 < 100, so a
                                    // toast shows and nothing is sent; typed "150" passes and is
                                    // submitted.
                                    if (!TextUtils.isEmpty(editContent)) {
                                        final String defaultQuota = quotaWindow.getDefaultQuota();
                                        // If either string fails to parse as a float, the
                                        // exception is swallowed and the submit goes ahead without
                                        // the minimum check.
                                        try{
                                            Float editQuota = Float.parseFloat(editContent);
                                            Float minQuota = Float.parseFloat(defaultQuota);
                                            if (editQuota < minQuota) {
                                                ToastUtils.show("提现额度不能小于" + defaultQuota);
                                                return;
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }

                                    savePayOutset(model, quotaWindow);
                                }
                            });

                    quotaWindow.showAtCenter(view);

                } else if (view.getId() == R.id.tv_trade_record) {
                    //交易记录
                    Intent intent = new Intent(view.getContext(), TradeRecordsActivity.class);
                    startActivity(intent);

                } else if (view.getId() == R.id.iv_pay_option) {
                    //交易开关
                    if (model.isRun == 1) {
                        final ModifyPayStatusWindow statusWindow = new ModifyPayStatusWindow(view.getContext());
                        statusWindow.findView(R.id.btn_submit)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        statusWindow.closeWindow();
                                        toggleRun(model);
                                    }
                                });
                        statusWindow.showAtCenter(view);
                    } else {
                        toggleRun(model);
                    }
                }
            }
        });

        // The first load uses refresh=false, which appends to the still-empty adapter.
        loadPayList(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fetches the whole pay list for the current account. PayListCallback receives the refresh
     * flag, so the response either replaces (true) or appends to (false) the adapter contents.
     */
    public void loadPayList(boolean refresh) {
        String url = "https://api.service.example/user/v1/getPayList/?authKey=" + CommonData.currentUser.getAuthKey() + "&account=" + CommonData.currentUser.getAccount();
        HttpRequest request = new HttpRequest<>()
                .method(HttpRequest.HttpMethod.GET)
                .url(url);
        HttpClient.getInstance().execute(request, new PayListCallback(this, refresh));
    }

    public void saveAddress(PayModel model, final ModifyAddressPopupWindow addressWindow) {
        EditText newAddr = addressWindow.findView(R.id.edit_address);
        String address = newAddr.getText().toString();
        // The three fields are validated in the order address, password, SMS code. The first empty
        // one shows its own toast and returns before any loading dialog or request.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请输入新的钱包地址");
            return;
        }

        EditText editPsw = addressWindow.findView(R.id.edit_psw);
        String password = editPsw.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入登录密码");
            return;
        }

        EditText editCode = addressWindow.findView(R.id.edit_code);
        String smsCode = editCode.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.show("请输入短信验证码");
            return;
        }

        getLoadingDialog().show("正在修改...");

        // The address travels URI-encoded in the query string, while the SMS code and password go
        // URI-encoded in the POST body.
        String url = "https://api.service.example/user/v1/setAddress/?authKey=" + CommonData.currentUser.getAuthKey() + "&coin=" + model.coin + "&account=" + CommonData.currentUser.getAccount() + "&address=" + Uri.encode(address);
        HttpRequest request = new HttpRequest<>()
                .method(HttpRequest.HttpMethod.POST)
                .url(url)
                .body("code=" + Uri.encode(smsCode) + "&password=" + Uri.encode(password));
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception error) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                getLoadingDialog().dismiss();
                // A transport failure or non-success HTTP response returns silently. Only an
                // API-level error in the JSON body produces a toast, showing the server's message.
                if (response == null || !response.isSuccess()) {
                    return;
                }

                String body = response.getBody();
                if (!JsonUtils.isSuccess(body)) {
                    ToastUtils.show(JsonUtils.getMessage(body));
                    return;
                }

                //编辑框消失
                ThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        addressWindow.closeWindow();
                    }
                });

                ToastUtils.show("修改成功");
                // Reloads with refresh=true so the list shows the address the server now holds.
                loadPayList(true);
            }
        });
    }

    public void savePayOutset(PayModel model, final ModifyQuotaPopupWindow quotaWindow) {
        // This is the only request here that checks for a missing user, and it returns silently
        // with no toast or dialog.
        if (CommonData.currentUser == null) {
            //还没登录
            return;
        }

        String selectValue = quotaWindow.quotaEdit.getText().toString();
        // An empty input falls back to the preset chosen in the popup. Either value is appended to
        // the query without encoding.
        if (TextUtils.isEmpty(selectValue)) {
            selectValue = quotaWindow.getSelectedQuota();
        }

        getLoadingDialog().show("正在修改...");

        String url = "https://api.service.example/user/v1/setPayOutset/?authKey=" + CommonData.currentUser.getAuthKey() + "&coin=" + model.coin + "&account=" + CommonData.currentUser.getAccount() + "&payOutset=" + selectValue;
        HttpRequest request = new HttpRequest<>()
                .method(HttpRequest.HttpMethod.GET)
                .url(url);
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception error) {
                // Unlike the other requests in this class, a network failure here also shows a
                // failure toast.
                getLoadingDialog().dismiss();
                ToastUtils.show("修改失败");
            }

            @Override
            public void onSuccess(HttpResponse response) {
                getLoadingDialog().dismiss();
                if (response == null || !response.isSuccess()) {
                    return;
                }

                String body = response.getBody();
                if (!JsonUtils.isSuccess(body)) {
                    ToastUtils.show(JsonUtils.getMessage(body));
                    return;
                }

                ThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        quotaWindow.closeWindow();
                    }
                });

                ToastUtils.show("修改成功");
                loadPayList(true);
            }
        });
    }

    /**
     * 启动或者关闭交易开关
     */
    public void toggleRun(final PayModel model) {
        // The request carries only coin and account, with no target state; the resulting state is
        // read back from data.IS_RUN in the response.
        getLoadingDialog().show("正在修改...");

        String url = "https://api.service.example/user/v1/setPayRun/?authKey=" + CommonData.currentUser.getAuthKey() + "&coin=" + model.coin + "&account=" + CommonData.currentUser.getAccount();
        HttpRequest request = new HttpRequest<>()
                .method(HttpRequest.HttpMethod.GET)
                .url(url);
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception error) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                getLoadingDialog().dismiss();
                if (response == null || !response.isSuccess()) {
                    return;
                }

                String body = response.getBody();
                if (!JsonUtils.isSuccess(body)) {
                    ToastUtils.show(JsonUtils.getMessage(body));
                    return;
                }

                ToastUtils.show("修改成功");

                // Updates the captured model in place instead of reloading the list, then redraws
                // on the UI thread so the row reflects the new isRun.
                model.isRun = JsonUtils.getInt(body, "data.IS_RUN");
                ThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        getPayAdapter(PaySettingActivity.this).notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Chooses the channel from the user's contact fields. If the phone field itself holds an
     * email, a mail code is sent to it; otherwise a valid email field gets a mail code; otherwise
     * a valid phone gets an SMS code. If none match, the initial SMS URL built from the phone
     * field is kept.
     */
    public final void sendVerifyCode(final ModifyAddressPopupWindow addressWindow) {
        getLoadingDialog().show("正在请求...");

        String phone = CommonData.currentUser.getPhone();
        String url = "https://api.service.example/server/v1/getCode/?phone=" + CommonData.currentUser.getPhone() + "&tp=6";
        if (ValidatorUtils.isEmail(phone)) {
            url = "https://api.service.example/user/v4/getMailCode/?email=" + CommonData.currentUser.getPhone() + "&tp=6";
        } else if (ValidatorUtils.isEmail(CommonData.currentUser.getEmail())) {
            url = "https://api.service.example/user/v4/getMailCode/?email=" + CommonData.currentUser.getEmail() + "&tp=6";
        } else if (ValidatorUtils.isPhone(phone)) {
            url = "https://api.service.example/server/v1/getCode/?phone=" + CommonData.currentUser.getPhone() + "&tp=6";
        }

        HttpRequest request = new HttpRequest<>()
                .method(HttpRequest.HttpMethod.GET)
                .url(url);
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception error) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                getLoadingDialog().dismiss();
                // Only the HTTP status is checked here, not the JSON success flag, before the code
                // is reported as sent.
                if (response != null && response.isSuccess()) {
                    ToastUtils.show("验证码已发送");

                    //打开验证码输入框的键盘
                    ThreadUtils.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            EditText codeEdit = addressWindow.findView(R.id.edit_code);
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
        });
    }

    /**
     * Static accessors let the static nested callback and runnable classes, which hold only an
     * activity reference, reach the activity's fields.
     */
    public static PaySettingAdapter getPayAdapter(PaySettingActivity activity) {
        return activity.adapter;
    }

    public static SmartRefreshLayout getPayRefreshLayout(PaySettingActivity activity) {
        return activity.refreshLayout;
    }

    public static void requestVerifyCode(PaySettingActivity activity, ModifyAddressPopupWindow addressWindow) {
        activity.sendVerifyCode(addressWindow);
    }

    /**
     * On an HTTP-successful response the parsed list goes to PayListUpdater, then
     * PayRefreshFinisher follows; both are posted to the UI thread in that order so the data is in
     * place before the spinner stops. An unsuccessful response skips the update but still
     * finishes. A network failure runs PayLoadMoreFinisher, which makes the same two stop calls.
     */
    public static class PayListCallback implements HttpCallback {
        public final PaySettingActivity activity;
        public final boolean refresh;

        public PayListCallback(PaySettingActivity activity, boolean refresh) {
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override
        public void onFailure(HttpRequest request, Exception error) {
            ThreadUtils.runOnUi(new PayLoadMoreFinisher(this));
        }

        @Override
        public void onSuccess(HttpResponse response) {
            if (response != null && response.isSuccess()) {
                final List<PayModel> list = JsonUtils.parsePayList(response.getBody());
                ThreadUtils.runOnUi(new PayListUpdater(this, list));
            }
            ThreadUtils.runOnUi(new PayRefreshFinisher(this));
        }
    }

    /**
     * Applies the fetched list: refresh=true swaps out all rows with replaceData, and
     * refresh=false appends with addData.
     */
    public static class PayListUpdater implements Runnable {
        public final PayListCallback callback;
        public final List list;

        public PayListUpdater(PayListCallback callback, List list) {
            this.callback = callback;
            this.list = list;
        }

        @Override
        public void run() {
            if (callback.refresh) {
                getPayAdapter(callback.activity).replaceData(list);
            } else {
                getPayAdapter(callback.activity).addData(list);
            }
        }
    }

    public static class PayRefreshFinisher implements Runnable {
        public final PayListCallback callback;

        public PayRefreshFinisher(PayListCallback callback) {
            this.callback = callback;
        }

        /**
         * Stops both the pull-to-refresh spinner and the adapter's load-more state, so the list
         * stops waiting however the load ended.
         */
        @Override
        public void run() {
            getPayRefreshLayout(callback.activity).finishRefresh();
            getPayAdapter(callback.activity).loadMoreComplete();
        }
    }

    public static class PayLoadMoreFinisher implements Runnable {
        public final PayListCallback callback;

        public PayLoadMoreFinisher(PayListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            getPayRefreshLayout(callback.activity).finishRefresh();
            getPayAdapter(callback.activity).loadMoreComplete();
        }
    }
}
