/*
 * Data for one help entry, shaped as a multi-item section entity so the adapter can choose a row
 * layout from its item type. The @Keep annotation stops code shrinking from removing or renaming
 * the class and its fields.
 */
package com.android.unicorn.unicornandroid.activity.helper.model;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * @description: 帮助
 */
@Keep
public class HelperModel extends SectionMultiEntity<Object> {

    public static final int TYPE_HELPER = 1;

    public String id;
    public String title;
    public String coinName;
    public String publishTimeUnix;
    public String publisher;
    public String publishTime;
    public String isUp;

    /**
     * Defaults to TYPE_HELPER, the only type HelperAdapter registers. The two-argument constructor
     * can set a different value.
     */
    public int itemType = TYPE_HELPER;

    public HelperModel(Object data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public HelperModel(int itemType, Object data) {
        super(data);
        this.itemType = itemType;
    }

}
