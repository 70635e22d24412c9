/*
 * Wraps a UserAccountModel as one row of a sectioned multi-type list. The row type chosen at
 * construction, TYPE_ACCOUNT by default, is what getItemType hands the adapter to pick a layout.
 * The public fields carry extra display values that callers set.
 */
package com.android.unicorn.unicornandroid.activity.manager.model;

import androidx.annotation.Keep;

import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

@Keep
public class SectionModel extends SectionMultiEntity<UserAccountModel> {

    public int itemType = TYPE_ACCOUNT;
    public String url;
    public String coin;
    public String name;
    public String remark;
    public boolean follow;
    public int resId;

    /**
     * The five type constants have the distinct values 1 to 5, so each one can map to its own
     * layout.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_ACCOUNT = 2;
    public static final int TYPE_NONAME_HEAD = 3;
    public static final int TYPE_NONAME_ACCOUNT = 4;
    public static final int TYPE_ADD_NONAME_ACCOUNT = 5;

    public SectionModel(UserAccountModel UserAccountModel) {
        super(UserAccountModel);
    }

    public SectionModel(int itemType, UserAccountModel UserAccountModel) {
        super(UserAccountModel);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
