// Stand-in for SmartRefreshLayout's state-change callback.
package unnamed;

public interface StateChangeListener {
    void onStateChanged(RefreshLayout layout, PullRefreshState oldState, PullRefreshState newState);
}
