// Stand-in for SmartRefreshLayout's refresh kernel, handed to headers in onInitialized.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
