/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Shortened setters keep their names: the app calls them only that way. Meanings follow the values passed. */
public abstract class AxisBase {

    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    int gridColor = Color.LTGRAY;
    int textColor = Color.BLACK;
    float textSize = 10f;
    private int labelCount = 6;
    private IAxisValueFormatter valueFormatter;

    /** Draw the grid lines. */
    public void a(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /** Grid and axis line colour. */
    public void a(int color) {
        gridColor = color;
    }

    /** Number of labels. */
    public void b(int count) {
        labelCount = count;
    }

    /** Label text colour. */
    public void d(int color) {
        textColor = color;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Label text size, dp. */
    public float getTextSize() {
        return textSize;
    }

    public int getLabelCount() {
        return labelCount;
    }
}
