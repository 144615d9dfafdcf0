/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
