/*
 * Public-field data holder of strings and int counters for a dashboard panel, with no methods.
 * Fields are set and read directly by name; @Keep stops code shrinking from removing or renaming
 * them.
 */
package com.android.unicorn.unicornandroid.global;

import androidx.annotation.Keep;

import unnamed.BaseModel;

@Keep
public class PanelModel extends BaseModel {

    public String address;

    public String image_url;
    public String coin;
    public String balance;
    public String price;

    public int onWorks;

    public int offWorks;

    public int isRun;


    public int okShare;

    public int noShare;

    public String nowHash;

    public String hashUnit;

    public String dayHash;


    public String dayLocalHash;

    public int dalayShare;

    public String dayLocalHashDiff;

}
