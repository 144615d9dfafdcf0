/*
 * Binds the title TextView, the TabLayout and the ViewPager of an OrderListActivity by id, and
 * nulls all three fields on unbind. A missing id, or a view whose type differs from its field,
 * makes findRequiredView or castView fail with the quoted field description.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class OrderListActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.OrderListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tab_order_list, "field 'tabOrderList'");
        target.tabOrderList = finder.castView(view, R.id.tab_order_list, "field 'tabOrderList'");
        view = finder.findRequiredView(source, R.id.vp_order_list, "field 'vpOrderList'");
        target.vpOrderList = finder.castView(view, R.id.vp_order_list, "field 'vpOrderList'");
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tabOrderList = null;
        target.vpOrderList = null;
    }
}
