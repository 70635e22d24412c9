/*
 * Shows the details of a mining coin and offers links tied to it. onLazyInitView triggers
 * loadPoolData, which shows a dialog, fetches the coin detail and parses it into poolData on the
 * callback thread. refreshData then runs on the main thread and fills in the icon, name, address,
 * hash rate, latest block and worker count. The four click handlers read poolData and do nothing
 * while it is null, so taps made before the first response are ignored.
 */
package com.android.unicorn.unicornandroid.activity.pool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.message.MessageDetailActivity;
import com.android.unicorn.unicornandroid.activity.pool.model.PooldataModel;
import com.android.unicorn.unicornandroid.base.BaseMainFragment;
import com.bumptech.glide.Glide;

import unnamed.ActivityStarter;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ThreadUtils;

public class PoolDataFragment extends BaseMainFragment {

    /**
     * This stays null until the first successful response. It is written on the callback thread
     * and read by the click handlers and by refreshData.
     */
    public PooldataModel poolData;

    public static PoolDataFragment newInstance() {
        Bundle args = new Bundle();
        PoolDataFragment fragment = new PoolDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPassBackToActivity(true);
        View view = inflater.inflate(R.layout.fragment_pooldata, container, false);

        view.findViewById(R.id.layout_master).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poolData != null) {
                    // Opens the coin's website taken from the loaded data.
                    ActivityStarter.openUrl(v.getContext(), poolData.website);
                }
            }
        });

        view.findViewById(R.id.layout_explore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poolData != null) {
                    // Opens the coin's browser link taken from the loaded data.
                    ActivityStarter.openUrl(v.getContext(), poolData.browser);
                }
            }
        });

        view.findViewById(R.id.layout_helper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poolData != null) {
                    // Opens the detail screen in helper mode, so it requests the help article for
                    // this coin's helpId instead of a news item.
                    Intent intent = new Intent(getContext(), MessageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", poolData.helpId);
                    bundle.putBoolean("helper", true);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            }
        });

        View add = view.findViewById(R.id.iv_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poolData != null) {
                    // Hands the loaded mining address to the add-address screen.
                    ActivityStarter.openAddAddress(v.getContext(), poolData.address);
                }
            }
        });
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // The fetch starts in the fragment library's lazy-init callback instead of in
        // onCreateView.
        super.onLazyInitView(savedInstanceState);
        loadPoolData();
    }

    @Override
    public void refreshData() {
        // This reads poolData without a null check. Within this class it runs only after a
        // successful response has been parsed.
        ImageView icon = findViewById(R.id.iv_coin);
        // Glide loads the coin image URL into the icon view asynchronously.
        Glide.with(getContext())
                .load(poolData.coinImageUrl)
                .into(icon);

        TextView coinName = findViewById(R.id.tv_coinname);
        coinName.setText(poolData.coinName);
        TextView address = findViewById(R.id.tv_address);
        address.setText("挖矿地址：" + poolData.address);
        TextView coinHash = findViewById(R.id.tv_coin_hash);
        // The hash value and unit are joined by a space; for example, 12.5 and TH/s give "12.5
        // TH/s".
        coinHash.setText(poolData.poolHash + " " + poolData.poolHashUnit);
        TextView poolBlock = findViewById(R.id.tv_pool_block);
        // Concatenating with an empty string turns the value into text before it reaches setText.
        poolBlock.setText("" + poolData.blockNew);
        TextView machin_num = findViewById(R.id.tv_pool_machin_num);
        machin_num.setText("" + poolData.poolWorks);
    }

    public final void loadPoolData() {
        getLoadingDialog().show("正在加载...");
        HttpRequest request = new HttpRequest()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://server.miningapp.example/server/v1/getCoinDetail/");
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception exception) {
                // On failure the dialog is only closed. poolData keeps its previous value and
                // nothing is redrawn.
                getLoadingDialog().dismiss();
            }

            @Override
            public void onResponse(HttpResponse response) {
                getLoadingDialog().dismiss();
                // A failed response leaves the view unchanged and shows no message.
                if (response != null && response.isSuccess()) {
                    // 解析
                    poolData = JsonUtils.parsePoolData(response.getBody());
                    // Parsing happens on the callback thread, and only refreshData, which touches
                    // views, is posted to the main thread.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    });
                }
            }
        });
    }
}
