/*
 * Shows mining pools as list rows. Each PoolModel wraps one CoinEntity, and its item type picks
 * the row layout registered in the constructor. convert then copies that entity's fields into the
 * row's views. Section headers get no layout, and convertHead draws nothing.
 */
package com.android.unicorn.unicornandroid.fragment.pools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.fragment.pools.model.PoolModel;
import com.android.unicorn.unicornandroid.http.CoinEntity;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;


/**
 *矿池适配器
 */
public class PoolsAdapter extends BaseSectionMultiItemQuickAdapter<PoolModel, BaseViewHolder> {


    public PoolsAdapter() {
        // Passes 0 as the section head layout and no data, so the rows must be supplied later.
        // This matches convertHead being empty.
        this(0, null);
    }

    public PoolsAdapter(int layoutResId, List<PoolModel> data) {
        super(layoutResId, data);
        setPreLoadNumber(5);
        // The row layout comes from this type mapping, not from the constructor argument. A model
        // whose getItemType returns TYPE_POOL is drawn with layout_item_pool.
        addItemType(PoolModel.TYPE_POOL, R.layout.layout_item_pool);
    }


    @Override
    public void convertHead(BaseViewHolder helper, PoolModel item) {

    }

    @Override
    public void convert(BaseViewHolder helper, PoolModel item) {
        ImageView view = helper.getView(R.id.iv_coin);
        // Glide loads the coin icon asynchronously. The text fields below join a value and its
        // unit with a slash, so dailyIncome 0.5 with unit u reads "0.5 / u". Concatenation turns a
        // null field into the text null.
        Glide.with(mContext).load(item.t.coinImageUrl).into(view);
        ((TextView)helper.getView(R.id.tv_coinname)).setText(item.t.coin);
        ((TextView)helper.getView(R.id.tv_prefetch_coin)).setText(item.t.dailyIncome+" / "+item.t.dailyIncomeUnit);
        ((TextView)helper.getView(R.id.tv_pool_hash)).setText(item.t.poolHash+" / "+item.t.poolHashUnit);
        ((TextView)helper.getView(R.id.tv_pool_pps)).setText(item.t.ppsRate+" / "+item.t.pplnsRate);
        ((TextView)helper.getView(R.id.tv_pool_price)).setText("¥"+item.t.coinPrice);

    }


}
