// Stand-in for SmartRefreshLayout's refresh kernel, handed to headers in onInitialized.
package unnamed;

public interface RefreshKernelHandle {
}
