/*
 * Binds account entries, each wrapping a PanelModel, to one row layout in a sectioned multi-type
 * list. The only item type given a layout is 1, which matches AccountModel's default, and section
 * headers are left unbound. convert loads the coin icon with Glide, fills the address, balance and
 * hash fields with the coin's hash unit, and turns the share counts into two-decimal percentages
 * of their sum.
 */
package com.android.unicorn.unicornandroid.fragment.account.adapter;

import android.widget.ImageView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.fragment.account.model.AccountModel;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;


public class AccountAdapter extends BaseSectionMultiItemQuickAdapter<AccountModel, BaseViewHolder> {

    public AccountAdapter() {
        // Starts with layout id 0 and no data; rows take their layout from the type 1 mapping that
        // the other constructor adds.
        this(0, null);
    }

    public AccountAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // Tells the library to run its load-more check once the list is within five items of its
        // end.
        setPreLoadNumber(5);
        addItemType(1, R.layout.layout_item_account);
    }

    @Override
    public void convertHead(BaseViewHolder helper, AccountModel item) {
    }

    @Override
    public void convert(BaseViewHolder helper, AccountModel item) {
        ImageView imageView = helper.getView(R.id.iv_coin);

        Glide.with(mContext).load(item.t.image_url).into(imageView);

        helper.setText(R.id.tv_coinname, item.t.coin)
                .setText(R.id.tv_address, item.t.address)
                .setText(R.id.tv_wallet_value, item.t.balance)
                .setText(R.id.tv_real_hash, item.t.nowHash + " " + item.t.hashUnit)
                .setText(R.id.tv_machine_num, item.t.onWorks + " / " + item.t.offWorks)
                .setText(R.id.tv_day_hash, item.t.dayHash + " " + item.t.hashUnit);
        String percentText;
        // Each percentage below is one share count over this sum. For example, 10 invalid out of
        // 200 shows "5.00%". A coin with no shares yet counts one, so it shows "0.00%".
        int total = Math.max(1, item.t.okShare + item.t.dalayShare + item.t.noShare);

        percentText = String.format("%.2f", item.t.noShare * 100.0 / total) + "%";
        helper.setText(R.id.tv_no_share, percentText);

        helper.setText(R.id.tv_local_hash, item.t.dayLocalHash + " " + item.t.hashUnit);

        percentText = String.format("%.2f", item.t.dalayShare * 100.0 / total) + "%";
        helper.setText(R.id.tv_delay_share, percentText);

        helper.setText(R.id.tv_diff_hash, item.t.dayLocalHashDiff + "%");
    }
}
