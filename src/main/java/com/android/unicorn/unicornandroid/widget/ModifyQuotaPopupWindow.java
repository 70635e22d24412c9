/*
 * Popup for choosing a quota, with four preset amounts per coin type plus a free-entry field.
 * Rows, labels and check icons are addressed through three parallel id arrays, and quotaValues
 * holds one row of amounts per coin, so index i means the same preset everywhere. setCoinType
 * stores the coin and calls refreshQuotas(0), which fills the labels and highlights the first
 * preset. Clicks go through selectQuota, which moves the highlight and empties the typed amount.
 * The getters map coinType to its quotaValues row and read index 0 or selectedIndex.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;

import unnamed.ColorUtils;

/**
 * 修改额度弹窗
 */
public class ModifyQuotaPopupWindow extends CommonPopupWindow {

    public String coinType;
    public EditText quotaEdit;
    /**
     * Preset position from 0 to 3, written by both highlight methods and read by getSelectedQuota.
     */
    public int selectedIndex = 0;

    public ModifyQuotaPopupWindow(Context context) {
        this(context, R.layout.layout_modify_quota);
    }

    public ModifyQuotaPopupWindow(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Entry i of the three id arrays and of each quotaValues row belongs to the same preset, so
     * their orders must stay aligned.
     */
    public static final int[] selectLayoutIds = {
        R.id.layout_sel1, R.id.layout_sel3, R.id.layout_sel5, R.id.layout_sel10
    };
    public static final int[] selectTextIds = {
        R.id.tv_sel1, R.id.tv_sel3, R.id.tv_sel5, R.id.tv_sel10
    };
    public static final int[] selectIconIds = {
        R.id.iv_sel1, R.id.iv_sel3, R.id.iv_sel5, R.id.iv_sel10
    };
    /**
     * Rows are ordered CFX 0, ERGO 1, ETC 2, ETH 3, RVN 4, which differs from the order of the
     * getters' switch cases. Each row needs at least four entries, because refreshQuotas reads
     * values[i] for every layout id.
     */
    public static final String[][] quotaValues = {
            {"2", "4", "6", "8"},//CFX
            {"0.5", "1", "1.5", "2"},//ERGO
            {"0.05", "0.1", "0.15", "0.2"},//ETC
            {"0.1", "0.3", "0.5", "1"},//ETH
            {"5", "10", "15", "20"},//RVN
    };

    @Override
    public void initViews() {
        quotaEdit = findView(R.id.edit_quota);
        findView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
        for (int i = 0; i < selectLayoutIds.length; i++) {
            // Copied into a local so each handler keeps its own position; for example, the third
            // row passes 2.
            int index = i;
            findView(selectLayoutIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectQuota(index);
                }
            });
        }
    }

    public final void selectQuota(int position){
        selectedIndex = position;
        quotaEdit.setText("");
        int norColor = ColorUtils.getColor(contentView.getContext(), R.color.black);
        int selColor = ColorUtils.getColor(contentView.getContext(), R.color.purple_text);
        for (int i = 0; i < selectLayoutIds.length; i++) {
            View iconView;
            View layoutView = findView(selectLayoutIds[i]);
            TextView textView = layoutView.findViewById(selectTextIds[i]);
            iconView = findView(selectIconIds[i]);
            // Exactly one row is highlighted when position is 0 to 3. Any other value leaves all
            // four rows in the normal style, while selectedIndex still takes that value.
            if(position == i){
                layoutView.setBackgroundResource(R.drawable.selector_quota_sel_bg);
                textView.setTextColor(selColor);
                iconView.setVisibility(View.VISIBLE);
            } else {
                layoutView.setBackgroundResource(R.drawable.selector_quota_nor_bg);
                textView.setTextColor(norColor);
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public String getDefaultQuota(){
        String quota = "";
        // For example, ETH returns quotaValues[3][0], which is 0.1. A name outside the five cases
        // returns the empty string.
        switch (coinType) {
            case "CFX": quota = quotaValues[0][0]; break;
            case "RVN": quota = quotaValues[4][0]; break;
            case "ERGO": quota = quotaValues[1][0]; break;
            case "ETH": quota = quotaValues[3][0]; break;
            case "ETC": quota = quotaValues[2][0]; break;
        }
        return quota;
    }

    /**
     * Reads selectedIndex as last set by selectQuota or refreshQuotas, the highlighted preset.
     */
    public String getSelectedQuota(){
        String quota = "";
        switch (coinType) {
            // For example, ETC with selectedIndex 2 gives quotaValues[2][2], which is 0.15.
            case "CFX": quota = quotaValues[0][selectedIndex]; break;
            case "RVN": quota = quotaValues[4][selectedIndex]; break;
            case "ERGO": quota = quotaValues[1][selectedIndex]; break;
            case "ETH": quota = quotaValues[3][selectedIndex]; break;
            case "ETC": quota = quotaValues[2][selectedIndex]; break;
        }
        return quota;
    }

    public String[] getQuotaValues() {
        String[] values = null;
        // Returns the shared static row itself, so writing into the result changes quotaValues for
        // every instance. An unknown coin yields null.
        switch (coinType){
            case "CFX": values = quotaValues[0]; break;
            case "RVN": values = quotaValues[4]; break;
            case "ERGO": values = quotaValues[1]; break;
            case "ETH": values = quotaValues[3]; break;
            case "ETC": values = quotaValues[2]; break;
        }
        return values;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
        // The highlight always restarts at the first preset, so changing the coin drops any
        // earlier choice.
        refreshQuotas(0);
    }

    /**
     * Uses the same highlighting as selectQuota and also sets each label. It does not clear the
     * input field; the highlighted preset becomes selectedIndex.
     */
    public final void refreshQuotas(int selectedPosition) {
        selectedIndex = selectedPosition;
        int norColor = ColorUtils.getColor(contentView.getContext(), R.color.black);
        int selColor = ColorUtils.getColor(contentView.getContext(), R.color.purple_text);
        String[] values = getQuotaValues();

        for (int i = 0; i < selectLayoutIds.length; i++) {
            View layoutView = findView(selectLayoutIds[i]);
            TextView textView = layoutView.findViewById(selectTextIds[i]);
            View iconView = findView(selectIconIds[i]);
            if(selectedPosition == i){
                layoutView.setBackgroundResource(R.drawable.selector_quota_sel_bg);
                textView.setTextColor(selColor);
                iconView.setVisibility(View.VISIBLE);
            } else {
                layoutView.setBackgroundResource(R.drawable.selector_quota_nor_bg);
                textView.setTextColor(norColor);
                iconView.setVisibility(View.GONE);
            }
            // Labels come from the coin's row; for example, RVN shows 5, 10, 15 and 20.
            textView.setText(values[i]);
        }
    }
}
