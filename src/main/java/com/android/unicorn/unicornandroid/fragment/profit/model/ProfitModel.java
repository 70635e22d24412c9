/*
 * Wraps one GlobalMachineData.PayData as a non-header list entry. Its item type is TYPE_PROFIT
 * unless the two-argument constructor sets another, and ProfitAdapter maps TYPE_PROFIT to the
 * payout row layout.
 */
package com.android.unicorn.unicornandroid.fragment.profit.model;

import androidx.annotation.Keep;

import com.android.unicorn.unicornandroid.global.GlobalMachineData;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

@Keep
public class ProfitModel extends SectionMultiEntity<GlobalMachineData.PayData> {

    private int itemType = TYPE_PROFIT;

    public static final int TYPE_PROFIT = 1;

    public ProfitModel(GlobalMachineData.PayData data) {
        super(data);
    }

    public ProfitModel(int itemType, GlobalMachineData.PayData data) {
        super(data);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
