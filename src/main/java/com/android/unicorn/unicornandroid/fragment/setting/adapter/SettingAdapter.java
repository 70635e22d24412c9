/*
 * Binds a list of Article objects into item_home rows showing a title and a content line, and
 * reports row taps to an optional OnItemClickListener. articles and inflater are not set by any
 * constructor and must be assigned before the adapter is attached, because getItemCount and
 * onCreateViewHolder use them directly and would throw on null.
 */
package com.android.unicorn.unicornandroid.fragment.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.fragment.home.model.Article;

import java.util.List;

import unnamed.OnItemClickListener;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {
    public List<Article> articles;
    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Article article = articles.get(position);
        holder.titleView.setText(article.getTitle());
        holder.contentView.setText(article.getContent());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so it follows later
                // insertions and removals. It is RecyclerView.NO_POSITION (-1) when the row is no
                // longer in the adapter, and that value is passed on unchanged.
                final int position = holder.getAdapterPosition();
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position, v, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
