/*
 * Shows payout rows. Each ProfitModel wraps a GlobalMachineData.PayData whose amount, address and
 * upload time fill one row, and the item type picks the row layout. Section headers get no layout,
 * and convertHead draws nothing.
 */
package com.android.unicorn.unicornandroid.fragment.profit.adapter;

import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.fragment.profit.model.ProfitModel;
import com.android.unicorn.unicornandroid.global.GlobalMachineData;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.TimeUtils;

/**
 *收益列表
 */
public class ProfitAdapter extends BaseSectionMultiItemQuickAdapter<ProfitModel, BaseViewHolder> {


    public ProfitAdapter() {
        this(0, null);
    }

    public ProfitAdapter(int layoutResId, List<ProfitModel> data) {
        super(layoutResId, data);
        setPreLoadNumber(5);
        addItemType(ProfitModel.TYPE_PROFIT, R.layout.layout_item_profit);
    }


    @Override
    public void convertHead(BaseViewHolder helper, ProfitModel item) {

    }

    @Override
    public void convert(BaseViewHolder helper, ProfitModel item) {
        // Registers the txid view for child clicks on every bind, which is how ProfitFragment's
        // OnItemChildClickListener receives taps on it. Below, uptime becomes a string by
        // concatenation before TimeUtils.formatTime formats it.
        helper.addOnClickListener(R.id.tv_record_txid);
        ((TextView)helper.getView(R.id.tv_record_num)).setText(item.t.num);
        ((TextView)helper.getView(R.id.tv_record_txid)).setText(item.t.address);
        ((TextView)helper.getView(R.id.tv_record_time)).setText(TimeUtils.formatTime(""+item.t.uptime));
    }


}
