// Stand-in for SmartRefreshLayout's RefreshHeader: a header view SmartRefreshLayout can pull down.
package unnamed;

public interface PullRefreshHeader extends HeaderHandler {
}
