/*
 * Replacement for BaseRecyclerViewAdapterHelper 2.x (SectionEntity), written from the app's calls:
 * an entry of a BaseSectionQuickAdapter, either a header with its text or an item wrapping t.
 */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
