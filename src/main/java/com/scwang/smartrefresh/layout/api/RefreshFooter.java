package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /**
     * Sets whether there is no more data to load; returns whether the footer shows that state.
     */
    boolean setNoMoreData(boolean noMoreData);

}
