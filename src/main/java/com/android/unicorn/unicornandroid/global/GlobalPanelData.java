/*
 * Account-level asset totals and per-coin PanelModel rows, parsed by CommonData.loadPanelData into
 * CommonData.panelData.
 */
package com.android.unicorn.unicornandroid.global;

import androidx.annotation.Keep;

import java.util.List;

import unnamed.BaseModel;

@Keep
public class GlobalPanelData extends BaseModel {
    public String account;
    public String allAssets;
    public String h24Assets;
    public String dayAssets;
    public List<PanelModel> coinList;
}
