/*
 * Shows a pull-to-refresh list of help entries fetched from the server and opens an entry's detail
 * screen on tap. onCreateView wires up the refresh layout, the adapter and the RecyclerView, then
 * starts a first load. loadData sends a GET request whose ListCallback posts Runnables back to the
 * UI thread. Those tasks reach this fragment's adapter and refresh layout through the two static
 * getters at the bottom.
 */
package com.android.unicorn.unicornandroid.activity.helper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.helper.adapter.HelperAdapter;
import com.android.unicorn.unicornandroid.activity.helper.model.HelperModel;
import com.android.unicorn.unicornandroid.activity.message.MessageDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.yokeyword.fragmentation.SupportFragment;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpRequest.HttpMethod;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HelperFragment extends SupportFragment {

    public HelperAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * The arguments bundle is empty, so every instance shows the same list.
     */
    public static HelperFragment newInstance() {
        Bundle args = new Bundle();
        HelperFragment fragment = new HelperFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helper, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull refresh passes true, so the result replaces the rows instead of being
                // appended.
                loadData(true);
            }
        });

        adapter = new HelperAdapter();

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from this fragment's adapter rather than the adapter argument.
                // The detail screen receives the entry's id plus a helper flag set to true.
                HelperModel board = getAdapter(HelperFragment.this).getItem(position);
                Intent intent = new Intent(getContext(), MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", board.id);
                bundle.putBoolean("helper", true);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });

        // The first load passes false, so its rows are appended to the still-empty adapter.
        loadData(false);
        return view;
    }

    /**
     * The refresh flag is not sent with the request. It travels inside the ListCallback and later
     * decides whether rows are replaced or appended.
     */
    public void loadData(boolean refresh) {
        HttpRequest request = new HttpRequest<>()
                .method(HttpMethod.GET)
                .url("https://api.backend-host.example/server/v1/getHelpList");

        HttpClient.getInstance().enqueue(request, new ListCallback(this, refresh));
    }

    /**
     * Static accessors that let the callback tasks reach this fragment's adapter and refresh
     * layout.
     */
    public static HelperAdapter getAdapter(HelperFragment fragment) {
        return fragment.adapter;
    }

    public static SmartRefreshLayout getRefreshLayout(HelperFragment fragment) {
        return fragment.refreshLayout;
    }
}
