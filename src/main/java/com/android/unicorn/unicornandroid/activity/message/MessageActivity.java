/*
 * Shows a list of messages fetched from the server and opens a detail screen for a tapped row.
 * onCreate wires a pull-to-refresh listener and a RecyclerView using MessageAdapter, then makes a
 * first load. loadMessages shows a loading dialog and sends a GET request whose
 * MessageListCallback carries this activity and the refresh flag. ApplyDataTask later reaches the
 * adapter and refresh layout through the static getters.
 */
package com.android.unicorn.unicornandroid.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.message.adapter.MessageAdapter;
import com.android.unicorn.unicornandroid.activity.message.model.MessageModel;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MessageActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MessageAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh reloads with refresh set to true, so the response replaces the
                // list instead of appending to it.
                loadMessages(true);
            }
        });

        adapter = new MessageAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageModel entity = ((MessageAdapter) adapter).getItem(position);
                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                // Only the message id is passed. MessageDetailActivity reads it under the same
                // "id" key, and because no helper flag is set it fetches a news detail.
                bundle.putString("id", entity.id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The first load uses refresh set to false, which appends to the adapter while it is still
        // empty.
        loadMessages(false);
    }

    public void loadMessages(boolean refresh) {
        getLoadingDialog().show("正在加载...");
        HttpRequest request = new HttpRequest()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://server.miningapp.example/server/v1/getNewsList/");
        // The callback dismisses the dialog in both outcomes and posts any list change to the main
        // thread through ApplyDataTask.
        HttpClient.getInstance().execute(request, new MessageListCallback(this, refresh));
    }

    /**
     * These static accessors let ApplyDataTask, which is in the same package, reach this
     * activity's adapter and refresh layout.
     */
    public static MessageAdapter getAdapter(MessageActivity activity) {
        return activity.adapter;
    }

    public static SmartRefreshLayout getRefreshLayout(MessageActivity activity) {
        return activity.refreshLayout;
    }
}
