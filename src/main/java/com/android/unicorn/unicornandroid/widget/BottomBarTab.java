/*
 * Builds one bottom-navigation tab in code: an icon above a small title, plus a count badge
 * layered over the frame. Colors track the selected state through setSelected. Position 0 selects
 * itself as soon as its position is assigned. The badge text doubles as the stored unread count:
 * setUnreadCount writes it and getUnreadCount parses it back, so both must agree on the "99+"
 * form.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;

import unnamed.ColorUtils;

public class BottomBarTab extends FrameLayout {

    public TextView title;
    public ImageView icon;
    public TextView badge;
    /**
     * -1 until setTabPosition runs, meaning no position has been assigned.
     */
    public int tabPosition = -1;
    public Context context;

    public BottomBarTab(Context context, int normalResId, CharSequence name) {
        this(context, null, normalResId, name);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int normalResId, CharSequence name) {
        this(context, attrs, 0, normalResId, name);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyle, int normalResId, CharSequence name) {
        super(context, attrs, defStyle);
        initView(context, normalResId, name);
    }


    /**
     * Converts density-independent pixels to pixels by the screen density, truncating. For
     * example, 20dp at density 2.0 gives 40px.
     */
    public final int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public final void initView(Context context, int normalResId, CharSequence name) {
        this.context = context;
        // Uses the theme's borderless selectable background so taps show feedback without a box.
        // The TypedArray must be recycled after reading.
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(ta.getDrawable(0));
        ta.recycle();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        layout.setLayoutParams(lp);

        icon = new ImageView(context);
        // Icon is a fixed 27dp square however large the drawable is.
        int widthHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(widthHeight,
                widthHeight);
        icon.setImageResource(normalResId);
        icon.setLayoutParams(lps);
        // Starts in the unselected tint; setSelected replaces it.
        icon.setColorFilter(ColorUtils.getColor(context, R.color.tab_unselect));
        layout.addView(icon);

        title = new TextView(context);
        title.setText(name);
        LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpt.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        title.setTextSize(10);
        title.setTextColor(ColorUtils.getColor(context, R.color.tab_unselect));
        title.setLayoutParams(lpt);
        layout.addView(title);
        addView(layout);

        int height = dpToPx(context, 20);
        int paddingHorizontal = dpToPx(context, 5);
        badge = new TextView(context);
        badge.setBackgroundResource(R.drawable.bg_msg_bubble);
        badge.setMinWidth(height);
        badge.setTextColor(Color.WHITE);
        badge.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        badge.setGravity(Gravity.CENTER);
        // The badge is 20dp tall and at least 20dp wide, so one digit gives a round bubble.
        // Centered gravity plus a 17dp left margin and a 14dp bottom margin moves it right of and
        // above the icon's center.
        FrameLayout.LayoutParams lpg = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lpg.gravity = Gravity.CENTER;
        lpg.leftMargin = dpToPx(context, 17);
        lpg.bottomMargin = dpToPx(context, 14);
        badge.setLayoutParams(lpg);
        badge.setVisibility(GONE);
        addView(badge);
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Reads the count back from the badge. Empty text gives 0, "99+" gives 99, and any text
     * Integer.valueOf cannot parse gives 0. The return inside finally also swallows any other
     * exception.
     */
    public int getUnreadCount() {
        if (TextUtils.isEmpty(badge.getText())) {
            return 0;
        }
        if (badge.getText().toString().equals("99+")) {
            return 99;
        }
        int unreadCount = 0;
        try {
            unreadCount = Integer.valueOf(badge.getText().toString());
        } catch (Exception e) {
            unreadCount = 0;
        } finally {
            return unreadCount;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            icon.setColorFilter(ColorUtils.getColor(context, R.color.purple_text));
            title.setTextColor(ColorUtils.getColor(context, R.color.purple_text));
        } else {
            icon.setColorFilter(ColorUtils.getColor(context, R.color.edit_text_hint));
            title.setTextColor(ColorUtils.getColor(context, R.color.edit_text_hint));
        }
    }

    /**
     * Only position 0 is selected here; other positions are never deselected, so the caller
     * handles later selection changes.
     */
    public void setTabPosition(int position) {
        tabPosition = position;

        if (position == 0) {
            setSelected(true);
        }
    }

    /**
     * Zero or negative writes "0" and hides the badge, which getUnreadCount still reads as 0.
     * Above 99 the badge is capped: for example, 150 shows "99+" and reads back as 99.
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            //hide the BadgeView
            badge.setText(String.valueOf(0));
            badge.setVisibility(GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(unreadCount));
            }
        }
    }
}
