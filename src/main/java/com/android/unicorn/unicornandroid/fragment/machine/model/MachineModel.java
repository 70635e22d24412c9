/*
 * Wraps one machine record as a non-header list entry; view type 1 selects MachineAdapter's item
 * layout.
 */
package com.android.unicorn.unicornandroid.fragment.machine.model;

import com.android.unicorn.unicornandroid.global.GlobalMachineData;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class MachineModel extends SectionMultiEntity<GlobalMachineData.MachineInfo> {

    public int viewType;

    public MachineModel(GlobalMachineData.MachineInfo info) {
        super(info);
        this.viewType = 1;
    }
    @Override
    public int getItemType() {
        return viewType;
    }

}
