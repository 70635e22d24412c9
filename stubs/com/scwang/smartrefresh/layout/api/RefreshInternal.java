// Stand-in for SmartRefreshLayout's RefreshInternal: the callbacks a header receives while pulled.
package com.scwang.smartrefresh.layout.api;

import android.view.View;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the header has been measured; height is its height in px. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** The refresh animation starts (state Refreshing). */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** The finger was lifted past the header height. */
    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    /** percent is offset / height; offset is how far the header is pulled in px. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Returns the delay in ms before the header springs back. */
    int onFinish(RefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percent, int offset, int height);
}
