/*
 * Replacement for BaseRecyclerViewAdapterHelper 2.x (MultiItemEntity), written from the app's calls:
 * an item that tells BaseMultiItemQuickAdapter its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
