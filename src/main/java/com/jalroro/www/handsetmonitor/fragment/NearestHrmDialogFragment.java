/*
 * Pops up the latest ECG measurement, passed in as a JSON string under the "Data" argument, and
 * records it locally. onCreate sets an untitled dialog style, onCreateView inflates the layout and
 * looks up the text fields, onViewCreated checks the argument and calls showEcgData, and onStart
 * sizes the window. This callback order ensures the fields are looked up before showEcgData writes
 * to them. showEcgData parses the JSON into a NearestECG, fills every field, and saves the record
 * through OrmDatabaseManager only when no stored row has the same measuretime.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.db.OrmDatabaseManager;
import com.jalroro.www.handsetmonitor.bean.NearestECG;

import java.util.List;

public class NearestHrmDialogFragment extends DialogFragment {
    /**
     * These are looked up by id in onCreateView, not bound by annotation; each id must exist in
     * dialog_nearest_hrm, or the field stays null and showEcgData fails on it.
     */
    private TextView tvMinhr;
    private TextView tvMaxhr;
    private TextView tvAvghr;
    private TextView tvSsxzbof;
    private TextView tvSsxzbpf;
    private TextView tvSsxzbell;
    private TextView tvSsxzbsll;
    private TextView tvSxzbelf;
    private TextView tvSxzbslf;
    private TextView tvSxzbdlf;
    private TextView tvSxzbdf;
    private TextView tvSxzbell;
    private TextView tvSxzbsll;
    private TextView tvLb;
    private TextView tvSxxdgs;
    private TextView tvTb;
    private TextView tvDxxl;
    private TextView tvXlbq;
    private TextView tvDxxdgs;
    private TextView tvDxxdgh;
    private TextView tvJjxxl;
    private TextView tvJjxxlgs;
    private TextView tvMeasureTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the dialog's own window provides the size, which onStart
        // sets.
        View view = View.inflate(getContext(), R.layout.dialog_nearest_hrm, null);
        this.tvMinhr = (TextView) view.findViewById(R.id.tv_minhr);
        this.tvMaxhr = (TextView) view.findViewById(R.id.tv_maxhr);
        this.tvAvghr = (TextView) view.findViewById(R.id.tv_avghr);
        this.tvSsxzbof = (TextView) view.findViewById(R.id.tv_ssxzbof);
        this.tvSsxzbpf = (TextView) view.findViewById(R.id.tv_ssxzbpf);
        this.tvSsxzbell = (TextView) view.findViewById(R.id.tv_ssxzbell);
        this.tvSsxzbsll = (TextView) view.findViewById(R.id.tv_ssxzbsll);
        this.tvSxzbelf = (TextView) view.findViewById(R.id.tv_sxzbelf);
        this.tvSxzbslf = (TextView) view.findViewById(R.id.tv_sxzbslf);
        this.tvSxzbdlf = (TextView) view.findViewById(R.id.tv_sxzbdlf);
        this.tvSxzbdf = (TextView) view.findViewById(R.id.tv_sxzbdf);
        this.tvSxzbell = (TextView) view.findViewById(R.id.tv_sxzbell);
        this.tvSxzbsll = (TextView) view.findViewById(R.id.tv_sxzbsll);
        this.tvLb = (TextView) view.findViewById(R.id.tv_lb);
        this.tvSxxdgs = (TextView) view.findViewById(R.id.tv_sxxdgs);
        this.tvTb = (TextView) view.findViewById(R.id.tv_tb);
        this.tvDxxl = (TextView) view.findViewById(R.id.tv_dxxl);
        this.tvXlbq = (TextView) view.findViewById(R.id.tv_xlbq);
        this.tvDxxdgs = (TextView) view.findViewById(R.id.tv_dxxdgs);
        this.tvDxxdgh = (TextView) view.findViewById(R.id.tv_dxxdgh);
        this.tvJjxxl = (TextView) view.findViewById(R.id.tv_jjxxl);
        this.tvJjxxlgs = (TextView) view.findViewById(R.id.tv_jjxxlgs);
        this.tvMeasureTime = (TextView) view.findViewById(R.id.tv_measure_time);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown as an embedded view rather than as a
        // dialog, and then no resizing happens.
        if (dialog != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // The window takes three quarters of each screen dimension, truncated by the int cast.
            // A 1080 x 1920 screen gives 810 x 1440, and a width of 1081 gives 810.75, cut to 810.
            dialog.getWindow().setLayout((int) (dm.widthPixels*0.75), (int) (dm.heightPixels*0.75));

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments and an empty or absent "Data" string are handled alike: a short toast,
        // dismiss, and a return before showEcgData touches the fields.
        if (arguments == null) {
            Toast.makeText(getContext(), "没有数据哦", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        String ecgStr = arguments.getString("Data", null);
        // TextUtils.isEmpty is true for both null and "", so the null default above also ends up
        // here.
        if (TextUtils.isEmpty(ecgStr)) {
            Toast.makeText(getContext(), "没有数据哦", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        showEcgData(ecgStr);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 样式
        int style = DialogFragment.STYLE_NO_TITLE;
        // 主题
        int theme = android.R.style.Theme_Holo_Light_Dialog_MinWidth;
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(style, theme);
    }

    private void showEcgData(String ecgData) {
        // fastjson fills NearestECG's fields from the matching JSON keys; measuretime is both
        // displayed and used as the duplicate key below.
        NearestECG nearestECG = JSON.parseObject(ecgData, NearestECG.class);

        Log.e("ddddd", nearestECG.toString());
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
        // Store the measurement only if none with the same time is saved yet
        OrmDatabaseManager ormDatabaseManager = OrmDatabaseManager.getInstance();
        // measuretime acts as the identity of a measurement. Opening the dialog twice with the
        // same record saves it once, since the second query returns one row and the save is
        // skipped.
        List<NearestECG> nearestECGS = ormDatabaseManager.queryWhere(NearestECG.class, "measuretime", new String[]{nearestECG.measuretime});
        if(nearestECGS.size()==0){
            ormDatabaseManager.save(nearestECG);
        }
    }
}
