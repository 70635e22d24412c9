// Stand-in for SmartRefreshLayout: a pull-to-refresh container with one content child and a
// header made by the static DefaultRefreshHeaderCreator.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    public static DefaultRefreshHeaderCreator headerCreator;

    public RefreshHeader header;
    public OnRefreshListener refreshListener;
    public RefreshState state = RefreshState.None;
    /** How far header and content are pulled down, in px. */
    public int offset;
    public int touchSlop;
    public float downX;
    public float downY;
    public float startY;
    public boolean dragging;
    public boolean finishing;
    public int initializedHeight = -1;
    public ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (headerCreator != null) {
            header = headerCreator.createRefreshHeader(context, this);
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Ends a running refresh: onFinish, then after its delay the header slides away and the state is None. */
    @Override
    public void finishRefresh() {
        if (state != RefreshState.Refreshing || finishing) {
            return;
        }
        finishing = true;
        postDelayed(() -> animateTo(0, () -> {
            finishing = false;
            setState(RefreshState.None);
        }), header.onFinish(this, true));
    }

    /** The child that is not the header. */
    public View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    public int getHeaderHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View content = getContent();
        int width = 0, height = 0;
        if (content != null) {
            measureChild(content, widthSpec, heightSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width, widthSpec);
        height = resolveSize(height, heightSpec);
        if (header != null) {
            header.getView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    /** Content at the top, header just above it; both are moved by translationY. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContent();
        if (content != null) {
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        if (header != null) {
            int hh = getHeaderHeight();
            header.getView().layout(0, -hh, r - l, 0);
            if (hh != initializedHeight) {
                initializedHeight = hh;
                header.onInitialized(this, hh, 3 * hh);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    /**
     * A drag starts when, from None, the finger moves down more than the touch slop (and more
     * than sideways) while the content can't scroll up; the pull is then the distance past the slop.
     */
    public boolean track(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContent();
                // Only a pull down is tracked here; SmartRefreshLayout also handles a pull up that
                // loads more through a footer, which this stub does not have.
                if (!dragging && header != null && state == RefreshState.None
                        && y - downY > touchSlop && y - downY > Math.abs(x - downX)
                        && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                    if (animator != null) {
                        animator.cancel();
                    }
                    startY = downY + touchSlop - offset;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    setState(RefreshState.PullDownToRefresh);
                }
                if (dragging) {
                    moveTo((int) (y - startY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                break;
        }
        return dragging;
    }

    /** Past the header height: Refreshing and the listener; otherwise back to None. */
    public void release() {
        dragging = false;
        int hh = getHeaderHeight();
        if (state == RefreshState.ReleaseToRefresh) {
            header.onReleased(this, hh, 3 * hh);
            setState(RefreshState.Refreshing);
            header.onStartAnimator(this, hh, 3 * hh);
            animateTo(hh, null);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else {
            setState(RefreshState.None);
            animateTo(0, null);
        }
    }

    /** Places header and content at the given pull distance (0 to three header heights). */
    public void moveTo(int pull) {
        int hh = getHeaderHeight();
        // The pull follows the finger one to one and stops at three header heights, while
        // SmartRefreshLayout damps the drag and by default lets the header go to 2.5 header
        // heights.
        offset = Math.max(0, Math.min(pull, 3 * hh));
        header.getView().setTranslationY(offset);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.onMoving(dragging, hh == 0 ? 1f : (float) offset / hh, offset, hh, 3 * hh);
        if (dragging) {
            setState(offset >= hh ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        }
    }

    public void animateTo(int target, Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    end.run();
                }
            });
        }
        animator.start();
    }

    public void setState(RefreshState newState) {
        RefreshState old = state;
        if (old != newState) {
            state = newState;
            header.onStateChanged(this, old, newState);
        }
    }
}
