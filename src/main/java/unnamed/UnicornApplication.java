package unnamed;

import android.app.Application;

import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.widget.CustomRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The start: app context for ThreadUtils, the saved user, miner and addresses, and the refresh
 * header of every refresh layout.
 */
public class UnicornApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ThreadUtils.init(this);
        CommonData.loadCachedData();
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new CustomRefreshHeader(context));
    }
}
