// Stand-in for SmartRefreshLayout's RefreshHeader base contract.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
