/*
 * Binds a list of Address items to item_select_addr rows, showing only each address's name in the
 * tv view; convert delegates to bindAddress so a subclass can override the binding.
 */
package com.jalroro.www.handsetmonitor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.Address;

import java.util.List;

public class AddrSelectAdapter extends BaseQuickAdapter<Address> {
    public AddrSelectAdapter(List<Address> data) {
        super(R.layout.item_select_addr, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        bindAddress(helper, item);
    }

    protected void bindAddress(BaseViewHolder holder, Address address) {
        holder.setText(R.id.tv, address.getName());
    }
}
