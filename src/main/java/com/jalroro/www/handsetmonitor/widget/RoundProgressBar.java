/*
 * Draws a circular progress ring or a pie, configured from XML attributes and setters. The
 * constructor reads colors, sizes, max and style from the RoundProgressBar styleable array, and
 * onDraw derives every position from half the view's width. In style 0 it draws the background
 * ring, the progress number, a "completed percent" label above and a unit label below, then a
 * counter-clockwise arc from the bottom. In style 1 it draws a clockwise filled wedge. setProgress
 * and setMax are synchronized and check their arguments, and setProgress requests a redraw that
 * works from any thread.
 */
package com.jalroro.www.handsetmonitor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.util.DebugLog;

public class RoundProgressBar extends View {

    private int circleColor;//外层圆形的背景色
    private int circleProgressColor;//外层扇形的背景色
    private int centerTextColor;//中心的文字色
    private int textColor;//下方的文字色
    /*最大进度*/
    private int max;
    /*当前进度*/
    private int progress;
    /*是否显示中间的字*/
    private boolean showText;
    /*中间字的字号*/
    private float centerTextSize;
    /*中间字*/
    private String centerText;
    /*下方字的字号*/
    private float textSize;
    /*边框宽度*/
    private float roundWidth;
    private Paint paint = new Paint();
    /*中心字距离下方文字的高度*/
    private float textLayoutMargin;
    /*进度的风格，实心或者空心*/
    private int style;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        circleColor = ta.getColor(0,
                0xFFFF0000);
        circleProgressColor = ta.getColor(
                1, 0xFF00FF00);
        textColor = ta.getColor(3,
                0xFF00FF00);
        // getDimension returns pixels, and these fallback values are also used as raw pixels, not
        // dp or sp.
        textSize = ta.getDimension(4, 14);
        roundWidth = ta.getDimension(2, 5);
        max = ta.getInteger(5, 100);
        showText = ta.getBoolean(6, true);
        style = ta.getInt(7, 0);
        centerText = ta.getString(9);
        centerTextSize = ta.getDimension(8, 24);
        centerTextColor = ta.getColor(11, 0xFFFF0000);
        textLayoutMargin = ta.getDimension(10, 0);

