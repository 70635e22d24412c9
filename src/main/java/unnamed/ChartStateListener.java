package unnamed;

/**
 * Merges the refresh, load-more and state-change callbacks with per-item events, so implementers
 * must provide all of them.
 */
public interface ChartStateListener extends OnRefreshListener, LoadMoreListener, StateChangeListener {


    void onItemSelected(ToggleHandler item, boolean k);

    void onItemChecked(HeaderHandler item, boolean k);

    void onItemMoved(ToggleHandler item, int i, int j);

    void onItemDragged(ToggleHandler item, boolean k, float velocity, int i, int j, int count);

    void onItemScrolled(HeaderHandler item, int i, int j);

    void onItemFlung(HeaderHandler item, boolean k, float velocity, int i, int j, int count);

    void onItemResized(HeaderHandler item, int i, int j);

    void onItemSwiped(ToggleHandler item, int i, int j);

}
