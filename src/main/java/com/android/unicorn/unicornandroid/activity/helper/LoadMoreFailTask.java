/*
 * Runs on the UI thread after a failed request. It stops the pull-to-refresh animation and ends
 * the adapter's load-more state on the callback's fragment.
 */
package com.android.unicorn.unicornandroid.activity.helper;

/**
 * 加载数据失败
 */
public class LoadMoreFailTask implements Runnable {

    public final ListCallback callback;

    public LoadMoreFailTask(ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HelperFragment.getRefreshLayout(callback.fragment).finishRefresh();
        HelperFragment.getAdapter(callback.fragment).loadMoreComplete();
    }
}
