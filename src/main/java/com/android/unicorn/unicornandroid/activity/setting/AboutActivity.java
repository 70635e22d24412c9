/*
 * Shows the about screen: fixed version labels, two contact values and three rows that open web
 * pages. onCreate wires the views and click handlers, then calls loadAppConfig. loadAppConfig
 * fetches the config entries, stores each one in configMap and, on the main thread, puts the mail
 * and string_wxp values into their text views. The web and page handlers read configMap only when
 * tapped, so before the fetch ends, or after it fails, they fall back to hard-coded URLs.
 */
package com.android.unicorn.unicornandroid.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.WebViewActivity;

import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import unnamed.ActivityStarter;
import unnamed.ConfigItem;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

public class AboutActivity extends SupportActivity {

    public TextView wxView;
    public TextView mailView;
    // Server config entries, keyed by the localized label string
    public HashMap<String, ConfigItem> configMap = new HashMap<>();

    /**
     * Reads the resource in the current locale. Every configMap lookup uses this text as its key,
     * so a device set to another language looks up a different key.
     */
    public final String resString(int resId) {
        return getResources().getString(resId);
    }

    public final void loadAppConfig() {
        String url = "https://server.minerhub.example/server/v1/getAppConfig/";
        HttpRequest request = new HttpRequest<>().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().enqueue(request, new HttpCallback() {

            @Override
            public void onFailure(HttpRequest req, Exception e) {
                // Only the exception text is shown; configMap stays empty, so every row keeps
                // using its fallback URL.
                ToastUtils.show("" + e.toString());
            }

            @Override
            public void onResponse(HttpResponse response) {
                // A missing or non-success response leaves both contact labels as the layout set
                // them.
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                final List<ConfigItem> list = JsonUtils.parseAppConfig(response.body());
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (ConfigItem item : list) {
                    // If two entries share a key, the later one replaces the earlier one.
                    configMap.put(item.key, item);
                }
                // Android allows views to be changed only on the main thread; this hop keeps that
                // rule whichever thread delivers the response.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String mailKey = resString(R.string.string_email);
                        ConfigItem mailConfig = configMap.get(mailKey);
                        if (mailConfig != null) {
                            String mailValue = mailConfig.value;
                            // A missing or empty value leaves the layout's text in place, and the
                            // same check guards the wxView update below.
                            if (!TextUtils.isEmpty(mailValue)) {
                                mailView.setText(mailValue);
                            }
                        }

                        String wxpKey = resString(R.string.string_wxp);
                        ConfigItem wxpConfig = configMap.get(wxpKey);
                        if (wxpConfig != null) {
                            String wxpValue = wxpConfig.value;
                            if (!TextUtils.isEmpty(wxpValue)) {
                                wxView.setText(wxpValue);
                            }
                        }

                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        ((TextView)findViewById(R.id.tv_version)).setText("V1.0.23");
        ((TextView)findViewById(R.id.tv_unicorn_version)).setText("V1.0.23");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });

        wxView = findViewById(R.id.tv_unicorn_wx);
        mailView = findViewById(R.id.tv_unicorn_mail);
        findViewById(R.id.layout_mail).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies whatever the label currently shows, which is the layout text until the
                // fetched mail replaces it.
                ActivityStarter.copyToClipboard(AboutActivity.this,mailView.getText().toString());
                ToastUtils.show(resString(R.string.string_copy));
                return false;
            }
        });
        findViewById(R.id.layout_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String webKey = resString(R.string.string_web);
                ConfigItem webConfig = configMap.get(webKey);
                // The URL is the config value when it is non-empty; a missing entry or an empty
                // value such as "" falls through to the default below.
                String url = null;
                if (webConfig != null) {
                    String webValue = webConfig.value;
                    if (!TextUtils.isEmpty(webValue)) {
                        url = webValue;
                    }
                }
                if (url == null) {
                    url = "https://www.minerhub.example";
                }
                ActivityStarter.openBrowser(AboutActivity.this,url);
            }
        });
        findViewById(R.id.layout_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tkKey = resString(R.string.string_tk);
                ConfigItem tkConfig = configMap.get(tkKey);
                String url = null;
                if (tkConfig != null) {
                    String tkValue = tkConfig.value;
                    if (!TextUtils.isEmpty(tkValue)) {
                        url = tkValue;
                    }
                }
                if (url == null) {
                    url = "http://server.minerhub-cn.example/public/pool/xy.html";
                }
                // The page opens in WebViewActivity, which receives the "url" and "title" extras.
                Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                // The title is the same localized label that served as the config key.
                bundle.putString("title", tkKey);
                intent.putExtras(bundle);
                AboutActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.layout_protocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the row above but uses the string_xy key. Its fallback URL is the
                // same, so both rows open one page unless the config supplies a value.
                String xyKey = resString(R.string.string_xy);
                ConfigItem xyConfig = configMap.get(xyKey);
                String url = null;
                if (xyConfig != null) {
                    String xyValue = xyConfig.value;
                    if (!TextUtils.isEmpty(xyValue)) {
                        url = xyValue;
                    }
                }
                if (url == null) {
                    url = "http://server.minerhub-cn.example/public/pool/xy.html";
                }
                Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", xyKey);
                intent.putExtras(bundle);
                AboutActivity.this.startActivity(intent);
            }
        });
        // Called after wxView and mailView are assigned, because the response handler writes to
        // both of them.
        loadAppConfig();
    }
}
