// Stand-in for SmartRefreshLayout's RefreshLayout interface (implemented by SmartRefreshLayout).
package unnamed;

public interface RefreshLayout {
    /** Ends a running refresh; the header then springs back. */
    void finishRefresh();
}
