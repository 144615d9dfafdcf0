/*
 * Configures MPAndroidChart views for measurement screens. setupLineChart plots one series from
 * BosData values, and setupBpChart plots two series from BpData (getNShouSuoYa first,
 * getNShuZhuangYa second). setupPieChart turns three raw values into percentage slices. The line
 * charts build their data sets through private helpers that give each point an x equal to its
 * position in the list. The axis formatters use that same x as an index back into the caller's
 * list to print the measurement time under each point.
 */
package com.jalroro.www.handsetmonitor.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.BosData;
import com.jalroro.www.handsetmonitor.bean.BpData;

import java.util.ArrayList;
import java.util.List;

/**
 * mpChart的工具类 用来配置样式
 */
public class ChartUtil {
    //曲线颜色
    public static final int[] chartColors = {UiUtil.getColor2(R.color.mp_orange),
            UiUtil.getColor2(R.color.mp_green), UiUtil.getColor2(R.color.mp_blue)};

    /**
     * Each integer becomes an Entry whose x is its list position, so x runs from 0 to size-1 and
     * matches the index the x-axis formatter reads. The set has an empty label and horizontal
     * Bezier smoothing.
     */
    private static LineDataSet createIntLineDataSet(List<Integer> dataLists) {
        List<Entry> dataList = new ArrayList<>();
        for (int i = 0; i < dataLists.size(); i++) {
            dataList.add(new Entry(i, dataLists.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(dataList, "");
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.b(false);
        lineDataSet.a(14f);
        lineDataSet.e(3f);
        lineDataSet.c(false);
        return lineDataSet;
    }

    /**
     * Works like createIntLineDataSet but takes a float array and a caller-supplied legend label,
     * which setupBpChart takes from its title array.
     */
    private static LineDataSet createLineDataSet(float[] dataLists, String label) {
        List<Entry> dataList = new ArrayList<>();
        for (int i = 0; i < dataLists.length; i++) {
            dataList.add(new Entry(i, dataLists[i]));
        }
        LineDataSet lineDataSet = new LineDataSet(dataList, label);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.a(14f);
        lineDataSet.b(false);
        lineDataSet.e(3f);
        lineDataSet.c(false);
        return lineDataSet;
    }

    private static PieData createPieData(float[] e, String[] label) {
        ArrayList<PieEntry> valsPieEntries = new ArrayList<>();
        // Only the first three values and labels are used. Each value becomes its percentage of
        // their sum; for example, {1, 1, 2} gives 25, 25 and 50. Slice colours follow the same
        // orange, green, blue order as chartColors.
        float sum = e[0] + e[1] + e[2];
        float e1 = e[0] / sum * 100;
        float e2 = e[1] / sum * 100;
        float e3 = e[2] / sum * 100;
        valsPieEntries.add(new PieEntry(e1, label[0]));
        valsPieEntries.add(new PieEntry(e2, label[1]));
        valsPieEntries.add(new PieEntry(e3, label[2]));
        PieDataSet pds = new PieDataSet(valsPieEntries, "");
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(UiUtil.getColor2(R.color.mp_orange));
        colors.add(UiUtil.getColor2(R.color.mp_green));
        colors.add(UiUtil.getColor2(R.color.mp_blue));
        pds.a(colors);
        pds.d(2f);
        pds.c(Color.WHITE);
        pds.a(12f);
        return new PieData(pds);
    }

    /**
     * 配置血氧的线形图
     */
    public static void setupLineChart(LineChart mLineChart, final List<BosData> bosDatas) {
        // A single measurement is added a second time so the line has two points. This changes the
        // caller's list itself.
        if (bosDatas.size() == 1)
            bosDatas.add(bosDatas.get(0));

        //获取图例对象
        Legend legend = mLineChart.getLegend();
        legend.d(false);
        //设置图例方向
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        //设置图例的位置
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.d(20f);
        legend.c(20f);

        //获取X轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.e(8f);
        xAxis.d(UiUtil.getColor2(R.color.gray));
        xAxis.f(15f);
        xAxis.a(UiUtil.getColor2(R.color.gray));

        // measuretimes receives getValue and strTimes receives the time strings; position i in
        // both lists matches the Entry with x equal to i.
        final List<String> strTimes = new ArrayList<>();
        final List<Integer> measuretimes = new ArrayList<>();
        for (BosData entity : bosDatas) {
            measuretimes.add(entity.getValue());
            strTimes.add(entity.getMeasuretime());

        }

        // X轴标签显示测量时间中第一个"-"之后的部分
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                // The float x is cast to an int index into strTimes. The label is the text after
                // the first '-', or the whole string when there is none, since indexOf then gives
                // -1 and substring(0) keeps everything. For example, "a-b-c" is shown as "b-c".
                String tmp = strTimes.get((int) v);
                String meansureTime = tmp.substring(tmp.indexOf("-") + 1);
                return meansureTime;
            }

        });

        xAxis.b(2);
        xAxis.a(false);
        xAxis.b(false);

        //Y【左】轴
        YAxis leftYAxis = mLineChart.getAxisLeft();
        leftYAxis.e(false);
        leftYAxis.a(0f);
        leftYAxis.b(150f);
        leftYAxis.d(UiUtil.getColor2(R.color.gray));
        leftYAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                return String.valueOf(v);
            }

        });
        leftYAxis.b(5);
        leftYAxis.a(UiUtil.getColor2(R.color.gray));
        leftYAxis.c(true);

        //Y【右】轴
        YAxis rightYAxis = mLineChart.getAxisRight();
        rightYAxis.d(true);
        rightYAxis.a(false);
        rightYAxis.c(false);


        //设置描述
        mLineChart.setDescription("");
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDragEnabled(false);
        //禁止缩放
        mLineChart.setScaleEnabled(false);
        // 绘制图标周围边界线
        mLineChart.setDrawBorders(false);

        //设置日志
        mLineChart.setLogEnabled(false);
        mLineChart.setHighlightPerTapEnabled(false);
        //设置动画时间
        mLineChart.a(1500);
        //设置数据 曲线数据
        LineData data = new LineData();

        // Only one data set is added, coloured with chartColors[0], so the legend-related setup
        // above affects a single series.
        LineDataSet tmpLineData = createIntLineDataSet(measuretimes);
        tmpLineData.b(chartColors[0]);
        tmpLineData.g(chartColors[0]);
        data.a(tmpLineData);
        data.a(false);

        mLineChart.setData(data);

    }

    /**
     * 配置血压的折线图
     */
    public static void setupBpChart(LineChart mLineChart, final List<BpData> bpList, String[] title) {
        // As in setupLineChart, a single reading is duplicated in the caller's list so two points
        // exist.
        if (bpList.size() == 1)
            bpList.add(bpList.get(0));

        //获取图例对象
        Legend legend = mLineChart.getLegend();
        legend.d(true);
        //设置图例方向
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        //设置图例的位置
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.d(20f);

        //获取X轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.e(8f);
        xAxis.d(UiUtil.getColor2(R.color.gray));
        xAxis.a(UiUtil.getColor2(R.color.gray));
        xAxis.f(15f);

        DebugLog.log("MPChartUtil", "setLineChart: " + bpList.size());
        // X轴标签显示测量时间中第一个"-"之后的部分
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                // Labels are read from bpList when the chart draws, so that list must still line
                // up with the data indexes at that point.
                String tmp = bpList.get((int) v).getMeasuretime();
                String meansureTime = tmp.substring(tmp.indexOf("-") + 1);
                return meansureTime;
            }

        });

        xAxis.b(3);
        xAxis.a(false);
        xAxis.b(false);

        //Y【左】轴
        YAxis leftYAxis = mLineChart.getAxisLeft();
        leftYAxis.a(40f);
        leftYAxis.d(UiUtil.getColor2(R.color.gray));

        leftYAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                return String.valueOf(v);
            }

        });
        leftYAxis.b(4);
        leftYAxis.a(UiUtil.getColor2(R.color.gray));
        leftYAxis.c(true);

        //Y【右】轴
        YAxis rightYAxis = mLineChart.getAxisRight();
        rightYAxis.d(true);
        rightYAxis.a(false);
        rightYAxis.c(false);

        //设置描述
        mLineChart.setDescription("");
        mLineChart.setDrawGridBackground(false);
        //禁止拖动
        mLineChart.setDragEnabled(false);
        //禁止缩放
        mLineChart.setScaleEnabled(false);
        // 绘制图标周围边界线
        mLineChart.setDrawBorders(false);

        //设置日志
        mLineChart.setLogEnabled(false);
        mLineChart.setHighlightPerTapEnabled(false);
        //设置动画时间
        mLineChart.a(1500);
        //设置数据 曲线数据
        LineData data = new LineData();
        // 第一行为收缩压，第二行为舒张压
        float[][] lineDataSets = new float[2][bpList.size()];

        // Each BpData fills column i of both rows, so the two series share the same x positions
        // and time labels.
        for (int i = 0; i < bpList.size(); i++) {
            BpData entity = bpList.get(i);
            lineDataSets[0][i] = entity.getNShouSuoYa();
            lineDataSets[1][i] = entity.getNShuZhuangYa();
        }
        // Row i is paired with title[i] and chartColors[i], so title needs at least two entries.
        for (int i = 0; i < lineDataSets.length; i++) {
            LineDataSet tmpLineData = createLineDataSet(lineDataSets[i], title[i]);
            tmpLineData.b(chartColors[i]);
            tmpLineData.g(chartColors[i]);
            data.a(tmpLineData);
        }

        data.a(false);
        mLineChart.setData(data);
    }

    /**
     * Fills the pie with the percentage slices from createPieData and formats their value text
     * with PercentFormatter. It ends with invalidate so the chart redraws with the new data;
     * dataList and dataLabel need at least three entries each.
     */
    public static void setupPieChart(PieChart pieChart, float[] dataList, String[] dataLabel) {
        pieChart.setDescription("");
        pieChart.setDrawEntryLabels(false);
        pieChart.setNoDataText("无有效数据");
        pieChart.setDrawHoleEnabled(false);
        //禁止旋转
        pieChart.setRotationEnabled(false);
        Legend mLegend = pieChart.getLegend();

        // 百分比
        PieData mPieData = createPieData(dataList, dataLabel);
        mPieData.a(new com.github.mikephil.charting.formatter.PercentFormatter());
        mPieData.a(11f);
        mPieData.b(Color.WHITE);

        // 饼图描述;
        mLegend.d(true);
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        pieChart.setHighlightPerTapEnabled(false);
        // 显示数据;
        pieChart.setData(mPieData);
        // 更新;
        pieChart.invalidate();

    }


}
