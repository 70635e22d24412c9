/*
 * Full-screen popup that lists coins in a four-column grid and reports the one tapped. The
 * constructor builds the grid and adapter. It fills them from CommonData's coin list, or from the
 * DefaultCoins name and icon arrays when that list is null or empty. A tap outside an item
 * dismisses the popup. showBelow first pushes the grid down toward the anchor with alignToView,
 * then shows the window. A tap on a coin passes its name to the OnCoinSelectListener, if set, and
 * dismisses.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.http.CoinEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultCoins;
import unnamed.DensityUtils;

/**
 * 币种筛选弹窗
 */
public class SelectCoinPopupWindow extends PopupWindow {

    public RecyclerView recyclerView;

    public OnCoinSelectListener listener;

    public SelectCoinPopupWindow(Context context) {
        super(context);
        // Match-parent in both directions, so the content root rather than the grid alone receives
        // taps around the items.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A non-null background together with focusable and outside-touchable lets touches outside
        // the popup and the back key dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_coin, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        //创建适配器
        CoinAdapter adapter = new CoinAdapter();
        recyclerView.setAdapter(adapter);
        //添加数据
        List<CoinEntity> coinList = CommonData.getCoinList();
        List<Coin> datas = new ArrayList<>();
        // In the fallback, names and icons are read at the same index, so DefaultCoins.icons needs
        // at least as many entries as names.
        if(coinList == null || coinList.isEmpty()){
            for (int i = 0; i<DefaultCoins.names.length; i++) {
                String coinName = DefaultCoins.names[i];
                // The constructor argument becomes the entity's t, which the click handler
                // reports; name holds the same string for display.
                Coin coin = new Coin(coinName);
                coin.name = coinName;
                coin.iconRes = DefaultCoins.icons[i];
                datas.add(coin);
            }
        } else {
            for (CoinEntity coinEntity: coinList){
                Coin coin = new Coin(coinEntity.coin);
                coin.name = coinEntity.coin;
                // Server coins get only an icon URL, which convert loads with Glide; default coins
                // get only a resource id.
                coin.iconUrl = coinEntity.coinImageUrl;
                datas.add(coin);
            }
        }
        adapter.addData(datas);
        // Taps on the content root outside the grid dismiss the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The listener is read at click time, so setListener may be called after
                // construction; without one the popup still closes.
                if(listener != null) listener.onCoinSelected(adapter.getItem(position).t);
                dismiss();
            }
        });
        this.setContentView(contentView);
        this.setAnimationStyle(R.style.popupwindow_anim_style);
    }

    public void showBelow(View anchor){
        alignToView(anchor);
        // alignToView runs before showing, so the new margin is applied in the first layout.
        PopupWindowCompat.showAsDropDown(this, anchor, 0, 0, Gravity.TOP);
    }

    public void alignToView(View anchor){
        int[] location = new int[2];
        // location[1] is the anchor's top edge in screen pixels. For example, an anchor at y 200
        // gives a top margin of 200 plus dpToPx(10). The cast requires the grid's parent in
        // layout_select_coin to be a RelativeLayout.
        anchor.getLocationOnScreen(location);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.topMargin = location[1] + DensityUtils.dpToPx(10);
        recyclerView.setLayoutParams(params);
    }

    public static class CoinAdapter extends BaseSectionMultiItemQuickAdapter<Coin, BaseViewHolder> {

        public CoinAdapter() {
            // Layout id 0 leaves item layouts to addItemType. Type 1 is the only one registered
            // and matches Coin's itemType.
            this(0, null);
        }

        public CoinAdapter(int layoutResId, List<Coin> data) {
            super(layoutResId, data);
            setPreLoadNumber(5);
            addItemType(1, R.layout.layout_item_coin);
        }

        @Override
        public void convertHead(BaseViewHolder baseViewHolder, Coin coin) {

        }

        @Override
        public void convert(final BaseViewHolder baseViewHolder, final Coin coin) {
            TextView name = baseViewHolder.getView(R.id.tv_coin);
            name.setText(coin.name);
            ImageView icon = baseViewHolder.getView(R.id.iv_coin);
            // A URL takes precedence over a resource id, and an iconRes of 0 or less counts as no
            // icon.
            if(!TextUtils.isEmpty(coin.iconUrl)){
                Glide.with(mContext)
                        .load(coin.iconUrl)
                        .into(icon);
            } else if(coin.iconRes > 0) {
                icon.setImageResource(coin.iconRes);
            }
        }
    }

    /**
     * Non-static inner class, so each Coin holds a reference to its popup.
     */
    public class Coin extends SectionMultiEntity<String> {

        public String name;
        public String iconUrl;
        public int iconRes;
        /**
         * Returned by getItemType; 1 is the only type CoinAdapter registers a layout for.
         */
        public int itemType = 1;

        public Coin(String name) {
            super(name);
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    public void setListener(OnCoinSelectListener listener) {
        this.listener = listener;
    }

    public interface OnCoinSelectListener {
        void onCoinSelected(String item);
    }
}
