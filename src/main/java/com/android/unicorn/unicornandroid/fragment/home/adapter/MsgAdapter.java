/*
 * Keeps a chat's messages in memory and shows each one as a padded TextView in a RecyclerView.
 * addMessage appends to the list and then reports just that one new row, so the list and the item
 * count stay in step.
 */
package com.android.unicorn.unicornandroid.fragment.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMessage;
import unnamed.DensityUtils;

/**
 * The messages of a chat, one text row each, in the order added.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    public final Context context;
    public final List<ChatMessage> messages = new ArrayList<>();

    public MsgAdapter(Context context) {
        this.context = context;
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        // The new message is always last, at index size-1; with two messages already present it is
        // inserted at position 2.
        notifyItemInserted(messages.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 10dp becomes whole pixels at the screen's density, e.g. 20px at density 2, applied to
        // all four sides.
        int padding = DensityUtils.dpToPx(10);
        textView.setPadding(padding, padding, padding, padding);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(messages.get(position).text);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
