/*
 * Shows a set of strings that slide vertically one after another inside a ViewFlipper. Both
 * constructors store the context and call init. init inflates the flipper layout, adds it at full
 * width, attaches the bottom-in and top-out animations and starts flipping before any text exists.
 * setTexts keeps the strings and listener in fields and hands them to showTexts. showTexts
 * rebuilds the flipper's children as one TextView per string, all sharing the same click listener.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.unicorn.unicornandroid.R;

import unnamed.OnMarqueeClickListener;

/**
 * 上下滚动的TextView，自定义组件
 */
public class MarqueeTextView extends LinearLayout {

    public View container;
    public ViewFlipper flipper;

    public String[] texts;
    public OnMarqueeClickListener listener;
    public Context context;

    public MarqueeTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        // Inflated with no parent, so the root's own layout params are dropped and the params
        // added on the next lines decide its size.
        container = LayoutInflater.from(context).inflate(R.layout.marquee_textview_layout, null);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(container, params);
        flipper = container.findViewById(R.id.viewFlipper);
        flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
        // Flipping starts before showTexts has added any children, so the flipper cycles through
        // whatever children it holds later.
        flipper.startFlipping();
    }

    public void showTexts(String[] texts, OnMarqueeClickListener listener) {
        // An empty array returns early, so the previous texts stay in the flipper and are not
        // cleared.
        if (texts.length == 0) return;
        flipper.removeAllViews();
        TextView textView;
        LinearLayout.LayoutParams params;
        for (int i = 0; i < texts.length; i++) {
            textView = new TextView(context);
            textView.setText(texts[i]);
            textView.setOnClickListener(listener);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            flipper.addView(textView, params);
        }
    }

    public void setTexts(String[] texts, OnMarqueeClickListener listener) {
        this.texts = texts;
        this.listener = listener;
        showTexts(texts, listener);
    }
}
