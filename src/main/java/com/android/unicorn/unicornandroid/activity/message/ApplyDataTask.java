/*
 * Applies a parsed page of messages to MessageActivity's list on whichever thread runs it. It
 * replaces or appends according to the callback's refresh flag, then ends the pull-to-refresh
 * animation and marks load-more as finished.
 */
package com.android.unicorn.unicornandroid.activity.message;

import com.android.unicorn.unicornandroid.activity.message.model.MessageModel;

import java.util.List;

public class ApplyDataTask implements Runnable {

    public final MessageListCallback callback;
    public final List<MessageModel> messages;

    public ApplyDataTask(MessageListCallback callback, List<MessageModel> messages) {
        this.callback = callback;
        this.messages = messages;
    }

    @Override
    public void run() {
        // When refresh is true the whole list is swapped out; when it is false the new page is
        // appended to the rows already shown.
        if (callback.refresh) {
            MessageActivity.getAdapter(callback.activity).replaceData(messages);
        } else {
            MessageActivity.getAdapter(callback.activity).addData(messages);
        }
        MessageActivity.getRefreshLayout(callback.activity).finishRefresh();
        MessageActivity.getAdapter(callback.activity).loadMoreEnd();
    }
}
