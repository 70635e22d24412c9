/*
 * Shows a web page named by the intent extras. The url extra is normalized and loaded into a
 * ProgressWebView with JavaScript enabled, and the title extra fills the title view. Links clicked
 * in the page load in the same view, and an SSL certificate error cancels that load.
 */
package com.android.unicorn.unicornandroid.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.widget.ProgressWebView;

public class WebViewActivity extends BaseActivity {

    public ProgressWebView webView;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abandon the page rather than proceed past the
                // certificate error.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps navigation inside this view instead of
                // handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("url");
            if (!TextUtils.isEmpty(url)) {
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                this.url = url;
                webView.loadUrl(url);
            }
            TextView titleView = findViewById(R.id.tv_title);
            titleView.setText(bundle.getString("title"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }
}
