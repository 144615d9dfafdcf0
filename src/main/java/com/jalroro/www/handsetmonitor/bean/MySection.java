/*
 * Rows for a sectioned list built on SectionEntity: header rows carry a title, an item count and
 * an isDoc flag, while item rows wrap one OrderModel.
 */
package com.jalroro.www.handsetmonitor.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<OrderModel> {
    private int count;
    public boolean isDoc;

    public MySection(boolean isHeader, String header, int count) {
        super(isHeader, header);
        this.count = count;
    }

    /**
     * count stays 0 and isDoc false for item rows.
     */
    public MySection(OrderModel article) {
        super(article);
    }

    public MySection(boolean isHeader, String header, int count, boolean isDoc) {
        super(isHeader, header);
        this.count = count;
        this.isDoc = isDoc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
