/*
 * Shows a trade-record screen filled with placeholder rows built locally rather than fetched. Each
 * load appends twenty MessageModel rows titled with their index, and pull-to-refresh only waits
 * before stopping the spinner. Every finish is delayed by 2000 ms through
 * ThreadUtils.runOnUiDelayed and reaches the views through the static getters.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.message.adapter.MessageAdapter;
import com.android.unicorn.unicornandroid.activity.message.model.MessageModel;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ThreadUtils;

/**
 * 交易记录
 */
public class TradeRecordsActivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout;
    public MessageAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_trades;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Refresh neither reloads nor clears the list; it only stops the spinner and the load-more
        // state after 2000 ms.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                ThreadUtils.runOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        getRecordAdapter(TradeRecordsActivity.this).loadMoreComplete();
                    }
                }, 2000);
            }
        });

        adapter = new MessageAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setEnableLoadMore(true);
        // Turns load-more off when the first batch does not fill the screen, so a short list does
        // not keep requesting more.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadRecords();
                    }
                }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            }
        });

        // Inflated with a null parent, so the header root's layout params are not resolved against
        // a parent.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_noname_header, null);
        adapter.setHeaderView(headView);

        loadRecords();
    }

    /**
     * Each call appends another batch of twenty with indexes restarting at 0; for example, a
     * second load adds rows numbered 0 to 19 again after the first twenty.
     */
    public void loadRecords() {
        List<MessageModel> list = new ArrayList<>();
        for (int i = 0; i < 20; ++i) {
            MessageModel msg = new MessageModel(null);
            msg.title = "公告：" + i;
            list.add(msg);
        }
        adapter.addData(list);

        // Load-more is marked complete only after 2000 ms, so the loading footer stays up for two
        // seconds after the rows appear.
        ThreadUtils.runOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                getRecordRefreshLayout(TradeRecordsActivity.this).finishRefresh();
                getRecordAdapter(TradeRecordsActivity.this).loadMoreComplete();
            }
        }, 2000);
    }

    public static MessageAdapter getRecordAdapter(TradeRecordsActivity activity) {
        return activity.adapter;
    }

    public static SmartRefreshLayout getRecordRefreshLayout(TradeRecordsActivity activity) {
        return activity.refreshLayout;
    }
}
