/*
 * Row data for the account list: a section entity whose wrapped object, item type and public
 * fields are read by UserAccountAdapter.
 */
package com.android.unicorn.unicornandroid.activity.setting.model;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * @Description: UserAccountModel
 */
@Keep
public class UserAccountModel extends SectionMultiEntity<Object> {
    // 用户账户类型
    public static final int TYPE_ACCOUNT = 1;
    /**
     * TYPE_ACCOUNT by default; getItemType returns it, so the adapter picks
     * layout_item_user_account.
     */
    public int itemType = TYPE_ACCOUNT;
    @Override
    public int getItemType() {
        return itemType;
    }

    public int is_show;
    /**
     * Only 1 marks the default; the adapter treats any other value as not default.
     */
    public int is_def;  // 是否默认账户
    public String account;
    public String remark;
    public int resId;

    /**
     * The wrapped object decides the adapter branch: when it is an AddressModel, it is shown in
     * place of the account and remark fields.
     */
    public UserAccountModel(Object object) {
        super(object);
    }

    public UserAccountModel(int itemType, Object object) {
        super(object);

        this.itemType = itemType;
    }
}
