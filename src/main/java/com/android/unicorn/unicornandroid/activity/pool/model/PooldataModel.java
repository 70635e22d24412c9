/*
 * Plain data holder for one pool's figures: coin details, hash and fee values, links, chart points
 * in charData and block rows in block. @Keep stops code shrinking from removing or renaming these
 * classes and their public fields.
 */
package com.android.unicorn.unicornandroid.activity.pool.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PooldataModel {
    public String helpId;
    public String poolWorks;
    public String poolHashUnit;
    public String browser;
    public String diff;
    public String charUnit;
    public int blockNew;
    public int blockOld;
    public String payOutset;
    public String website;
    public String coin;
    public String payBrowser;
    public String coinName;
    public String height;
    public String poolFee;
    public String coinImageUrl;
    public List<CharData> charData;
    public List<BlockData> block;
    public int blockPay;
    public String address;
    public String poolHash;
    public String coinInfo;

    @Keep
    public static class CharData {
        public long time;
        public float value;

        /**
         * One chart point, pairing a time with the value plotted at it.
         */
        public CharData(long time, float value) {
            this.time = time;
            this.value = value;
        }
    }

    /**
     * One block row, which BlockModel wraps for display in a list.
     */
    @Keep
    public static class BlockData {
        public long shares;
        public String uptime;
        public int status;
        public long diff;
        public String hash;
        public long height;
        public String reward;
    }
}
