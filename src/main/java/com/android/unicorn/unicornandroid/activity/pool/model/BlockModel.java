/*
 * Wraps one PooldataModel.BlockData record as an entry for the sectioned multi-type list adapter
 * of the BaseRecyclerViewAdapterHelper library. getItemType reports itemType, which is TYPE_BLOCK
 * unless the two-argument constructor sets another value.
 */
package com.android.unicorn.unicornandroid.activity.pool.model;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

@Keep
public class BlockModel extends SectionMultiEntity<PooldataModel.BlockData> {
    public static final int TYPE_BLOCK = 1;
    public int itemType = TYPE_BLOCK;

    @Override
    public int getItemType() {
        return itemType;
    }

    public BlockModel(PooldataModel.BlockData data) {
        super(data);
    }

    public BlockModel(int itemType,PooldataModel.BlockData data) {
        super(data);
        this.itemType = itemType;
    }
}
