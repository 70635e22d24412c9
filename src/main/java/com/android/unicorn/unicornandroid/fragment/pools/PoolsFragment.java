/*
 * Builds the pools tab: a pull-to-refresh list of coin pools under a header. The header holds a
 * news marquee, a hidden banner, and links to messages, the helper, the calculator and pool
 * detail, and the tab also has a search icon. onCreateView runs initView and then asks CommonData
 * to load the coin list; refreshData rebuilds the rows from whatever list CommonData holds at that
 * moment. onResume fetches news over HTTP, fills the marquee with titles marked isUp, and then
 * refreshes the rows. A pull only starts a new load, so the rows change on the next refreshData
 * call.
 */
package com.android.unicorn.unicornandroid.fragment.pools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.SearchActivity;
import com.android.unicorn.unicornandroid.activity.calculate.CalculateActivity;
import com.android.unicorn.unicornandroid.activity.helper.HelperActivity;
import com.android.unicorn.unicornandroid.activity.message.MessageActivity;
import com.android.unicorn.unicornandroid.activity.message.model.MessageModel;
import com.android.unicorn.unicornandroid.activity.pool.PoolDetailActivity;
import com.android.unicorn.unicornandroid.base.BaseMainFragment;
import com.android.unicorn.unicornandroid.fragment.pools.adapter.PoolsAdapter;
import com.android.unicorn.unicornandroid.fragment.pools.model.PoolModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.http.CoinEntity;
import com.android.unicorn.unicornandroid.widget.MarqueeTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.ActivityStarter;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.OnMarqueeClickListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ThreadUtils;

public class PoolsFragment extends BaseMainFragment {

    public Toolbar toolbar;
    public String[] titles;
    public String[] contents;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View headerView;

    public PoolsAdapter adapter;
    public MarqueeTextView marqueeText;

