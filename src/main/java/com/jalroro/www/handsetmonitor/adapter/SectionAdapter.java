/*
 * Order-selection list grouped under section headers, with selection state kept on each item's
 * OrderModel. Headers of non-doctor sections show a select-all control; it hands the whole list
 * and the header position to the presenter's checkSection, then redraws the items that follow.
 * Items are checkboxes, and doctor services allow only one checked item at a time, tracked by
 * checkedPosition. Every item bind asks the presenter to recompute the total.
 */
package com.jalroro.www.handsetmonitor.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.MySection;
import com.jalroro.www.handsetmonitor.bean.OrderModel;
import com.jalroro.www.handsetmonitor.presenter.OrderPresenter;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<MySection> {


    private OrderPresenter listener;

    /**
     * Adapter position of the last checked doctor item, or -1 if none has been checked yet;
     * unchecking an item does not reset it.
     */
    private int checkedPosition = -1;

    public SectionAdapter(int layoutResId, int sectionHeadResId, List<MySection> data, OrderPresenter listener) {
        super(layoutResId, sectionHeadResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        bindItem(helper, item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        bindHeader(helper, item);
    }

    protected void bindHeader(final BaseViewHolder holder, final MySection section) {
        holder.setText(R.id.tv_name, section.header);
        View view = holder.getView(R.id.tv_select_all);
        if (section.isDoc) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        holder.addOnClickListener(R.id.tv_select_all);
        holder.getView(R.id.tv_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                //全选事件回调
                listener.checkSection(mData, position);
                //刷新该分组下的各项
                MySection mySection = mData.get(position);
                int count = mySection.getCount();
                // A header at position 4 whose section count is 3 redraws positions 5, 6 and 7,
                // the items directly below it.
                for (int j = position + 1; j < (count + position + 1); j++) {
                    notifyItemChanged(j);
                }

            }
        });
    }

    protected void bindItem(final BaseViewHolder holder, MySection mySection) {
        final OrderModel orderModel = mySection.t;

        if (orderModel.isDoc) {
            holder.setText(R.id.cb_name, orderModel.type);
            holder.setText(R.id.tv_price, orderModel.taskmoney + "(元)");
        } else {
            holder.setText(R.id.cb_name, orderModel.name);
            holder.setText(R.id.tv_price, orderModel.money + "(元)");
        }
        holder.setChecked(R.id.cb_name, orderModel.isCheck);
        if (orderModel.isCheck) {
            holder.setTextColor(R.id.cb_name, UiUtil.getColor2(R.color.green));
        } else {
            holder.setTextColor(R.id.cb_name, UiUtil.getColor2(android.R.color.black));
        }
        DebugLog.log(TAG, "convert:orderModel.isCheck " + orderModel.isCheck);
        holder.getView(R.id.cb_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // The model takes the box's new state before the redraw, so bind reapplies the
                // matching text colour. The position is read at click time because rows can move.
                orderModel.isCheck = cb.isChecked();
                notifyItemChanged(holder.getAdapterPosition());
                //医生服务只能选中一项
                if (orderModel.isDoc && cb.isChecked()) {
                    DebugLog.log(TAG, "onClick: " + checkedPosition);
                    // Checking a doctor item at 6 after one at 3 unchecks and redraws 3, then
                    // records 6; rechecking the item already recorded changes nothing else.
                    if (checkedPosition != -1 && checkedPosition != holder.getAdapterPosition()) {
                        MySection oldItem = SectionAdapter.this.mData.get(checkedPosition);
                        oldItem.t.isCheck = false;
                        notifyItemChanged(checkedPosition);
                    }
                    checkedPosition = holder.getAdapterPosition();
                }
            }
        });
        // Runs on every item bind, including the redraws triggered by clicks, so the total follows
        // the current check states.
        listener.updateTotal(this);
    }


}
