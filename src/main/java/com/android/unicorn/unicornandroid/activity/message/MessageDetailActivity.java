/*
 * Shows one announcement or help article. onCreate reads an id and a helper flag from the intent
 * extras, sets the header title from the flag, and calls loadDetail. loadDetail picks the help or
 * news endpoint and fetches the JSON. It then pulls the title, publisher, time and HTML content
 * out of the data object and posts them to the views on the main thread.
 */
package com.android.unicorn.unicornandroid.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseActivity;

import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

public class MessageDetailActivity extends BaseActivity {

    /**
     * This is set from the "helper" extra. True selects the help endpoint and help title; false
     * selects the news endpoint and news title.
     */
    public boolean helper = false;
    public String messageId;

    public TextView titleView;
    public TextView nameView;
    public TextView timeView;

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = findViewById(R.id.tv_title);
        nameView = findViewById(R.id.tv_name);
        timeView = findViewById(R.id.tv_time);
        webView = findViewById(R.id.webview);

        Bundle bundle = getIntent().getExtras();
        // Without extras, messageId stays null, so loadDetail returns at once and the screen stays
        // empty.
        if (bundle != null) {
            helper = bundle.getBoolean("helper", false);
            messageId = bundle.getString("id");
            titleView.setText(helper ? "帮助中心" : "公告");
        }
        loadDetail();
    }

    public final void loadDetail() {
        // A null or empty id skips both the request and the loading dialog.
        if (TextUtils.isEmpty(messageId)) return;
        getLoadingDialog().show("加载中...");

        String url;
        // For example, helper true with id 7 requests the help detail path ending in ?id=7. The id
        // is appended as given, with no encoding.
        if (helper) {
            url = "https://server.miningapp.example/server/v1/getHelpDetail/?id=" + messageId;
        } else {
            url = "https://server.miningapp.example/server/v1/getNewsDetail/?id=" + messageId;
        }
        HttpRequest request = new HttpRequest()
                .method(HttpRequest.HttpMethod.GET)
                .url(url);
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception exception) {
                // On failure the dialog is only dismissed and no message is shown, unlike the
                // toast for a non-success response.
                getLoadingDialog().dismiss();
            }

            @Override
            public void onResponse(HttpResponse response) {
                getLoadingDialog().dismiss();
                if (response != null && response.isSuccess()) {
                    String body = response.getBody();
                    // Each value is read by a dotted path under data. These reads run on the
                    // callback's thread, and only the view updates are posted to the main thread.
                    final String title = JsonUtils.getValue(body, "data.title");
                    final String publisher = JsonUtils.getValue(body, "data.publisher");
                    final String publishTime = JsonUtils.getValue(body, "data.publishTime");
                    final String content = JsonUtils.getValue(body, "data.content");

                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            nameView.setText(title);
                            timeView.setText(publisher + " 发表于 " + publishTime);
                            // The content is loaded as HTML with a null base URL, so relative
                            // links inside it have no base to resolve against.
                            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    });
                } else {
                    ToastUtils.showToast("加载失败");
                }
            }
        });
    }
}
