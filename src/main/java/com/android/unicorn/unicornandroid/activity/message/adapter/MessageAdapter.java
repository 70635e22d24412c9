/*
 * Binds MessageModel rows to a single message layout, writing only each model's title into its
 * title view. Section headers draw nothing.
 */
package com.android.unicorn.unicornandroid.activity.message.adapter;

import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.message.model.MessageModel;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseSectionMultiItemQuickAdapter<MessageModel, BaseViewHolder> {

    public MessageAdapter() {
        // Passes layout 0 and no data, because the row layout comes from the item type registered
        // below.
        this(0, null);
    }

    public MessageAdapter(int layoutResId, List data) {
        super(layoutResId, data);

        // More data is requested when five items remain before the end of the list.
        setPreLoadNumber(5);

        // Only TYPE_MSG is registered, so rows of any other type have no layout.
        addItemType(MessageModel.TYPE_MSG, R.layout.layout_item_message);
    }

    @Override
    public void convertHead(BaseViewHolder baseViewHolder, MessageModel messageModel) {

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageModel messageModel) {
        TextView title = baseViewHolder.getView(R.id.tv_title);
        title.setText(messageModel.title);
    }
}
