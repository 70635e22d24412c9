// Stand-in for SmartRefreshLayout's RefreshState: the states a pull walks through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
