/*
 * Binds payment-setting rows in a sectioned RecyclerView list. Each PayModel fills one
 * layout_item_pay row with its coin name, address and payout setting, a coin image loaded by
 * Glide, and an on/off icon chosen from isRun. Section headers go through convertHead, which
 * leaves them untouched.
 */
package com.android.unicorn.unicornandroid.activity.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.setting.model.PayModel;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;


/**
 * @Description: 支付设置适配器
 */
public class PaySettingAdapter extends BaseSectionMultiItemQuickAdapter<PayModel, BaseViewHolder> {

    public PaySettingAdapter() {
        // Passes header layout 0 and a null list to the two-argument constructor.
        this(0, null);
    }

    public PaySettingAdapter(int headResId, List<PayModel> data) {
        super(headResId, data);

        // Asks the adapter to fire its load-more callback when five items remain before the end of
        // the list.
        setPreLoadNumber(5);

        // Items whose getItemType returns PayModel.TYPE_PAY inflate layout_item_pay.
        addItemType(PayModel.TYPE_PAY, R.layout.layout_item_pay);
    }

    @Override
    public void convert(BaseViewHolder helper, PayModel item) {
        // Taps on these four child views go to the adapter's item-child click listener, not the
        // row click listener.
        helper.addOnClickListener(R.id.tv_modify_address, R.id.tv_modify_pay, R.id.tv_trade_record, R.id.iv_pay_option);

        TextView tvCoin = helper.getView(R.id.tv_coin);
        tvCoin.setText(item.coin);

        TextView tvAddress = helper.getView(R.id.tv_address);
        tvAddress.setText(item.address);

        TextView tvPayOutset = helper.getView(R.id.tv_payoutset);
        tvPayOutset.setText(item.payOutset);

        ImageView ivCoin = helper.getView(R.id.iv_coin);

        // 加载图片
        Glide.with(mContext).load(item.image_url).into(ivCoin);

        ImageView ivPayOption = helper.getView(R.id.iv_pay_option);

        // isRun 1 shows the open icon, and 0 or any other value shows the not-open icon, so a
        // recycled row always gets its icon reset.
        ivPayOption.setImageResource(item.isRun == 1 ? R.drawable.ic_planet_open : R.drawable.ic_planet_not_open);
    }

    @Override
    public void convertHead(BaseViewHolder helper, PayModel item) {

    }
}
