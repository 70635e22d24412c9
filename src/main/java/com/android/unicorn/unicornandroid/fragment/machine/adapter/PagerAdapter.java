/*
 * Shows a list of strings as RecyclerView rows inflated from item_pager, each row writing its
 * string into a title view. replaceItems swaps the whole list and redraws it, and a row click goes
 * to the listener set through setOnItemClickListener, if one is set.
 */
package com.android.unicorn.unicornandroid.fragment.machine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemClickListener;

public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.ViewHolder> {

    public LayoutInflater inflater;
    public List<String> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    /**
     * Copies the strings into the adapter's own list instead of keeping newItems, then redraws
     * every row because no finer-grained change is reported.
     */
    public void replaceItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public PagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = items.get(position);
        holder.title.setText(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pager, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, not when the holder is created, because the holder is reused
                // for other rows; it can be RecyclerView.NO_POSITION while a change is waiting for
                // layout.
                int position = holder.getAdapterPosition();
                // With no listener set, the click is dropped.
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(position, view, holder);
                }
            }
        });

        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

}
