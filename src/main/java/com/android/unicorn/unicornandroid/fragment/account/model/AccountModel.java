/*
 * Wraps one PanelModel as a list entry; itemType is public and starts at 1, the only type
 * AccountAdapter maps to a layout.
 */
package com.android.unicorn.unicornandroid.fragment.account.model;

import com.android.unicorn.unicornandroid.global.PanelModel;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class AccountModel extends SectionMultiEntity<PanelModel> {

    public int itemType = 1;

    public AccountModel(PanelModel t) {
        super(t);
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
