// Stand-in for BaseRecyclerViewAdapterHelper's SectionMultiEntity: a list row wrapping t, either a
// section head (isHeader) or an item whose getItemType() picks its layout.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public abstract class SectionMultiEntity<T> implements Serializable {
    public T t;
    public boolean isHeader;
    public String header;

    public SectionMultiEntity(T t) {
        this.t = t;
    }

    public abstract int getItemType();
}
