// Stand-in for SmartRefreshLayout's refresh listener: called when a pull is released past the header.
package unnamed;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout layout);
}
