/*
 * Shows one NearestECG record that arrives as a JSON string in the "NearestHrm" extra, writing
 * each of its values into a bound TextView. It then saves the record to the local ORM database
 * unless a record with the same measuretime is already stored. The screen uses a dialog layout and
 * closes itself on a tap that barely moves. onCreate must bind the views before readIntentRecord
 * runs, because showRecord writes to them.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.NearestECG;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.db.OrmDatabaseManager;

import java.util.List;

public class NearestHrmActivity extends BaseActivity {

    @Bind(R.id.tv_measure_time)
    TextView tvMeasureTime;

    @Bind(R.id.tv_dxxl)
    TextView tvDxxl;

    @Bind(R.id.tv_minhr)
    TextView tvMinhr;

    @Bind(R.id.tv_maxhr)
    TextView tvMaxhr;

    @Bind(R.id.tv_avghr)
    TextView tvAvghr;

    @Bind(R.id.tv_ssxzbof)
    TextView tvSsxzbof;

    @Bind(R.id.tv_ssxzbpf)
    TextView tvSsxzbpf;

    @Bind(R.id.tv_ssxzbell)
    TextView tvSsxzbell;

    @Bind(R.id.tv_ssxzbsll)
    TextView tvSsxzbsll;

    @Bind(R.id.tv_sxxdgs)
    TextView tvSxxdgs;

    @Bind(R.id.tv_sxzbelf)
    TextView tvSxzbelf;

    @Bind(R.id.tv_sxzbslf)
    TextView tvSxzbslf;

    @Bind(R.id.tv_sxzbdlf)
    TextView tvSxzbdlf;

    @Bind(R.id.tv_sxzbdf)
    TextView tvSxzbdf;

    @Bind(R.id.tv_sxzbell)
    TextView tvSxzbell;

    @Bind(R.id.tv_sxzbsll)
    TextView tvSxzbsll;

    @Bind(R.id.tv_lb)
    TextView tvLb;

    @Bind(R.id.tv_tb)
    TextView tvTb;

    @Bind(R.id.tv_xlbq)
    TextView tvXlbq;

    @Bind(R.id.tv_dxxdgs)
    TextView tvDxxdgs;

    @Bind(R.id.tv_dxxdgh)
    TextView tvDxxdgh;

    @Bind(R.id.tv_jjxxl)
    TextView tvJjxxl;

    @Bind(R.id.tv_jjxxlgs)
    TextView tvJjxxlgs;

    /**
     * Coordinates of the latest down and up touch events, in whole pixels. Only dispatchTouchEvent
     * reads or writes them.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    private void readIntentRecord(){
        String nearestHrm=getIntent().getStringExtra("NearestHrm");
        // A missing or empty extra leaves every TextView with its layout default and saves
        // nothing.
        if (!TextUtils.isEmpty(nearestHrm)){
            showRecord(nearestHrm);
        }
    }


    private void showRecord(String nearestHrm){
        NearestECG nearestECG= JSON.parseObject(nearestHrm,NearestECG.class);
        tvMeasureTime.setText(String.valueOf(nearestECG.measuretime));
        tvMaxhr.setText(String.valueOf(nearestECG.maxhr));
        tvMinhr.setText(String.valueOf(nearestECG.minhr));
        tvAvghr.setText(String.valueOf(nearestECG.avghr));
        tvSsxzbell.setText(String.valueOf(nearestECG.ssxzbell));
        tvSsxzbof.setText(String.valueOf(nearestECG.ssxzbof));
        tvSsxzbpf.setText(String.valueOf(nearestECG.ssxzbpf));
        tvSsxzbsll.setText(String.valueOf(nearestECG.ssxzbsll));
        tvSxxdgs.setText(String.valueOf(nearestECG.sxxdgs));
        tvSxzbdf.setText(String.valueOf(nearestECG.sxzbdf));
        tvSxzbdlf.setText(String.valueOf(nearestECG.sxzbdlf));
        tvSxzbelf.setText(String.valueOf(nearestECG.sxzbelf));
        tvSxzbell.setText(String.valueOf(nearestECG.sxzbell));
        tvSxzbslf.setText(String.valueOf(nearestECG.sxzbslf));
        tvSxzbsll.setText(String.valueOf(nearestECG.sxzbsll));
        tvLb.setText(String.valueOf(nearestECG.lb));
        tvTb.setText(String.valueOf(nearestECG.tb));
        tvDxxl.setText(String.valueOf(nearestECG.dxxl));
        tvXlbq.setText(String.valueOf(nearestECG.xlbq));
        tvDxxdgs.setText(String.valueOf(nearestECG.dxxdgs));
        tvDxxdgh.setText(String.valueOf(nearestECG.dxxdgh));
        tvJjxxl.setText(String.valueOf(nearestECG.jjxxl));
        tvJjxxlgs.setText(String.valueOf(nearestECG.jjxxlgs));

        // Store the record unless one with the same measure time is already saved.
        OrmDatabaseManager manager=OrmDatabaseManager.getInstance();
        // Looks up existing rows whose measuretime column equals this record's measuretime. That
        // value acts as the duplicate key, so opening the same record again does not store a
        // second copy.
        List<NearestECG> list=manager.queryWhere(NearestECG.class,"measuretime",new String[]{nearestECG.measuretime});
        if (list.size()==0){
            manager.save(nearestECG);
        }
    }

    // A tap with little movement between down and up closes the dialog.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down and up events are inspected. Moves and all other actions pass straight to the
        // normal dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) ev.getX();
                upY = (int) ev.getY();
                // Example: a down at (100, 200) and an up at (130, 240) give diffX 30 and diffY
                // 40, both under 50, so the screen finishes. An up at (160, 200) gives diffX 60,
                // and the event continues to the views.
                int diffX = Math.abs(downX - upX);
                int diffY = Math.abs(downY - upY);
                if (diffX < 50 && diffY < 50) {
                    finish();
                    // Returning true consumes the up event, so no child view completes a click
                    // from it.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nearest_hrm);
        // Binding must come before readIntentRecord, which writes to the bound TextViews.
        ButterKnife.bind(this);
        readIntentRecord();
    }
}
