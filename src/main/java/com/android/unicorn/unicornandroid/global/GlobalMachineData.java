/*
 * Data holder for one wallet's mining statistics on one coin. CommonData.loadMachineData fills it
 * through JsonUtils.parseMachineData and keeps it in CommonData.machineData. Most amounts arrive
 * as strings and counts as ints, while the nested types carry the list rows, the chart points and
 * the payment records. @Keep keeps the field names from being removed or renamed by code
 * shrinking.
 */
package com.android.unicorn.unicornandroid.global;

import androidx.annotation.Keep;

import java.util.List;

import unnamed.BaseModel;

@Keep
public class GlobalMachineData extends BaseModel {
    public List<MachineInfo> worksOnline;
    public String dayLocalHash;
    public String dayHash;
    public String dayLocalHashDiff;
    public String nowHash;
    public String hashUnit;
    public String worksHashUnit;
    public String balance;
    public String payBrowser;
    public String dayIncome;
    public int allWorks;
    public int offWorks;
    public String yesBalance;
    public String allPay;
    public String lastPay;
    public String daySy;
    public String weekSy;
    public String noBalance;
    public int dalayShare;
    public int okShare;
    public int noShare;
    public String coin;
    public String wallet;
    public String price;
    public List<ChartInfo> char1;
    public List<ChartInfo> char2;
    public List<PayData> payData;
    public String coinImageUrl;
    public int onWorks;

    /**
     * One entry of worksOnline.
     */
    @Keep
    public static class MachineInfo extends BaseModel{
        public String name;
        public String nowHash;
        public String dayHr;
        public String localhr;
        public int isOn;
        public long uptime;
        public String h24Hash;
        public String dayLocalHr;
        public String dayLocalHrDiff;
        public String acceptBFB;
        public String staleBFB;
        public int acceptNum;
        public int stale;
        public int opNum;
        public boolean isPps;
    }

    /**
     * A time and value pair; char1 and char2 are lists of these.
     */
    @Keep
    public static class ChartInfo extends BaseModel{
        public long time;
        public float value;
    }

    @Keep
    public static class PayData extends BaseModel{
        public String address;
        public long uptime;
        public String num;
    }
}
