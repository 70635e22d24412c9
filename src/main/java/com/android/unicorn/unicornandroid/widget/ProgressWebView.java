/*
 * WebView that draws its own thin horizontal progress bar at the top of the visible area. Both
 * constructors call initProgressBar, which creates a 3 dp bar, adds it as a child and installs
 * ProgressChromeClient. That client shows the bar while a page loads and hides it at 100.
 * onScrollChanged moves the bar to the current scroll offset.
 */
package com.android.unicorn.unicornandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.android.unicorn.unicornandroid.R;

import unnamed.DensityUtils;

/**
 * 带有进度条的WebView
 */
public class ProgressWebView extends WebView {

    public ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context, null);
        initProgressBar(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressBar(context);
    }

    public final void initProgressBar(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        //Progress的总长度样式
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekerbar_recomment_webview_corner));
        //宽，高，x坐标，y坐标
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(3), 0, 0));
        progressBar.setVisibility(View.GONE);//隐藏
        // WebView lays out its children with AbsoluteLayout params, which is why the bar is placed
        // through their x and y fields.
        addView(progressBar);
        // The bar is driven only by this client, so a later setWebChromeClient call replaces it
        // and the bar stops updating.
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // The bar scrolls with the page content, so it is moved to the scroll origin. For example,
        // after scrolling 400 px down, y becomes 400 and the bar sits at the top of the viewport.
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                //里面的参数是Progress的进度
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
