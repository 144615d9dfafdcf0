/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);

    int getDecimalDigits();
}
