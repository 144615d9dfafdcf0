/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<LineDataSet> dataSets = new ArrayList<>();
    private boolean drawValues = true;

    /** Adds a data set. */
    public void a(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    /** Draw the values above the points. */
    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public boolean isDrawValues() {
        return drawValues;
    }
}
