/*
 * Shows a list of rental orders as RecyclerView rows and passes row taps to one optional listener.
 * onCreateViewHolder inflates each row through createTenancyViewHolder, which also registers the
 * adapter itself as that row's click handler. onBindViewHolder casts the holder and hands off to
 * bindViewHolder, which fills the row from the order at that position and stores the position in
 * the row's tag. onClick reads that tag back and gives it, with the tapped view, to the listener.
 */
package com.jalroro.www.handsetmonitor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.TenancyOrderBean;

import java.util.List;

public class TenancyAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The caller's list reference is kept as is, so getItemCount and bindViewHolder always read
     * its current contents.
     */
    private List<TenancyOrderBean> orders;
    private Context context;

    /**
     * Stays null until setOnItemClickListener is called, and onClick checks for null, so earlier
     * taps are dropped.
     */
    private OnItemClickListener2 listener = null;
    public interface OnItemClickListener2 {
        void onItemClick(View v, int pos);
    }

    public TenancyAdapter(List<TenancyOrderBean> list, Context context) {
        this.orders = list;
        this.context = context;
    }

    /**
     * The second argument is the viewType that onCreateViewHolder passes through, not a list
     * position.
     */
    public TenancyViewHolder createTenancyViewHolder(ViewGroup parent, int pos) {
        // 创建ViewHolder
        View view = LayoutInflater.from(context).inflate(R.layout.item_tenancyrlv, parent, false);
        TenancyViewHolder viewHolder = new TenancyViewHolder(view);
        // Every row shares this adapter as its click handler, so onClick tells rows apart only by
        // the position tag that bindViewHolder sets.
        view.setOnClickListener(this);
        return viewHolder;
    }

    /**
     * State 1 shows the finished layout with the return address and time; any other value, such as
     * 0, hides it, shows the in-progress layout and marks the return as pending. Each branch sets
     * the visibility of both layouts because recycled rows keep whatever an earlier bind left.
     */
    public void bindViewHolder(TenancyViewHolder holder, int pos) {
        TenancyOrderBean order = orders.get(pos);

        // 设置数据
        if (order.getState() == 1) {
            holder.overLayout.setVisibility(View.VISIBLE);
            holder.loadingLayout.setVisibility(View.GONE);
            holder.state.setText("已完成");
            holder.addressAlso.setText(order.getAddressAlso());
            holder.timeAlso.setText(order.getTimeAlso());
        } else {
            holder.overLayout.setVisibility(View.GONE);
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.state.setText("租赁中");
            holder.stateAlso.setText("待归还");
        }
        // Joining with an empty string turns the order number into text before setText is called.
        holder.number.setText(""+order.getOrderNumber());
        holder.addressOut.setText(order.getAddressOut());
        holder.timeOut.setText(order.getTimeOut());

        // 将position保存在itemView的Tag中
        holder.itemView.setTag(pos);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindViewHolder((TenancyViewHolder) holder, pos);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast unboxes the position that bindViewHolder last stored on this row view.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTenancyViewHolder(parent, viewType);
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding only sets their
     * values.
     */
    class TenancyViewHolder extends RecyclerView.ViewHolder {

        TextView number;
        TextView state;

        TextView addressAlso;
        TextView addressOut;

        TextView timeAlso;
        TextView timeOut;

        TextView stateAlso;

        LinearLayout loadingLayout;
        LinearLayout overLayout;

        public TenancyViewHolder(View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.tv_tenancy_number);
            state = (TextView) itemView.findViewById(R.id.tv_tenancy_state);
            addressAlso = (TextView) itemView.findViewById(R.id.tv_tenancy_address_also);
            addressOut = (TextView) itemView.findViewById(R.id.tv_tenancy_address_out);
            timeAlso = (TextView) itemView.findViewById(R.id.tv_tenancy_time_also);
            timeOut = (TextView) itemView.findViewById(R.id.tv_tenancy_time_out);
            stateAlso = (TextView) itemView.findViewById(R.id.tv_tenancy_state_also);
            loadingLayout = (LinearLayout) itemView.findViewById(R.id.ll_tenancy_loading);
            overLayout = (LinearLayout) itemView.findViewById(R.id.ll_tenancy_over);
        }
    }
}
