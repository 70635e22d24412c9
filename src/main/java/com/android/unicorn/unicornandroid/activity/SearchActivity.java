/*
 * Lets the user look up a wallet. Each edit of the search field sends a GET request with the text
 * as the wallet parameter, and the parsed coin list replaces the rows. An empty field or an empty
 * answer shows the stored search history under a clear-all header instead. The keyword field holds
 * the latest searched word, so a late answer for an earlier word is dropped. Tapping a row saves
 * it to history; when CommonData.saveSearchHistory returns an entry, the click rebuilds
 * CommonData.currentMiner around that coin and account, saves it and starts the next screen
 * through ActivityStarter.
 */
package com.android.unicorn.unicornandroid.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.MinerModel;
import com.android.unicorn.unicornandroid.widget.SelectCoinPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStarter;
import unnamed.HttpCallback;
import unnamed.ThreadUtils;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpClient;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;

public class SearchActivity extends BaseActivity {
    public View selectCoinLayout;
    public TextView coinNameView;
    public EditText searchEdit;
    public TextView cancelButton;
    public RecyclerView recyclerView;
    public SearchAdapter adapter;
    public View headerView;
    /**
     * Latest word passed to searchCoin, or empty after the field was cleared; onResponse compares
     * against it to discard stale answers.
     */
    public String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectCoinLayout = findViewById(R.id.layout_select_coin);
        coinNameView = findViewById(R.id.tv_coin_name);
        searchEdit = findViewById(R.id.edittext_search);
        cancelButton = findViewById(R.id.tv_cancel_search);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectCoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded coin list, the popup is not shown at all.
                if (CommonData.coinList == null) {
                    return;
                }
                SelectCoinPopupWindow popWindow = new SelectCoinPopupWindow(v.getContext());
                popWindow.setListener(new SelectCoinPopupWindow.OnCoinSelectListener() {
                    @Override
                    public void onCoinSelected(String coinName) {
                        // Only the label changes; no new search is sent for the chosen coin.
                        coinNameView.setText(coinName);
                    }
                });
                popWindow.showBelow(v);
            }
        });

        headerView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.layout_search_header, null);
        headerView.findViewById(R.id.iv_search_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the screen and the stored history together, so a later loadHistory finds
                // nothing and keeps the header hidden.
                headerView.setVisibility(View.GONE);
                adapter.replaceData(new ArrayList<SearchModel>());
                CommonData.clearSearchHistory();
            }
        });

        adapter = new SearchAdapter();

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(SearchActivity.this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The header row is always part of the adapter; loadHistory and search results only toggle
        // its visibility.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // model.t is the CoinInfo the row was built from, so the assignment below changes
                // that stored object before it is saved.
                SearchModel model = SearchActivity.this.adapter.getItem(position);
                String word = searchEdit.getText().toString();
                CommonData.CoinInfo info = model.t;
                info.word =  word;
                // A null return ends the click with no account change and no navigation.
                info = CommonData.saveSearchHistory(info);
                if (info != null) {
                    // 保存上一次搜索的币种
                    CommonData.defaultCoin = model.t.coin;
                    // 保存账户
                    if (CommonData.currentMiner == null) {
                        CommonData.currentMiner = new MinerModel();
                    }
                    // Address, auth key and remark are reset to null so values from a previous
                    // account do not carry over to the new one.
                    CommonData.currentMiner.setCurrAddress(null);
                    // The wallet typed, or with an empty field the history row's stored one.
                    CommonData.currentMiner.setAccount(TextUtils.isEmpty(word) ? info.word : word);
                    CommonData.currentMiner.setAuthKey(null);
                    CommonData.currentMiner.setRemark(null);
                    MinerModel.saveUser(CommonData.currentMiner);
                    ActivityStarter.start(view.getContext());
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searching already happens on each text change, so the search key only hides the
                // keyboard and consumes the event. Any other action returns false and gets the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(v.getContext());
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = s.toString();
                // Every edit sends a request. Clearing the field falls back to history without a
                // request, and no earlier search may replace it.
                if (!TextUtils.isEmpty(word)) {
                    searchCoin(word);
                } else {
                    keyword = "";
                    loadHistory();
                }
            }
        });
        loadHistory();
    }

    public final void searchCoin(String word) {
        keyword = word;
        // Uri.encode escapes the word, so a typed value like ab c is sent as wallet=ab%20c.
        String url = "https://api.minerhub.example/server/v1/getIdentify/?wallet=" + Uri.encode(word);
        HttpRequest request = new HttpRequest<>().method(HttpRequest.HttpMethod.GET).url(url);
        // onFailure does nothing, so a failed request leaves whatever rows are currently shown.
        HttpClient.getInstance().enqueue(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception e) {
            }

            @Override
            public void onResponse(HttpResponse response) {
                // Only the answer for the latest word is shown; an earlier one arriving late is
                // dropped.
                if (response != null && response.isSuccessful() && word.equals(keyword)) {
                    // Parsing happens on the callback thread; only the adapter and header changes
                    // are posted to the main thread.
                    final List<CommonData.CoinInfo> coins = JsonUtils.parseCoinList(response.body());
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (coins == null || coins.isEmpty()) {
                                // When the word matches no coins, the history list is shown rather
                                // than an empty list.
                                loadHistory();
                            } else {
                                headerView.setVisibility(View.GONE);
                                List<SearchModel> models = new ArrayList<>();
                                for (CommonData.CoinInfo coin : coins) {
                                    SearchModel searchModel = new SearchModel(coin);
                                    // TYPE_SEARCH selects the search row layout, which has the
                                    // coin icon.
                                    searchModel.itemType = SearchModel.TYPE_SEARCH;
                                    models.add(searchModel);
                                }
                                adapter.replaceData(models);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Always replaces the adapter data. With no stored history the list becomes empty and the
     * header is hidden; otherwise every entry becomes a TYPE_HISTORY row. It uses headerView and
     * adapter, so it may run only after onCreate has created both, as the final call there does.
     */
    public final void loadHistory() {
        List<SearchModel> models = new ArrayList<>();
        List<CommonData.CoinInfo> coins = CommonData.getSearchHistory();
        if (coins == null || coins.isEmpty()) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            for (CommonData.CoinInfo coin : coins) {
                SearchModel searchModel = new SearchModel(coin);
                searchModel.itemType = SearchModel.TYPE_HISTORY;
                models.add(searchModel);
            }
        }
        adapter.replaceData(models);
    }

    @Keep
    public static class SearchModel extends SectionMultiEntity<CommonData.CoinInfo> {

        public static final int TYPE_SEARCH = 1;
        public static final int TYPE_HISTORY = 2;

        public String title;
        public String id;
        public String name;
        /**
         * Read by getItemType, which the multi-item adapter uses to choose the row layout
         * registered in SearchAdapter; unless changed, it is TYPE_SEARCH.
         */
        public int itemType = TYPE_SEARCH;

        public int getItemType() {
            return itemType;
        }

        public SearchModel(CommonData.CoinInfo obj) {
            super(obj);
        }

        /**
         * Sets the type at construction, instead of assigning itemType afterwards as searchCoin
         * and loadHistory do.
         */
        public SearchModel(int itemType, CommonData.CoinInfo obj) {
            super(obj);
            this.itemType = itemType;
        }
    }

    public static class SearchAdapter extends BaseSectionMultiItemQuickAdapter<SearchModel, BaseViewHolder> {

        public SearchAdapter() {
            // No section header layout and no initial data; rows arrive through replaceData.
            this(0, null);
        }


        public SearchAdapter(int sectionHeadResId, List<SearchModel> data) {
            super(sectionHeadResId, data);
            setPreLoadNumber(5);
            // Maps the two item types to the search row and history row layouts that convert
            // fills.
            addItemType(SearchModel.TYPE_SEARCH, R.layout.layout_item_search);
            addItemType(SearchModel.TYPE_HISTORY, R.layout.layout_item_history_word);
        }

        @Override
        public void convertHead(BaseViewHolder helper, SearchModel item) {
        }

        @Override
        public void convert(BaseViewHolder helper, final SearchModel item) {
            // History rows show coin and word joined by a hyphen; for example, coin BTC and word
            // abc give BTC-abc. Search rows load the coin image with Glide and show only the coin
            // name.
            if (item.getItemType() == SearchModel.TYPE_HISTORY) {
                TextView titleView = helper.getView(R.id.tv_title);
                titleView.setText(item.t.coin + "-" + item.t.word);
            } else {
                ImageView coinView = helper.getView(R.id.iv_coin);
                Glide.with(mContext).load(item.t.imageUrl).into(coinView);
                TextView titleView = helper.getView(R.id.tv_title);
                titleView.setText(item.t.coin);
            }
        }
    }
}
