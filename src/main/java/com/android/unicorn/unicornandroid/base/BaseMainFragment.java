/*
 * Base for main-tab fragments. By default, leaving takes two back presses within two seconds,
 * which finish the host activity; with passBackToActivity set, a press goes to the normal fragment
 * handling. Subclasses can register one broadcast receiver for given actions, which calls
 * refreshData on each match and is unregistered in onDestroyView. The class also offers a lazily
 * built LoadingDialog and a typed view lookup.
 */
package com.android.unicorn.unicornandroid.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.android.unicorn.unicornandroid.R;

import me.yokeyword.fragmentation.SupportFragment;

import unnamed.LoadingDialog;

/**
 * 主页 Fragment 基类，默认连按两次返回键退出
 */
public abstract class BaseMainFragment extends SupportFragment {

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    public long lastBackPressTime = 0;
    public boolean passBackToActivity = false; // 是否将返回事件传递给 Activity
    public LoadingDialog loadingDialog;

    @Nullable
    public <T> T findViewById(@IdRes int id) {
        // Unchecked cast to the caller's type; getView() is null until onCreateView has returned,
        // so call this only once the view exists.
        return (T) getView().findViewById(id);
    }

    public LoadingDialog getLoadingDialog() {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }

        return loadingDialog;
    }

    public void loadData() {}

    public void refreshData() {}

    // 刷新数据广播
    public DataBroadcastReceiver dataReceiver = null;

    /**
     * All given actions go into one filter, and the receiver is kept in dataReceiver so that
     * onDestroyView can unregister it.
     */
    public void registerDataReceiver(String... actions) {
        dataReceiver = new DataBroadcastReceiver();

        IntentFilter dataFilter = new IntentFilter();

        for (String action : actions) {
            dataFilter.addAction(action);
        }

        getContext().registerReceiver(dataReceiver, dataFilter);
    }

    public class DataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching action, whatever its extras, triggers the same refreshData.
            refreshData();
        }
    }

    public void setPassBackToActivity(boolean passBackToActivity) {
        this.passBackToActivity = passBackToActivity;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (passBackToActivity) {
            return super.onBackPressedSupport();
        } else {

            // Example: a first press at time t stores t and shows the toast. Another press at
            // t+1500 ms finishes the activity, while one at t+2500 ms shows the toast again and
            // restarts the window. With lastBackPressTime at 0, the first press always toasts.
            if (System.currentTimeMillis() - lastBackPressTime < 2 * 1000) {
                _mActivity.finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();

                Toast.makeText(_mActivity, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
            }

            // Returning true consumes the event, so the default back handling does not run.
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (dataReceiver != null) {
            getContext().unregisterReceiver(dataReceiver);
        }
    }
}
