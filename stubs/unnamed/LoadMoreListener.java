// Stand-in for SmartRefreshLayout's load-more listener.
package unnamed;

public interface LoadMoreListener {
    void onLoadMore(RefreshLayout layout);
}
