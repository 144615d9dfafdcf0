/*
 * Declares the order-list operations: loading orders for an id, checking every item under a
 * section header, totaling checked items, collecting checked items into SubmitOrder entries, and
 * reading back one header's models.
 */
package com.jalroro.www.handsetmonitor.presenter;

import com.jalroro.www.handsetmonitor.adapter.SectionAdapter;
import com.jalroro.www.handsetmonitor.bean.MySection;
import com.jalroro.www.handsetmonitor.bean.OrderModel;
import com.jalroro.www.handsetmonitor.bean.SubmitOrder;

import java.util.List;

public interface OrderPresenter {

    void updateTotal(SectionAdapter sectionadapter);

    void loadOrders(int userorderid);

    void checkSection(List<MySection> mDatas, int i);

    List<OrderModel> getOrderModelsByKey(List<SubmitOrder> dateList, String tag);

    List<SubmitOrder> collectCheckedOrders(SectionAdapter sectionadapter);
}
