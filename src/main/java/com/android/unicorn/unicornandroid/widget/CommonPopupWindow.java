/*
 * Base class for full-screen, focusable popups that dismiss on an outside touch. Subclasses pass a
 * layout id and override initViews to look up and wire views through findView. The window is shown
 * centered by showAtCenter and closed by closeWindow.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.unicorn.unicornandroid.R;

/**
 * 自定义PopupWindow
 */
public class CommonPopupWindow extends PopupWindow {
    public View contentView;


    public CommonPopupWindow(Context context, int layoutId) {
        super(context);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View windowView = LayoutInflater.from(context).inflate(layoutId, null);
        windowView.setClickable(false);
        this.contentView = windowView;
        // initViews runs inside this super constructor, after contentView is set but before the
        // subclass's own field initializers. Subclass fields assigned in initViews must therefore
        // have no explicit initializer, or that initializer would overwrite them.
        initViews();
        setContentView(windowView);
        setAnimationStyle(R.style.CommonPopupWindowTheme);
    }

    public void initViews() {
    }

    public void closeWindow() {
        dismissAnimated(null);
    }

    public void dismissAnimated(Runnable onAnimationFinish) {
        // Turns off clicks on the content before dismissing.
        contentView.setClickable(false);
        dismiss();
    }

    /**
     * The return type comes from the assignment target, so a wrong view type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }


    public void showAtCenter(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

}
