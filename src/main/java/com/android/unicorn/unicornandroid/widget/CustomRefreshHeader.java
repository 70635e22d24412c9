/*
 * Supplies the pull-to-refresh header for the smartrefresh library's RefreshLayout. It is a
 * horizontal row of spinner, arrow, a 20dp gap and status text. onStateChanged swaps the arrow and
 * spinner and rotates the arrow as the drag crosses the release point. onStartAnimator starts the
 * spinner. onFinish stops and hides it, shows a success or failure text, and asks for a delay
 * before the header retracts.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import unnamed.DensityUtils;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    public TextView statusText;
    public ImageView progressView;
    public ImageView arrowView;
    public ProgressDrawable spinnerDrawable;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        statusText = new TextView(context);
        spinnerDrawable = new ProgressDrawable();
        arrowView = new ImageView(context);
        progressView = new ImageView(context);
        progressView.setImageDrawable(spinnerDrawable);
        arrowView.setImageDrawable(new ArrowDrawable());
        // Spinner and arrow are both 20dp in the same row; whichever is GONE collapses, so they
        // appear to share one slot.
        addView(progressView, DensityUtils.dpToPx(20), DensityUtils.dpToPx(20));
        addView(arrowView, DensityUtils.dpToPx(20), DensityUtils.dpToPx(20));
        addView(new Space(context), DensityUtils.dpToPx(20), DensityUtils.dpToPx(20));
        addView(statusText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the header at least 60dp tall.
        setMinimumHeight(DensityUtils.dpToPx(60));
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.TRANSLATE;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // Begins the spinner animation when the layout starts the refresh animation.
        spinnerDrawable.start();
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Hides the spinner without touching the arrow, which is already GONE from the Refreshing
        // state.
        spinnerDrawable.stop();
        progressView.setVisibility(View.GONE);
        if (success) {
            statusText.setText("\u5237\u65b0\u5b8c\u6210");
        } else {
            statusText.setText("\u5237\u65b0\u5931\u8d25");
        }
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // States not listed leave the views as they are, so the text set in onFinish stays up
        // while the header retracts.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                statusText.setText("\u4e0b\u62c9\u5f00\u59cb\u5237\u65b0");
                arrowView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                // Resets the arrow to 0 degrees so it points down again after a flip.
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
                statusText.setText("\u6b63\u5728\u5237\u65b0");
                progressView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.GONE);
                break;
            case ReleaseToRefresh:
                statusText.setText("\u91ca\u653e\u7acb\u5373\u5237\u65b0");
                // Flips the arrow 180 degrees to show that letting go will refresh.
                arrowView.animate().rotation(180);
                break;
        }
    }
}
