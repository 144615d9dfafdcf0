/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float yOffset = 5f;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Draw the axis line. */
    public void b(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    /** Label text size, dp. */
    public void e(float size) {
        textSize = size;
    }

    /** Space between the axis and its labels, dp. */
    public void f(float offset) {
        yOffset = offset;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public float getYOffset() {
        return yOffset;
    }
}
