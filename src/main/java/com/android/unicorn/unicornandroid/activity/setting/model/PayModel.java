/*
 * Row data for the payment-setting list: a section entity with an item type, TYPE_PAY by default,
 * plus public fields that the adapter reads directly.
 */
package com.android.unicorn.unicornandroid.activity.setting.model;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * @Description: 支付model
 */
@Keep
public class PayModel extends SectionMultiEntity<Object> {
    // 支付
    public static final int TYPE_PAY = 1;
    /**
     * getItemType returns this value, and the adapter picks the row layout registered for it.
     */
    public int itemType = TYPE_PAY;
    @Override
    public int getItemType() {
        return itemType;
    }

    public String coin; // 代币名称
    public String address; // 支付地址
    public String payOutset; // 支出设置
    public String image_url; // 代币图片
    public int isRun; // 是否开启 0=未开启，1=已开启

    public PayModel(Object object) {
        super(object);
    }

    /**
     * Lets a caller set another item type; the one-argument constructor keeps TYPE_PAY.
     */
    public PayModel(int itemType, Object object) {
        super(object);

        this.itemType = itemType;
    }
}
