/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendDirection { LEFT_TO_RIGHT }

    public enum LegendPosition { BELOW_CHART_CENTER, RIGHT_OF_CHART_CENTER }

    private boolean enabled = true;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
    private float xEntrySpace = 6f;
    private float yEntrySpace;

    /** Legend shown at all. */
    public void d(boolean enabled) {
        this.enabled = enabled;
    }

    /** Space between entries side by side, dp. */
    public void d(float space) {
        xEntrySpace = space;
    }

    /** Space between entries one above the other, dp. */
    public void c(float space) {
        yEntrySpace = space;
    }

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LegendDirection getDirection() {
        return direction;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
