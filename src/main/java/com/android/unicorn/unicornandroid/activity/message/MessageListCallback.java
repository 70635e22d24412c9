/*
 * Handles the message list response for MessageActivity. It dismisses the loading dialog on both
 * success and failure, then checks the HTTP result and the JSON success flag. On success it parses
 * the messages and hands them to ApplyDataTask on the main thread, which uses this object's
 * refresh flag. Otherwise it shows a toast.
 */
package com.android.unicorn.unicornandroid.activity.message;

import android.widget.Toast;

import com.android.unicorn.unicornandroid.activity.message.model.MessageModel;

import java.util.List;

import unnamed.HttpCallback;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

public class MessageListCallback implements HttpCallback {

    public final MessageActivity activity;
    /**
     * This flag decides whether ApplyDataTask replaces the list (true) or appends the page
     * (false).
     */
    public final boolean refresh;

    public MessageListCallback(MessageActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(HttpRequest request, Exception exception) {
        activity.getLoadingDialog().dismiss();
    }

    @Override
    public void onResponse(HttpResponse response) {
        activity.getLoadingDialog().dismiss();
        if (response != null && response.isSuccess()) {
            String body = response.getBody();
            if (JsonUtils.isSuccess(body)) {
                List<MessageModel> messages = JsonUtils.parseMessages(body);
                // A null parse result leaves the list and the refresh animation untouched.
                if (messages != null) {
                    ThreadUtils.runOnMainThread(new ApplyDataTask(this, messages));
                }
            } else {
                // When the JSON reports failure, the message taken from the server's body is
                // shown.
                Toast.makeText(activity, JsonUtils.getMessage(body), Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.showToast("请求失败");
        }
    }
}
