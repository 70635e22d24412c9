/*
 * Keeps a horizontal row of tabs with one current tab and reports changes to a single listener.
 * addItem gives each tab its index and a click handler that calls setCurrentItem; setCurrentItem
 * moves the selected state and reports a selection then an unselection, or only a reselect.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of BottomBarTab items, one of them current (the first at start).
 */
public class BottomBar extends LinearLayout {

    public final List<BottomBarTab> tabs = new ArrayList<>();
    public OnTabSelectedListener listener;
    public int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Tabs take positions in the order they are added.
     */
    public BottomBar addItem(BottomBarTab tab) {
        // The index is taken before the tab is added, so the first tab gets 0, the second 1, and
        // the click lambda keeps this copy.
        final int position = tabs.size();
        tab.setTabPosition(position);
        tab.setOnClickListener(view -> setCurrentItem(position));
        tabs.add(tab);
        // Width 0 with weight 1 shares the row equally, e.g. four tabs each take a quarter.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selecting the current tab again only reports a reselect.
     */
    public void setCurrentItem(int position) {
        int prePosition = currentPosition;
        if (position == prePosition) {
            if (listener != null) listener.onTabReselected(position);
            return;
        }
        // position must be a valid index into tabs; otherwise get throws IndexOutOfBoundsException
        // after the old tab is deselected.
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
        if (listener != null) {
            // Both calls come after currentPosition is updated; moving from 0 to 2 calls
            // onTabSelected(2, 0) and then onTabUnselected(0).
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