        ta.recycle();
    }

    /**
     * 获取中心的文字
     *
     * @return
     */
    public String getCenterText() {
        return centerText;
    }

    /**
     * 获取中心文字的颜色
     *
     */
    public int getCenterTextColor() {
        return centerTextColor;
    }

    /**
     * 获取中心文字大小
     *
     * @return
     */
    public float getCenterTextSize() {
        return centerTextSize;
    }

    /**
     * 获取背景的颜色
     *
     * @return
     */
    public int getCricleColor() {
        return circleColor;
    }

    /**
     * 获取进度的颜色
     *
     * @return
     */
    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    /**
     * 获取最大进度.需要同步
     *
     * @return
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 获取进度.需要同步
     *
     * @return
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 获取圆环的宽度
     *
     * @return
     */
    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * 获取底部文本字体颜色
     *
     * @return
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 获取行间距离
     *
     * @return
     */
    public float getTextLayoutMargin() {
        return textLayoutMargin;
    }

    /**
     * 获取进度文本字体大小
     *
     * @return
     */
    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getWidth() / 2;//获取圆心的x坐标
        // Insets the radius by half the stroke so the ring stays inside the view; for example,
        // width 200 and roundWidth 10 give center 100 and radius 95, and the stroke's outer edge
        // reaches 100.
        int radius = (int) (center - roundWidth / 2);//圆环的半径
        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth);//设置画笔宽度
        paint.setAntiAlias(true);  //抗锯齿
        canvas.drawCircle(center, center, radius, paint);  //画出圆环
        DebugLog.log("log", center + "");//调试log
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTypeface(Typeface.DEFAULT);
        // Uses float division before scaling; for example, progress 30 with max 120 gives 25. With
        // both at 0, the NaN result casts to 0.
        int percent = (int) (((float) progress / (float) max) * 100);  //中间的进度百分比


        /*画出最中间的文字*/
        if (showText) {
            if (style == 0) {
                // A non-null centerText only enables this block; the number drawn is progress, not
                // centerText.
                if (centerText!=null) {
                    paint.setTextSize(centerTextSize);
                    paint.setColor(centerTextColor);
                    float textWidth;

                    textWidth = paint.measureText(progress + "");

                    // Adding a quarter of the text size to the baseline roughly centers the digits
                    // vertically on the circle's center.
                    canvas.drawText(progress + "", center - textWidth/ 2f,
                            center + centerTextSize / 4f, paint);
                }
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                float textWidth = paint.measureText("已经完成" + percent + "%");
                // The label goes above the number and the unit below it, each offset by half the
                // center text size, part of its own text size and textLayoutMargin, so changing
                // centerTextSize moves both labels.
                canvas.drawText("已经完成" + percent + "%", center - textWidth / 2f,
                        center - centerTextSize / 2f - textSize / 4f - textLayoutMargin, paint);
                canvas.drawText("步", center - paint.measureText("步") / 2f,
                        center + centerTextSize / 2f + 3f * textSize / 4f + textLayoutMargin, paint);
            }
        }

        paint.setStrokeWidth(roundWidth); // 设置扇形画笔的宽度
        paint.setColor(circleProgressColor);  // 设置扇形的颜色
        RectF rectF = new RectF(center - radius, center - radius, center
                + radius, center + radius);  // 定义的圆弧的形状和大小的界限

        switch (style) {
            case 0: { // 线扇环进度条
                paint.setStyle(Paint.Style.STROKE);
                // Android angles run clockwise from 3 o'clock, so a start of 90 is the bottom and
                // a negative sweep goes counter-clockwise; for example, progress 25 of 100 sweeps
                // -90 degrees with integer math.
                canvas.drawArc(rectF, 90, max == 0 ? 0 : -360 * progress / max, false, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(roundWidth / 2);
                // Fills a dot of diameter roundWidth at the bottom of the ring, the arc's start
                // point, which gives the start a rounded look.
                canvas.drawCircle(center, center + radius, roundWidth / 2, paint);
                break;
            }
            case 1: { // 饼图型进度条
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Skipping zero progress avoids drawing an empty wedge; the pie starts at 3
                // o'clock and sweeps clockwise.
                if (progress != 0)
                {
                    canvas.drawArc(rectF, 0, 360 * progress / max, true, paint);
                }
                break;
            }
        }
    }

    /**
     * 设置中心的文本
     *
     * @param centerText
     */
    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    /**
     * 设置中心文字颜色
     *
     */
    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
    }

    /**
     * 设置中心文字大小
     *
     * @param centerTextSize
     */
    public void setCenterTextSize(float centerTextSize) {
        this.centerTextSize = centerTextSize;
    }

    /**
     * 设置进度的背景颜色
     *
     * @param circleColor
     */
    public void setCricleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    /**
     * 设置进度的颜色
     *
     * @param circleProgressColor
     */
    public void setCricleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
    }

    /**
     * 设置进度的最大值
     *
     * @param max
     */
    public synchronized void setMax(int max) {
        // Zero is accepted; onDraw's arc code then uses a zero sweep in style 0, and progress is
        // not adjusted to the new max.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Clamps rather than rejects; for example, max 100 and setProgress(130) store 100, so the
        // following check always passes.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate lets a background thread update progress; the plain setters below
            // request no redraw, so their changes appear only on the next draw.
            postInvalidate();
        }

    }

    /**
     * 设置进度的宽度
     *
     * @param roundWidth
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    /**
     * 设置底部进度文本颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置行间距离
     *
     * @param textLayoutMargin
     */
    public void setTextLayoutMargin(float textLayoutMargin) {
        this.textLayoutMargin = textLayoutMargin;
    }

    /**
     * 设置进度文本字体大小
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }


}
