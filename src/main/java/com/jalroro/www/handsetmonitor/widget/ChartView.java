/*
 * A compound row that inflates R.layout.view_chart into itself and caches its three TextViews.
 * Callers fill the cells with setText and switch a shared bottom margin with
 * setMarginBottom(boolean). Every constructor ends in initViews, because both public methods
 * dereference the cached views.
 */
package com.jalroro.www.handsetmonitor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.util.UiUtil;

public class ChartView extends LinearLayout {
    private TextView timeText, sbpText, dbpText;

    public ChartView(Context context) {
        super(context);
        initViews(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View rootView = inflate(context, R.layout.view_chart, this);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        sbpText = (TextView) rootView.findViewById(R.id.tv_sbp);
        dbpText = (TextView) rootView.findViewById(R.id.tv_dbp);
    }

    private void setMarginBottom(TextView tv, int marginBottomDp) {
        // The cast needs each TextView to be a direct child of a LinearLayout in the inflated
        // layout; any other parent's params would throw ClassCastException. setLayoutParams is
        // called again so that the changed margin triggers a relayout.
        LayoutParams params = (LayoutParams) tv.getLayoutParams();
        params.bottomMargin = UiUtil.dipToPx(marginBottomDp);
        tv.setLayoutParams(params);
    }

    /**
     * true gives all three cells a 1dp bottom margin and false sets it to 0; the same value always
     * goes to every cell.
     */
    public void setMarginBottom(boolean b) {
        int marginBottom;
        if (b) {
            marginBottom = 1;
            setMarginBottom(timeText, marginBottom);
            setMarginBottom(sbpText, marginBottom);
            setMarginBottom(dbpText, marginBottom);
        } else {
            marginBottom = 0;
            setMarginBottom(timeText, marginBottom);
            setMarginBottom(sbpText, marginBottom);
            setMarginBottom(dbpText, marginBottom);
        }

    }

    public void setText(String time, String sbp, String dpb) {
        timeText.setText(time);
        sbpText.setText(sbp);
        dbpText.setText(dpb);
    }
}
