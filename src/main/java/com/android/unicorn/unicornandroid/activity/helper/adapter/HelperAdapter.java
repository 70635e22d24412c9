/*
 * Binds help entries to list rows using a section multi-item quick adapter. It registers one item
 * type, TYPE_HELPER, mapped to a single row layout. Each row shows only the entry's title, and
 * section headers bind nothing.
 */
package com.android.unicorn.unicornandroid.activity.helper.adapter;

import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.helper.model.HelperModel;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @description: 帮助适配器
 */

public class HelperAdapter extends BaseSectionMultiItemQuickAdapter<HelperModel, BaseViewHolder> {

    public HelperAdapter() {
        // Passes 0 and null, so row layouts come only from addItemType and the list starts with no
        // data.
        this(0, null);
    }

    public HelperAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // Load-more is requested once the list is within 5 rows of its end.
        setPreLoadNumber(5);
        addItemType(HelperModel.TYPE_HELPER, R.layout.layout_item_helper);
    }

    @Override
    public void convert(BaseViewHolder holder, HelperModel helper) {
        // Only the title view is filled; the model's other fields are not shown in the row.
        TextView title = holder.getView(R.id.tv_title);
        title.setText(helper.title);
    }

    @Override
    public void convertHead(BaseViewHolder helper, HelperModel item) {

    }
}