    /**
     * The arguments are an empty Bundle, so no options are passed.
     */
    public static PoolsFragment newInstance() {
        Bundle args = new Bundle();
        PoolsFragment fragment = new PoolsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One banner page with its title and drawable resource id; the empty constructor leaves them
     * as null and 0.
     */
    public static class PoolBanner {
        public int imageRes;
        public String title;
        public PoolBanner() {}

        public PoolBanner(String title, int imageRes) {
            this.imageRes = imageRes;
            this.title = title;
        }
    }

    /**
     * A single static list shared by every instance, built by an instance initializer on an
     * anonymous ArrayList subclass; its order sets both the image order and the title order.
     */
    public static List<PoolBanner> bannerItems = new ArrayList<PoolBanner>() {
        {
            add(new PoolBanner("最后的骑士", R.drawable.image_movie_header_48621499931969370));
            add(new PoolBanner("三生三世十里桃花", R.drawable.image_movie_header_12981501221820220));
            add(new PoolBanner("豆福传", R.drawable.image_movie_header_12231501221682438));
        }
    };

    @Override
    public void refreshData() {
        // Ends any pull-to-refresh animation first; the rows below come from data already held,
        // not from a new load.
        refreshLayout.finishRefresh();

        // Each coin becomes one PoolModel in the same order, so an empty coin list leaves the
        // adapter with no rows.
        List<CoinEntity> list = CommonData.getCoinList();
        List<PoolModel> models = new ArrayList<>();
        for(CoinEntity coin : list) {
            models.add(new PoolModel(coin));
        }

        // replaceData swaps only the data rows; the header view set in initView stays.
        adapter.replaceData(models);
    }

    public final void initView(View view) {
        registerDataReceiver("com.uni.loadpooldata");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only starts a coin list load; the rows shown are rebuilt later by refreshData.
                loadCommonData();
            }
        });

        ImageView topSearch = view.findViewById(R.id.iv_top_search);
        topSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);

        adapter = new PoolsAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        toolbar = view.findViewById(R.id.toolbar);
        titles = getResources().getStringArray(R.array.array_title);
        contents = getResources().getStringArray(R.array.array_content);

        // Inflated without a parent; setHeaderView attaches it to the list, so every header lookup
        // below goes through headerView, not view.
        headerView  = LayoutInflater.from(getContext()).inflate(R.layout.layout_pool_header, null);

        adapter.setHeaderView(headerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // getItem yields null when no model exists at that position, and the click then
                // does nothing.
                PoolModel model = adapter.getItem(position);
                if(model != null) {
                    Intent intent = new Intent(view.getContext(), PoolDetailActivity.class);

                    Bundle bundle = new Bundle();
                    // The detail screen must read the coin under the key "coin".
                    bundle.putSerializable("coin", model.t);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });

        marqueeText = headerView.findViewById(R.id.tv_message);
        marqueeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MessageActivity.class);
                getActivity().startActivity(intent);
            }
        });

        View poolData = headerView.findViewById(R.id.layout_pool_data);
        poolData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pool data area opens the detail screen for the coin at index 0, the first in
                // the list; without a model nothing happens.
                if(adapter.getItemCount() == 0) return;
                PoolModel model = adapter.getItem(0);
                if(model != null) {
                    Intent intent = new Intent(view.getContext(), PoolDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coin", model.t);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });

        // Same action as the pool data area: the first coin's detail screen.
        headerView.findViewById(R.id.iv_pool_global).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter.getItemCount() == 0) return;
                PoolModel model = adapter.getItem(0);
                if(model != null) {
                    Intent intent = new Intent(view.getContext(), PoolDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coin", model.t);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });

        // Opens the message list, just as a marquee click does.
        headerView.findViewById(R.id.tv_all_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MessageActivity.class);
                getActivity().startActivity(intent);
            }
        });

        headerView.findViewById(R.id.iv_pool_helper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through ActivityStarter instead of building an Intent here.
                ActivityStarter.startActivity(view.getContext(), HelperActivity.class);
            }
        });

        headerView.findViewById(R.id.iv_pool_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), CalculateActivity.class);
                getActivity().startActivity(intent);
            }
        });

        Banner banner = headerView.findViewById(R.id.pools_banner);
        // This loader needs bannerItems as the images, because it casts each path to PoolBanner.
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(bannerItems);
        // The banner is configured and started but kept hidden.
        banner.setVisibility(View.GONE);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The toast shows whatever position the banner library reports for the clicked
                // page.
                Toast.makeText(getContext(), "点击了第" + position +"页", Toast.LENGTH_SHORT).show();
            }
        });
        // Style 5 and the titles are set only when SDK_INT is above 26; otherwise neither call is
        // made.
        if (android.os.Build.VERSION.SDK_INT > 26) {
            // Maps each banner to its title, keeping page order so titles line up with the images.
            List<String> titles = bannerItems.stream().map(topic -> topic.title).collect(Collectors.toList());
            banner.setBannerStyle(5);
            banner.setBannerTitles(titles);
        }

        // start comes last, after the loader, the images and any titles are set.
        banner.start();

    }

    public final void loadCommonData() {
        // Only triggers a coin list load in CommonData; nothing here waits for it or reads its
        // result.
        CommonData.loadCoinList();
    }

    /**
     * Turns a banner entry into its image: path is a PoolBanner from bannerItems, and its drawable
     * id is set directly; any other object type would throw ClassCastException.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            int res = ((PoolBanner) path).imageRes;
            imageView.setImageResource(res);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_pools, container, false);

        initView(view);
        // Starts the first coin list load as soon as the views exist; rows appear when refreshData
        // runs, for example from onResume.
        loadCommonData();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The news request reports through a callback, so refreshData below does not wait for it
        // and fills the rows from the coin list CommonData holds now.
        loadNews();

        refreshData();

    }

    /**
     * Fetches the news list with a GET request and keeps, in response order, only the titles of
     * messages whose isUp is 1, for the marquee. A null, failed or non-JSON response, or a null or
     * empty parsed list, leaves the marquee as it was.
     */
    public void loadNews() {
        HttpRequest httpRequest = new HttpRequest<>().setMethod(HttpRequest.HttpMethod.GET)
                .setUrl("https://api.mining.example/server/v1/getNewsList/");

        HttpClient.getInstance().execute(httpRequest, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if(response == null || !response.isSuccessful())
                    return;

                String string = response.getBody();

                if(!JsonUtils.isValidJson(string))
                    return;

                List<MessageModel> list = JsonUtils.parseMessageList(string);
                if(list == null || list.isEmpty())
                    return;
                final List<String> upTitles = new ArrayList<>();

                for(MessageModel message : list) {
                    // isUp values other than 1 are skipped; if none equal 1, the marquee is still
                    // set, with an empty array.
                    if(message.isUp == 1) {
                        upTitles.add(message.title);
                    }
                }

                // The marquee is a view, so its texts are set on the UI thread, whatever thread
                // delivered the response.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A click on any marquee entry opens the message list, like the header's
                        // message links.
                        marqueeText.setTexts(upTitles.toArray(new String[upTitles.size()]), new OnMarqueeClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(view.getContext(), MessageActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                });

            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {

            }
        });

    }

}
