// Stand-in for SmartRefreshLayout's RefreshState: the states a pull walks through.
package unnamed;

public enum PullRefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
