/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {

    private final PieDataSet dataSet;
    private PercentFormatter valueFormatter;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /** Value formatter for the slice values. */
    public void a(PercentFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Value text size of the data set, dp. */
    public void a(float size) {
        dataSet.a(size);
    }

    /** Value text colour of the data set. */
    public void b(int color) {
        dataSet.c(color);
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }
}
