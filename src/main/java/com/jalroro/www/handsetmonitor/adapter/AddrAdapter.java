/*
 * Renders each saved address row. The comma-separated "code:name" pairs of the address string are
 * reduced to their names and joined, followed by the detail text. Name, sex and phone come from
 * the signed-in user's values in MyApplication rather than from the address. A default address
 * shows the selection mark, and the edit icon is registered as a child click.
 */
package com.jalroro.www.handsetmonitor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.AddrModel;
import com.jalroro.www.handsetmonitor.common.MyApplication;

import java.util.List;

public class AddrAdapter extends BaseQuickAdapter<AddrModel> {
    public AddrAdapter(List<AddrModel> data) {
        super(R.layout.item_addr, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddrModel item) {
        bindAddress(helper, item);
    }

    protected void bindAddress(BaseViewHolder holder, final AddrModel address) {
        String str = address.getAddress();
        if (TextUtils.isEmpty(str)) {
            str = "110000:北京,110100:北京市,110101:东城区,110101012:崇文门外街道";
        }
        // Every entry must contain a colon or [1] throws. For example, "1:A,2:B" yields "AB" with
        // no separator, and the detail is appended directly after it.
        String[] ll = str.split(",");
        StringBuilder sb = new StringBuilder();
        for (String s : ll) {
            String value = s.split(":")[1];
            sb.append(value);
        }
        holder.setText(R.id.tv_name,MyApplication.realName);
        holder.setText(R.id.tv_sex,MyApplication.userSex);
        holder.setText(R.id.tv_telephone,MyApplication.userPhone);
        int isDefault = address.getIsdefault();
        String detailAddr = address.getDetail();
        if (TextUtils.isEmpty(detailAddr)) {
            detailAddr = "示例花园2栋502";
        }
        sb.append(detailAddr);
        ImageView ivSelected = (ImageView) holder.getView(R.id.iv_addr_select);
        ivSelected.setVisibility(isDefault == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_addr, sb);
        holder.addOnClickListener(R.id.iv_edit);

    }
}
