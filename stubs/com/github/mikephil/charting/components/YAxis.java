/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean startAtZero = true;
    private Float axisMinimum;
    private Float axisMaximum;

    /** Lowest value of the axis. */
    public void a(float min) {
        axisMinimum = min;
    }

    /** Highest value of the axis. */
    public void b(float max) {
        axisMaximum = max;
    }

    /** Draw the labels. */
    public void c(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    /** Axis shown at all. */
    public void d(boolean enabled) {
        this.enabled = enabled;
    }

    /** Without a set minimum, start the axis at zero rather than at the lowest value. */
    public void e(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** Label text size, dp. */
    public void f(float size) {
        textSize = size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }

    /** null when not set. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /** null when not set. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }
}
