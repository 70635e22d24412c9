/*
 * Runs on the UI thread after every successful callback. It stops the pull-to-refresh animation
 * and marks load-more complete on the callback's fragment.
 */
package com.android.unicorn.unicornandroid.activity.helper;

/**
 * 结束加载
 */
public class LoadMoreFinishTask implements Runnable {

    public final ListCallback callback;

    public LoadMoreFinishTask(ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HelperFragment.getRefreshLayout(callback.fragment).finishRefresh();
        HelperFragment.getAdapter(callback.fragment).loadMoreComplete();
    }
}
