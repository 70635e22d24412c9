// Stand-in for SmartRefreshLayout's ProgressDrawable: a grey arc that rotates while started.
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class ProgressDrawable extends Drawable implements Animatable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public boolean running;
    public float degrees;

    public ProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xff666666);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!running) {
            return;
        }
        Rect b = getBounds();
        float stroke = Math.max(1f, Math.min(b.width(), b.height()) / 10f);
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(b);
        oval.inset(stroke, stroke);
        canvas.save();
        canvas.rotate(degrees, b.exactCenterX(), b.exactCenterY());
        canvas.drawArc(oval, 0, 270, false, paint);
        canvas.restore();
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        // One turn per second until stop().
        animator = ValueAnimator.ofFloat(0, 360).setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            degrees = (Float) a.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    public void stop() {
        running = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
