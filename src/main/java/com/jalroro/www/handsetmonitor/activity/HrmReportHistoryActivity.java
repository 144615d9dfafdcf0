/*
 * Lists saved ECG measurements newest first and opens one in NearestHrmActivity when tapped.
 * onCreate binds views and calls loadHistory, which reads the NearestECG records through the
 * inherited dataManager. It copies them into historyList in reverse order and hands that list to
 * the adapter.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.NearestECG;
import com.jalroro.www.handsetmonitor.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HrmReportHistoryActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    private List<NearestECG> records = new ArrayList<>();
    /**
     * This list backs the adapter from construction onward, so rows come only from what
     * loadHistory adds here.
     */
    List<NearestECG> historyList = new ArrayList<>();

    private BaseQuickAdapter adapter = new BaseQuickAdapter<NearestECG>(
            R.layout.item_hrm, historyList) {
        @Override
        protected void convert(BaseViewHolder baseViewHolder, final NearestECG item) {
            baseViewHolder.setText(R.id.tv_measure_time, item.measuretime);
            // The listener is set on every bind, so a recycled row always opens the record it
            // currently shows, captured as item.
            baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HrmReportHistoryActivity.this, NearestHrmActivity.class);
                    // The record travels as a fastjson string under the NearestHrm key, so the
                    // receiving activity gets text rather than an object.
                    intent.putExtra("NearestHrm", JSON.toJSONString(item));
                    startActivity(intent);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrm_history_report);
        ButterKnife.bind(this);

        loadHistory();

    }

    private void loadHistory() {
        tvTitle.setText("历史记录");
        rvList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rvList.setAdapter(adapter);

        // records is replaced, not merged, and the loop below reverses it; for example, stored
        // items A, B, C end up in historyList as C, B, A.
        records = dataManager.queryAll(NearestECG.class);
        // newest records first
        for (int i = records.size() - 1; i >= 0; i--) {
            historyList.add(records.get(i));
        }
        adapter.setNewData(historyList);
    }
}
