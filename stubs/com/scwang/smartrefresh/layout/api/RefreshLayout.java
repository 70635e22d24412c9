// Stand-in for SmartRefreshLayout's RefreshLayout interface (implemented by SmartRefreshLayout).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a running refresh; the header then springs back. */
    void finishRefresh();
}
