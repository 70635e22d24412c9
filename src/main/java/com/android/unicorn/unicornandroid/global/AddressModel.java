/*
 * Holds one wallet address with its coin and a user remark. CommonData keeps lists of these per
 * coin and writes them to LocalStore as JSON, and MinerModel keeps one as its current address.
 */
package com.android.unicorn.unicornandroid.global;

import androidx.annotation.Keep;

import unnamed.BaseModel;

@Keep
public class AddressModel extends BaseModel {
    private String coin;
    private String address;
    private String remark;

    public AddressModel(String coin, String address, String remark) {
        this.coin = coin;
        this.address = address;
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public String getCoin() {
        return coin;
    }

    public String getRemark() {
        return remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
