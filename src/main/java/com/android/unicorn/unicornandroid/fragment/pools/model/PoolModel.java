/*
 * Wraps one CoinEntity as a non-header list entry. Its item type is TYPE_POOL unless the
 * two-argument constructor sets another, and PoolsAdapter maps that type to the pool row layout.
 */
package com.android.unicorn.unicornandroid.fragment.pools.model;

import androidx.annotation.Keep;

import com.android.unicorn.unicornandroid.http.CoinEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

@Keep
public class PoolModel extends SectionMultiEntity<CoinEntity> {

    public String url;
    public String title;
    private int itemType = TYPE_POOL;

    public static final int TYPE_POOL = 1;

    public PoolModel(CoinEntity data) {
        super(data);
    }

    public PoolModel(int itemType, CoinEntity data) {
        super(data);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
