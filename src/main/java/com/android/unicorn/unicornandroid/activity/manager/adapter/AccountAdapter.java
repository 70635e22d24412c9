/*
 * Draws the account list's rows by item type, binding each SectionModel built in
 * AccountManagerActivity.loadAccounts to one of three layouts. It registers child clicks on the
 * header manage view and on the add-follow layout so the activity's child-click listener can
 * receive them. The follow flag on a row decides whether its manage view or add-follow layout is
 * visible.
 */
package com.android.unicorn.unicornandroid.activity.manager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.manager.model.SectionModel;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.ColorUtils;

public class AccountAdapter extends BaseSectionMultiItemQuickAdapter<SectionModel, BaseViewHolder> {
    /**
     * Passing 0 and null leaves layout choice to the item types registered below, and the activity
     * supplies data later through setNewData.
     */
    public AccountAdapter() {
        this(0, null);
    }

    public AccountAdapter(int layoutResId, List<SectionModel> data) {
        super(layoutResId, data);
        this.setPreLoadNumber(5);
        // Both header types share one layout, and both account types share another, so convert
        // tells them apart only by item type.
        addItemType(SectionModel.TYPE_HEAD, R.layout.layout_item_header);
        addItemType(SectionModel.TYPE_ACCOUNT, R.layout.layout_item_coin_account);
        addItemType(SectionModel.TYPE_NONAME_HEAD, R.layout.layout_item_header);
        addItemType(SectionModel.TYPE_NONAME_ACCOUNT, R.layout.layout_item_coin_account);
        addItemType(SectionModel.TYPE_ADD_NONAME_ACCOUNT, R.layout.layout_item_add_account);
    }

    /**
     * Left empty because headers are ordinary multi-type items here, bound in convert.
     */
    @Override
    public void convertHead(BaseViewHolder helper, SectionModel item) {


    }

    @Override
    public void convert(BaseViewHolder helper, SectionModel item) {
        if (item.getItemType() == SectionModel.TYPE_HEAD) {
            //头部
            helper.addOnClickListener(R.id.tv_manager);
            TextView tvHeader = helper.getView(R.id.tv_header);
            tvHeader.setText(item.name);

        } else if (item.getItemType() == SectionModel.TYPE_ACCOUNT) {
            //子账户
            ImageView ivDefault = helper.getView(R.id.iv_default);
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            // is_def equal to 1 marks the default sub-account: it shows the default badge and a
            // purple avatar tint. Any other value hides the badge and tints green.
            if (item.t.is_def == 1) {
                ivDefault.setVisibility(View.VISIBLE);
                ivAvatar.setColorFilter(ColorUtils.getColor(ivAvatar.getContext(), R.color.purple_8270EA));
            } else {
                ivDefault.setVisibility(View.GONE);
                ivAvatar.setColorFilter(ColorUtils.getColor(ivAvatar.getContext(), R.color.color_green));
            }
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.name);
            TextView tvRemark = helper.getView(R.id.tv_remark);
            // A sub-account's remark comes from its UserAccountModel (t), while an anonymous row's
            // remark is copied into the row itself, so the two branches read different fields.
            tvRemark.setText(item.t.remark != null ? item.t.remark : "未备注");
        } else if (item.getItemType() == SectionModel.TYPE_NONAME_HEAD) {
            //匿名挖矿地址头部
            helper.getView(R.id.tv_manager).setVisibility(item.follow ? View.GONE : View.VISIBLE);
            helper.addOnClickListener(R.id.tv_manager);
            TextView tvHeader = helper.getView(R.id.tv_header);
            tvHeader.setText(item.name);
        } else if (item.getItemType() == SectionModel.TYPE_NONAME_ACCOUNT) {
            //匿名挖矿地址
            ImageView ivDefault = helper.getView(R.id.iv_default);
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            ivDefault.setVisibility(View.GONE);
            ivAvatar.setColorFilter(ColorUtils.getColor(ivAvatar.getContext(), R.color.color_green));
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.name);
            TextView tvRemark = helper.getView(R.id.tv_remark);
            tvRemark.setText(item.remark != null ? item.remark : "未备注");
        } else if (item.getItemType() == SectionModel.TYPE_ADD_NONAME_ACCOUNT) {
            helper.addOnClickListener(R.id.layout_add_follow);
            // Here follow works the other way round: true shows the add-follow layout. That is the
            // case with no addresses, so exactly one of the two controls is visible.
            helper.getView(R.id.layout_add_follow).setVisibility(item.follow ? View.VISIBLE : View.GONE);
        }
    }
}
