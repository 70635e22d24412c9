/*
 * Wraps a CoinEntity as one row of a sectioned multi-type list. The row type defaults to
 * TYPE_MANAGER unless the two-argument constructor sets another, and getItemType reports it so the
 * adapter can pick a layout.
 */
package com.android.unicorn.unicornandroid.activity.manager.model;

import androidx.annotation.Keep;

import com.android.unicorn.unicornandroid.http.CoinEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

@Keep
public class ManagerModel extends SectionMultiEntity<CoinEntity> {

    private int itemType = TYPE_MANAGER;
    public String url;
    public int resId;

    public static final int TYPE_MANAGER = 1;

    public ManagerModel(CoinEntity entity) {
        super(entity);
    }

    public ManagerModel(int itemType, CoinEntity entity) {
        super(entity);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
