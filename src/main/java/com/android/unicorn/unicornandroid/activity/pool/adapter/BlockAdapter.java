/*
 * Renders a pool's recent blocks as list rows. Each BlockModel wraps a block record t, and the
 * single registered item type maps to the block row layout. convert writes height, time, reward
 * and a status label; section header items draw nothing.
 */
package com.android.unicorn.unicornandroid.activity.pool.adapter;

import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.pool.model.BlockModel;
import com.android.unicorn.unicornandroid.activity.pool.model.PooldataModel;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.TimeUtils;

public class BlockAdapter extends BaseSectionMultiItemQuickAdapter<BlockModel, BaseViewHolder> {

    public BlockAdapter() {
        // The zero layout id is never used for rows because item layouts come from addItemType.
        this(0, null);
    }

    public BlockAdapter(int layoutResId, List<BlockModel> data) {
        super(layoutResId, data);
        setPreLoadNumber(5);
        addItemType(BlockModel.TYPE_BLOCK, R.layout.layout_item_block);
    }

    @Override
    public void convert(BaseViewHolder helper, BlockModel item) {
        ((TextView) helper.getView(R.id.tv_block_height)).setText(""+item.t.height);
        ((TextView) helper.getView(R.id.tv_block_time)).setText(TimeUtils.formatDate(item.t.uptime+"000"));
        ((TextView) helper.getView(R.id.tv_block_reward)).setText(""+item.t.reward);
        ((TextView) helper.getView(R.id.tv_block_send)).setText(item.t.status == 2?"未成熟":(item.t.status == 3?"已分配":"新块"));
    }

    @Override
    public void convertHead(BaseViewHolder helper, BlockModel item) {

    }
}
