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

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

/** Pie chart: slices clockwise from the top, each value shown inside its slice. */
public class PieChart extends Chart<PieData> {

    private boolean drawEntryLabels = true;
    private boolean drawHoleEnabled = true;
    private boolean rotationEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    private int color(int index) {
        List<Integer> colors = data.getDataSet().getColors();
        return colors.get(index % colors.size());
    }

    @Override
    boolean hasValues() {
        return data != null && !data.getDataSet().getEntries().isEmpty();
    }

    @Override
    void legendEntries(List<Integer> colors, List<String> labels) {
        List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            colors.add(color(i));
            labels.add(entries.get(i).getLabel());
        }
    }

    @Override
    void drawData(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) {
            total += e.getY();
        }
        float radius = Math.min(content.width(), content.height()) / 2f;
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f;
            if (!(sweep > 0f)) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            if (set.getSliceSpace() > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(set.getSliceSpace()));
                paint.setColor(Color.WHITE);
                canvas.drawArc(oval, angle, sweep, true, paint);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawHoleEnabled) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius / 2f, paint);
        }
        PercentFormatter formatter = data.getValueFormatter();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor());
        float textRadius = drawHoleEnabled ? radius * 0.75f : radius * 0.6f;
        angle = 270f;
        for (PieEntry e : entries) {
            float sweep = e.getY() / total * 360f;
            if (!(sweep > 0f)) {
                continue;
            }
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + textRadius * (float) Math.cos(mid);
            float y = cy + textRadius * (float) Math.sin(mid);
            canvas.drawText(formatter != null ? formatter.getFormattedValue(e.getY()) : String.valueOf(e.getY()), x, y, paint);
            if (drawEntryLabels) {
                canvas.drawText(e.getLabel(), x, y + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
    }
}
