/*
 * Replacement for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls:
 * a plain renderer stand-in that keeps what it is given and draws it simply.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** Line chart: left/right y axes share the value range; x runs from the lowest to the highest entry x. */
public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean logEnabled;
    private float phaseX = 1f;
    private RectF content;
    private float xMin;
    private float xMax;
    private float yBottom;
    private float yTop;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Animates the lines in from left to right over durationMillis. */
    public void a(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseX = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Redraws with the current data and settings. */
    public void h() {
        invalidate();
    }

    /** Clears the data. */
    public void s() {
        setData(null);
    }

    @Override
    boolean hasValues() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    void legendEntries(List<Integer> colors, List<String> labels) {
        for (LineDataSet set : data.getDataSets()) {
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }

    private float px(float x) {
        return xMax == xMin ? content.centerX() : content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yBottom) / (yTop - yBottom) * content.height();
    }

    /** Evenly spaced label values from low to high. */
    private static float[] labelValues(int count, float low, float high) {
        float[] values = new float[low == high ? 1 : Math.max(count, 2)];
        for (int i = 0; i < values.length; i++) {
            values[i] = values.length == 1 ? low : low + (high - low) * i / (values.length - 1);
        }
        return values;
    }

    private String[] yLabels(YAxis axis, float[] values) {
        if (!axis.isEnabled() || !axis.isDrawLabels()) {
            return null;
        }
        String[] labels = new String[values.length];
        float widest = 0f;
        paint.setTextSize(dp(axis.getTextSize()));
        for (int i = 0; i < values.length; i++) {
            labels[i] = axis.getFormattedLabel(values[i]);
            widest = Math.max(widest, paint.measureText(labels[i]));
        }
        if (axis == axisLeft) {
            content.left += widest + dp(4f);
        } else {
            content.right -= widest + dp(4f);
        }
        return labels;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, String[] labels) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis == axisLeft;
        float x = left ? content.left : content.right;
        paint.setColor(axis.getGridColor());
        if (axis.isDrawAxisLine()) {
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < values.length; i++) {
            float y = py(values[i]);
            if (axis.isDrawGridLines()) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (labels != null) {
                paint.setColor(axis.getTextColor());
                canvas.drawText(labels[i], left ? x - dp(4f) : x + dp(4f), y + paint.getTextSize() / 3f, paint);
            }
        }
    }

    @Override
    void drawData(Canvas canvas, RectF content) {
        this.content = content;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        Float min = axisLeft.getAxisMinimum();
        Float max = axisLeft.getAxisMaximum();
        yBottom = min != null ? min : axisLeft.isStartAtZero() ? Math.min(0f, yMin) : yMin;
        yTop = max != null ? max : yMax;
        if (yTop <= yBottom) {
            yTop = yBottom + 1f;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelOffset = dp(xAxis.getYOffset()) + paint.getTextSize();
        content.bottom -= xLabelOffset;
        float[] yValues = labelValues(axisLeft.getLabelCount(), yBottom, yTop);
        float[] rightValues = labelValues(axisRight.getLabelCount(), yBottom, yTop);
        String[] leftLabels = yLabels(axisLeft, yValues);
        String[] rightLabels = yLabels(axisRight, rightValues);

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, yValues, leftLabels);
        drawYAxis(canvas, axisRight, rightValues, rightLabels);
        paint.setColor(xAxis.getGridColor());
        if (xAxis.isDrawAxisLine()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v : labelValues(xAxis.getLabelCount(), xMin, xMax)) {
            float x = px(v);
            if (xAxis.isDrawGridLines()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(xAxis.getFormattedLabel(v), x, content.bottom + xLabelOffset, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }

        canvas.save();
        canvas.clipRect(content.left - dp(8f), 0f, content.left + (content.width() + dp(16f)) * phaseX, getHeight());
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restore();
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        Path path = new Path();
        float prevX = 0f;
        float prevY = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (prevX + x) / 2f;
                path.cubicTo(mid, prevY, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(set.getValueTextSize()));
        float radius = dp(set.getCircleRadius());
        for (Entry e : entries) {
            float x = px(e.getX());
            float y = py(e.getY());
            if (set.isDrawCircles()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHole()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, paint);
                }
            }
            if (data.isDrawValues()) {
                paint.setColor(set.getColor());
                canvas.drawText(String.valueOf(e.getY()), x, y - radius - dp(4f), paint);
            }
        }
    }
}
