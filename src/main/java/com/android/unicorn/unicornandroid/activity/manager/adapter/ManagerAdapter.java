/*
 * Draws the coin tabs and keeps track of a single selected tab. AccountManagerActivity calls
 * selectItem on a tab click. It then reads getSelectedCoin to decide which addresses to list.
 */
package com.android.unicorn.unicornandroid.activity.manager.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.manager.model.ManagerModel;
import com.android.unicorn.unicornandroid.http.CoinEntity;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.ColorUtils;

public class ManagerAdapter extends BaseSectionMultiItemQuickAdapter<ManagerModel, BaseViewHolder> {

    public ManagerAdapter() {
        this(0, null);
    }

    public ManagerAdapter(int layoutResId, List<ManagerModel> data) {
        super(layoutResId, data);
        this.setPreLoadNumber(5);
        // Only one item type is registered, so every ManagerModel is expected to carry
        // TYPE_MANAGER.
        addItemType(ManagerModel.TYPE_MANAGER, R.layout.layout_item_manager);
    }

    @Override
    public void convertHead(BaseViewHolder baseViewHolder, ManagerModel managerModel) {

    }

    /**
     * Starting at 0 makes the first tab selected before any click; previousPosition stays -1 until
     * the first selection change.
     */
    public int selectedPosition = 0;
    public int previousPosition = -1;

    @Override
    public void convert(BaseViewHolder helper, ManagerModel item) {
        // The selected tab gets a white background, and all others get purple.
        boolean select = selectedPosition == helper.getPosition();
        ImageView ivCoin = helper.getView(R.id.iv_coin);
        // A non-empty url loads the remote coin image with Glide; otherwise the local resId from
        // the fallback icons is used.
        if (!TextUtils.isEmpty(item.url)) {
            Glide.with(mContext).load(item.url).into(ivCoin);
        } else {
            ivCoin.setImageResource(item.resId);
        }
        View layoutItem = helper.getView(R.id.layout_item);
        layoutItem.setBackgroundColor(ColorUtils.getColor(helper.itemView.getContext(), select ? R.color.white : R.color.purple_text));
    }

    /**
     * Returns null when the selected tab has no CoinEntity, as with the local fallback icons, or
     * when the position has no item.
     */
    public String getSelectedCoin() {
        ManagerModel item = getItem(selectedPosition);
        if (item != null && item.t != null) {
            return item.t.coin;
        }
        return null;
    }

    public void selectItem(int pos) {

        // Only the old and new positions are redrawn. For example, going from tab 0 to tab 3 sets
        // previousPosition to 0 and refreshes rows 0 and 3.
        if (selectedPosition != -1) {
            previousPosition = selectedPosition;
        }
        selectedPosition = pos;
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition);
        }
        notifyItemChanged(selectedPosition);
    }
}
