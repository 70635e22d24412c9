/*
 * Holds one coin's pool and price figures as strings and builds an instance from a JSON object
 * with Gson. Field names must match the JSON keys, because Gson maps values by field name and
 * leaves unmatched fields null.
 */
package com.android.unicorn.unicornandroid.http;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;

@Keep
public class CoinEntity implements Serializable {

    public String address;

    public String coin;

    public String coinImageUrl;

    public String coinPrice;

    public String coinPriceChange;

    public String dailyIncome;

    public String dailyIncomeUnit;

    public String helpId;

    public String payOutset;

    public String poolHash;

    public String poolHashUnit;

    public String pplnsRate;

    public String ppsRate;


    public static CoinEntity parse(String result) {
        return new Gson().fromJson(result, CoinEntity.class);
    }
}
