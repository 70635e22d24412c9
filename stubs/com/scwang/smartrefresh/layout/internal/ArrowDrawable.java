// Stand-in for SmartRefreshLayout's ArrowDrawable: a grey arrow pointing down.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArrowDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xff666666);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height();
        float stroke = Math.max(1f, Math.min(w, h) / 10f);
        paint.setStrokeWidth(stroke);
        float cx = b.exactCenterX(), top = b.top + stroke, bottom = b.bottom - stroke;
        float head = Math.min(w, h) * 0.35f;
        // Shaft from top to bottom, then the two sides of the head meeting at the bottom.
        Path path = new Path();
        path.moveTo(cx, top);
        path.lineTo(cx, bottom);
        path.moveTo(cx - head, bottom - head);
        path.lineTo(cx, bottom);
        path.lineTo(cx + head, bottom - head);
        canvas.drawPath(path, paint);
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
