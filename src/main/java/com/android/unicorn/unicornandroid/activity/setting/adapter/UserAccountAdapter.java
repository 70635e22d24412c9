/*
 * Binds rows for the user-account list. Each UserAccountModel takes one of two paths. When its
 * wrapped object t is an AddressModel, the row shows that address and remark with no default badge
 * and a green avatar tint. Otherwise it shows the model's own account and remark, and is_def
 * decides the badge and the tint. Section headers get no binding.
 */
package com.android.unicorn.unicornandroid.activity.setting.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.global.AddressModel;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.ColorUtils;

/**
 * @Description: UserAccountAdapter
 */
public class UserAccountAdapter extends BaseSectionMultiItemQuickAdapter<UserAccountModel, BaseViewHolder> {

    public UserAccountAdapter() {
        // Passes header layout 0 and a null list to the two-argument constructor.
        this(0, null);
    }

    public UserAccountAdapter(int headResId, List<UserAccountModel> data) {
        super(headResId, data);

        // Load-more is requested when five items remain before the end of the list.
        setPreLoadNumber(5);

        addItemType(UserAccountModel.TYPE_ACCOUNT, R.layout.layout_item_user_account);
    }

    @Override
    public void convert(BaseViewHolder helper, UserAccountModel item) {
        // The check is on the wrapped object, not on the item type, so both kinds of row share
        // layout_item_user_account.
        if (item.t instanceof AddressModel) {
            AddressModel address = (AddressModel) item.t;

            TextView tvUsername = helper.getView(R.id.tv_username);
            tvUsername.setText(address.getAddress());

            TextView tvRemark = helper.getView(R.id.tv_remark);
            // A null or empty remark falls back to the "未备注" placeholder.
            if (!TextUtils.isEmpty(address.getRemark())) {
                tvRemark.setText(address.getRemark());
            } else {
                tvRemark.setText("未备注");
            }

            ImageView ivDefault = helper.getView(R.id.iv_default);
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            // Visibility and tint are set on every bind because rows are recycled; a row that last
            // showed a default account would otherwise keep its badge and purple tint.
            ivDefault.setVisibility(View.GONE);
            ivAvatar.setColorFilter(ColorUtils.getColor(ivAvatar.getContext(), R.color.color_green));

        } else {
            TextView tvUsername = helper.getView(R.id.tv_username);
            tvUsername.setText(item.account);

            TextView tvRemark = helper.getView(R.id.tv_remark);
            if (!TextUtils.isEmpty(item.remark)) {
                tvRemark.setText(item.remark);
            } else {
                tvRemark.setText("未备注");
            }

            ImageView ivDefault = helper.getView(R.id.iv_default);

            ImageView ivAvatar = helper.getView(R.id.iv_avatar);

            // Example: is_def 1 shows the badge with a purple tint. is_def 0, or any other value,
            // hides the badge and tints green, the same as an address row.
            if (item.is_def == 1) { // 是默认账户
                ivDefault.setVisibility(View.VISIBLE);
                ivAvatar.setColorFilter(ColorUtils.getColor(ivAvatar.getContext(), R.color.purple_8270EA));
            } else {
                ivDefault.setVisibility(View.GONE);
                ivAvatar.setColorFilter(ColorUtils.getColor(ivAvatar.getContext(), R.color.color_green));
            }
        }
    }

    @Override
    public void convertHead(BaseViewHolder helper, UserAccountModel item) {

    }
}
