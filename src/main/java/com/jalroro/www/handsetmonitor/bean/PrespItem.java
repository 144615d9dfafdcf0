/*
 * Makes a prescription item a node in an expandable list from the BaseRecyclerViewAdapterHelper
 * library, whose children are further PrespItem objects. level serves as both the tree depth and
 * the view type, so items at the same depth share one layout; for example, level 0 for top rows
 * and level 1 for their children.
 */
package com.jalroro.www.handsetmonitor.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PrespItem extends AbstractExpandableItem<PrespItem> implements MultiItemEntity {
    public int checkPid;
    public int id;
    public double money;
    public String name;
    public int nursePid;
    public int type;
    public boolean isCheck;
    public int level;

    @Override
    public int getItemType() {
        return level;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "PrespItem{" +
                "checkPid=" + checkPid +
                ", id=" + id +
                ", money=" + money +
                ", name='" + name + '\'' +
                ", nursePid=" + nursePid +
                ", type=" + type +
                ", isCheck=" + isCheck +
                ", level=" + level +
                '}';
    }
}
