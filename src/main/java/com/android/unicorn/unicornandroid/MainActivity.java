/*
 * Hosts the app's fragment stack. On creation it records itself in a static weak reference and,
 * when no MainFragment exists yet, loads one into the container. It then runs ActivityHelper.setup
 * and passes WorkIntentService.launch to ThreadUtils.postDelayed with a delay of 10000. A later
 * intent whose boolean extra showData is true asks the fragment to refresh, which moves it back to
 * its first tab.
 */
package com.android.unicorn.unicornandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.unicorn.unicornandroid.work.WorkIntentService;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.ActivityHelper;
import unnamed.ThreadUtils;

public class MainActivity extends SupportActivity {

    /**
     * Set only when onCreate finds no existing MainFragment; after a restore it stays null, so
     * onNewIntent skips the refresh.
     */
    public MainFragment mainFragment;
    public static Reference<Activity> activityRef;

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A weak reference, so the static field does not keep a finished activity alive.
        activityRef = new WeakReference<>(this);
        if (findFragment(MainFragment.class) == null) {
            mainFragment = MainFragment.newInstance();
            loadRootFragment(R.id.fl_container, mainFragment);
        }
        ActivityHelper.setup(this);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                WorkIntentService.launch();
            }
        }, 10000L);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            boolean showData = extras.getBoolean("showData");
            if (showData) {
                if (mainFragment != null) {
                    mainFragment.refreshData();
                }
            }
        }
    }

}
