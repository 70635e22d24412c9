/*
 * Handles a help-list response off the UI thread and hands all view work to Runnables posted with
 * ThreadUtils.runOnUiThread. It holds the fragment and the refresh flag so those tasks know which
 * adapter to fill and whether to replace or append.
 */
package com.android.unicorn.unicornandroid.activity.helper;

import com.android.unicorn.unicornandroid.activity.helper.model.HelperModel;

import java.util.List;

import unnamed.HttpCallback;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ThreadUtils;

public class ListCallback implements HttpCallback {

    public final HelperFragment fragment;
    public final boolean refresh;

    public ListCallback(HelperFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(HttpRequest request, Exception e) {
        ThreadUtils.runOnUiThread(new LoadMoreFailTask(this));
    }

    @Override
    public void onSuccess(HttpResponse response) {
        // On a null or failing response no data task is posted, but the finish task below still
        // runs, so the refresh spinner stops either way.
        if (response != null && response.isSuccessful()) {
            // 请求成功
            List<HelperModel> models = JsonUtils.parseList(response.body());
            ThreadUtils.runOnUiThread(new UpdateDataTask(this, models));
        }
        // Posted after the update task, so on success the rows change before refresh and load-more
        // are ended.
        ThreadUtils.runOnUiThread(new LoadMoreFinishTask(this));
    }
}
