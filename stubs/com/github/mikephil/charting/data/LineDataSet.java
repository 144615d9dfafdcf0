/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** Shortened setters keep their names: the app calls them only that way. Meanings follow the values passed. */
public class LineDataSet {

    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = color;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private float valueTextSize = 9f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Value text size, dp. */
    public void a(float size) {
        valueTextSize = size;
    }

    /** Draw a circle at each point. */
    public void b(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    /** Line colour. */
    public void b(int color) {
        this.color = color;
    }

    /** Draw a hole in each point circle. */
    public void c(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    /** Point circle radius, dp. */
    public void d(float radius) {
        circleRadius = radius;
    }

    /** Line width, dp. */
    public void e(float width) {
        lineWidth = width;
    }

    /** Point circle colour. */
    public void g(int color) {
        circleColor = color;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public Mode getMode() {
        return mode;
    }

    public int getColor() {
        return color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public boolean isDrawCircles() {
        return drawCircles;
    }

    public boolean isDrawCircleHole() {
        return drawCircleHole;
    }
}
