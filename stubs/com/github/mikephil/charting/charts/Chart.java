/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** Common part of the charts: data, legend, description and no-data text. No touch handling. */
public abstract class Chart<T> extends View {

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    T data;
    private String description = "";
    private String noDataText = "No chart data available.";
    private String noDataTextDescription = "";
    private boolean highlightPerTapEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    abstract boolean hasValues();

    /** Colours and labels of the legend entries, in order. */
    abstract void legendEntries(List<Integer> colors, List<String> labels);

    abstract void drawData(Canvas canvas, RectF content);

    static float dp(float value) {
        return Utils.convertDpToPixel(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        if (!hasValues()) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(12f));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(16f), paint);
            return;
        }
        float pad = dp(8f);
        RectF content = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
        if (!description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(dp(8f));
            canvas.drawText(description, content.right, content.bottom, paint);
            content.bottom -= dp(12f);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, content);
        }
        drawData(canvas, content);
    }

    /** Draws the legend below or right of the chart and takes its room from content. */
    private void drawLegend(Canvas canvas, RectF content) {
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        legendEntries(colors, labels);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(10f));
        float form = dp(8f);
        float gap = dp(4f);
        float row = dp(14f);
        float xSpace = dp(legend.getXEntrySpace());
        float ySpace = dp(legend.getYEntrySpace());
        boolean right = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER;
        float[] widths = new float[labels.size()];
        float total = 0f;
        float widest = 0f;
        for (int i = 0; i < widths.length; i++) {
            widths[i] = form + gap + paint.measureText(labels.get(i));
            total += widths[i] + (i > 0 ? xSpace : 0f);
            widest = Math.max(widest, widths[i]);
        }
        float x;
        float y;
        if (right) {
            x = content.right - widest;
            y = content.centerY() - (widths.length * (row + ySpace) - ySpace) / 2f;
            content.right = x - gap;
        } else {
            x = content.centerX() - total / 2f;
            y = content.bottom - row;
            content.bottom = y - gap;
        }
        for (int i = 0; i < widths.length; i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(x, y + (row - form) / 2f, x + form, y + (row + form) / 2f, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(labels.get(i), x + form + gap, y + row * 0.75f, paint);
            if (right) {
                y += row + ySpace;
            } else {
                x += widths[i] + xSpace;
            }
        }
    }
}
