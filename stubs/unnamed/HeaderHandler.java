// Stand-in for SmartRefreshLayout's RefreshHeader base contract.
package unnamed;

public interface HeaderHandler extends ComponentHandler {
}
