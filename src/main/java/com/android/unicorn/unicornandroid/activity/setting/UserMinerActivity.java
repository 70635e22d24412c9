/*
 * Lists the user's mining accounts with pull-to-refresh and works in two modes set by the
 * launching intent's boolean extra "def". Browse mode opens an account's detail screen, while
 * select mode makes the tapped account the default and closes. The list is fetched on every
 * onResume, so it also reloads after returning from the add-account screen, and CommonData's own
 * account list is refreshed at the same time. Responses flow through AccountListCallback to the
 * updater and finisher runnables on the UI thread, which reach the activity through static
 * getters.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.setting.adapter.UserAccountAdapter;
import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ThreadUtils;

public class UserMinerActivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout;
    public UserAccountAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * False unless the launcher passes true under "def"; the item click handler reads it through
     * isSelectMode.
     */
    public boolean selectMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_userminer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectMode = bundle.getBoolean("def", false);
        }

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh uses refresh=true, so rows are replaced rather than appended.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadAccounts(true);
            }
        });

        adapter = new UserAccountAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);

        // Marks load-more as ended from the start, since the account request carries no paging
        // parameter.
        adapter.loadMoreEnd();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                UserAccountModel model = getAccountAdapter(UserMinerActivity.this).getItem(position);
                if (!isSelectMode(UserMinerActivity.this)) {
                    Intent intent = new Intent(view.getContext(), MinerDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped model is passed as a Serializable extra under "account".
                    bundle.putSerializable("account", model);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    // Updates the in-memory current user first, then asks CommonData to set the
                    // default account. The screen closes in that callback whatever the response,
                    // and the local account change stays in either case.
                    CommonData.currentUser.setAccount(model.account);
                    CommonData.currentUser.setRemark(model.remark);
                    CommonData.setDefaultAccount(model.account, new CommonData.Callback() {
                        @Override
                        public void onResult(HttpResponse response) {
                            finish();
                        }
                    });
                }
            }
        });

        findViewById(R.id.iv_add_miner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), AddAccountActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load too; refresh=true
        // keeps repeated resumes from duplicating rows.
        loadAccounts(true);
        CommonData.loadAccountList();
    }

    /**
     * Requests all accounts for the current auth key; the refresh flag travels in
     * AccountListCallback to decide between replacing and appending.
     */
    public void loadAccounts(boolean refresh) {
        String url = "https://api.service.example/user/v1/getAccountLIst/?authKey=" + CommonData.currentUser.getAuthKey();
        HttpRequest request = new HttpRequest<>()
                .method(HttpRequest.HttpMethod.GET)
                .url(url);
        HttpClient.getInstance().execute(request, new AccountListCallback(this, refresh));
    }

    public static boolean isSelectMode(UserMinerActivity activity) {
        return activity.selectMode;
    }

    public static SmartRefreshLayout getAccountRefreshLayout(UserMinerActivity activity) {
        return activity.refreshLayout;
    }

    public static UserAccountAdapter getAccountAdapter(UserMinerActivity activity) {
        return activity.adapter;
    }

    /**
     * On an HTTP-successful response the parsed list is applied and then the spinner stopped, both
     * posted to the UI thread in that order. An unsuccessful response skips the update but still
     * stops the spinner. A network failure runs AccountLoadMoreFinisher, which makes the same two
     * calls.
     */
    public static class AccountListCallback implements HttpCallback {
        public final UserMinerActivity activity;
        public final boolean refresh;

        public AccountListCallback(UserMinerActivity activity, boolean refresh) {
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override
        public void onFailure(HttpRequest request, Exception error) {
            ThreadUtils.runOnUi(new AccountLoadMoreFinisher(this));
        }

        @Override
        public void onSuccess(HttpResponse response) {
            if (response != null && response.isSuccess()) {
                final List<UserAccountModel> list = JsonUtils.parseAccountList(response.getBody());
                ThreadUtils.runOnUi(new AccountListUpdater(this, list));
            }
            ThreadUtils.runOnUi(new AccountRefreshFinisher(this));
        }
    }

    public static class AccountListUpdater implements Runnable {
        public final AccountListCallback callback;
        public final List list;

        public AccountListUpdater(AccountListCallback callback, List list) {
            this.callback = callback;
            this.list = list;
        }

        @Override
        public void run() {
            // refresh=true replaces all rows via replaceData; false appends via addData.
            if (callback.refresh) {
                getAccountAdapter(callback.activity).replaceData(list);
            } else {
                getAccountAdapter(callback.activity).addData(list);
            }
        }
    }

    public static class AccountRefreshFinisher implements Runnable {
        public final AccountListCallback callback;

        public AccountRefreshFinisher(AccountListCallback callback) {
            this.callback = callback;
        }

        /**
         * Ends both the refresh spinner and the adapter's load-more state, whichever way the load
         * finished.
         */
        @Override
        public void run() {
            getAccountRefreshLayout(callback.activity).finishRefresh();
            getAccountAdapter(callback.activity).loadMoreComplete();
        }
    }

    public static class AccountLoadMoreFinisher implements Runnable {
        public final AccountListCallback callback;

        public AccountLoadMoreFinisher(AccountListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            getAccountRefreshLayout(callback.activity).finishRefresh();
            getAccountAdapter(callback.activity).loadMoreComplete();
        }
    }
}
