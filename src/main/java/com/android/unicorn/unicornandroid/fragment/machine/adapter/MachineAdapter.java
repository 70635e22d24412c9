/*
 * Renders each machine entry into the machine item layout. Each MachineModel carries a machine
 * record in t, and convert copies that record's current hash rate, daily rate, formatted uptime
 * and name into text views and picks an online or offline dot. Section headers draw nothing.
 */
package com.android.unicorn.unicornandroid.fragment.machine.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.fragment.machine.model.MachineModel;
import com.android.unicorn.unicornandroid.global.GlobalMachineData;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.TimeUtils;

public class MachineAdapter extends BaseSectionMultiItemQuickAdapter<MachineModel, BaseViewHolder> {

    public MachineAdapter() {
        // Uses section head resource 0 and starts with no data list.
        this(0,null);
    }

    public MachineAdapter(int sectionHeadResId, List<MachineModel> data) {
        super(sectionHeadResId, data);
        setPreLoadNumber(5);
        // Type 1 matches MachineModel.viewType, which every model sets to 1, so every machine row
        // uses this layout.
        addItemType(1,R.layout.layout_machine_item);
    }

    @Override
    public void convertHead(BaseViewHolder helper, MachineModel item) {
    }

    @Override
    public void convert(BaseViewHolder helper, MachineModel item) {
        TextView realRate = helper.getView(R.id.tv_real_rate);
        realRate.setText(item.t.nowHash);
        TextView dayRate = helper.getView(R.id.tv_day_rate);
        dayRate.setText(item.t.dayHr);
        TextView machineTime = helper.getView(R.id.tv_machine_time);
        machineTime.setText(TimeUtils.formatUptime(item.t.uptime));
        TextView machineName = helper.getView(R.id.tv_machine_name);
        machineName.setText(item.t.name);
        View machineDot = helper.getView(R.id.dot_valid);

        // Only isOn equal to 1 shows the online dot; 0 or any other value shows the offline one.
        machineDot.setBackgroundResource(item.t.isOn == 1 ? R.drawable.machine_dot_bg : R.drawable.machine_dot_offline_bg);

    }

}
