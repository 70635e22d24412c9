/*
 * Loads the current miner's machine data through CommonData.loadMachineData on the IntentService
 * worker thread; launch starts it from the context ThreadUtils gives, so no Activity is needed.
 */
package com.android.unicorn.unicornandroid.work;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.android.unicorn.unicornandroid.global.CommonData;

import unnamed.ThreadUtils;

/**
 * Background work: refreshes the current miner's machine data off the main thread.
 */
public class WorkIntentService extends IntentService {

    public WorkIntentService() {
        super("WorkIntentService");
    }

    public static void launch() {
        Context context = ThreadUtils.getContext();
        context.startService(new Intent(context, WorkIntentService.class));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Start requests are handled one at a time and the intent's contents are ignored.
        CommonData.loadMachineData();
    }
}
