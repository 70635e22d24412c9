/*
 * Puts parsed help rows into the fragment's adapter on the UI thread, choosing between replacing
 * and appending from the callback's refresh flag.
 */
package com.android.unicorn.unicornandroid.activity.helper;

import java.util.List;

/**
 * 更新列表
 */
public class UpdateDataTask implements Runnable {

    public final ListCallback callback;
    public final List models;

    public UpdateDataTask(ListCallback callback, List models) {
        this.callback = callback;
        this.models = models;
    }

    @Override
    public void run() {
        // A refresh swaps the whole list through replaceData, while the first load appends through
        // addData. This keeps pull-to-refresh from duplicating rows.
        if (callback.refresh) {
            HelperFragment.getAdapter(callback.fragment).replaceData(models);
        } else {
            HelperFragment.getAdapter(callback.fragment).addData(models);
        }
    }
}
