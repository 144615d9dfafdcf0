/*
 * A fixed 160 x 90 dp loading badge that draws a label with a trailing "..." near the bottom and,
 * above it, a ring of dots whose radii grow around the ring. onSizeChanged works out the text
 * baseline, ring radius and ring center, then starts a background thread. That thread advances
 * rotationAngle by one dot slot per tick and calls postInvalidate, and onDraw repaints at the new
 * angle on the UI thread. Detaching stops the loop, and reattaching restarts it only after a size
 * has been seen.
 */
package com.jalroro.www.handsetmonitor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalroro.www.handsetmonitor.R;

public class CustomProgressView extends android.view.View implements Runnable {
    String text; // 显示的文字
    private Paint paint; // 画笔
    private int viewWidth; // 控件宽
    private int viewHeight; // 控件高
    private int textHeight; // 文字高度
    private int textWidth; // 文字宽度
    private float textBaseline; // 文字的基准线
    private int contentPadding; // 内容边距
    private Point center; // 圆点组的中心点
    private int ringRadius; // 圆点组的半径
    private volatile boolean running = false; // 是否运行
    private volatile Thread animationThread; // 当前动画线程
    private int rotationAngle = 0; // 旋转的角度，动态更新
    private int maxRadius = 10; // 小圆半径最大值
    private int minRadius = 5; // 小圆半径最小值
    private volatile int circleCount = 9; // 画几个小圆
    private int duration = 1500; // 转一圈的时长
    private final Context context;

    public CustomProgressView(Context context) {
        this(context, null);
    }

    public CustomProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, dp(10) is (int) 20.5 = 20.
     */
    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private Rect measureText(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    private void init() {
        setDefaultText();
        initView();
    }

    private void drawCircles(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // With the defaults the step is (10 - 5 + 0.1) / 9 ≈ 0.567, so the radii run from 5 to
        // about 9.5 px. maxRadius and minRadius are raw pixels, not dp.
        float difference = (maxRadius - minRadius + 0.1f) / circleCount; // 相邻小圆的半径差值
        for (int i = 0; i < circleCount; i++) {
            canvas.save(); // 保存画布状态
            // Rotating the canvas about the center and drawing at the top of the ring places dot i
            // at i slots past rotationAngle. 360 / circleCount is integer division, so 9 dots sit
            // 40 degrees apart and 7 dots sit 51 degrees apart.
            canvas.rotate(rotationAngle + ((360 / circleCount) * i), center.x, center.y); // 画布旋转，方便画圆
            canvas.drawCircle(center.x, center.y - ringRadius, minRadius + (i * difference), paint); // 画圆
            canvas.restore(); // 恢复画布状态
        }
    }

    private void setDefaultText() {
        text = "Loading";
    }

    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            Log.d(CustomProgressView.class.getSimpleName(), "text为空");
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, viewWidth / 2, textBaseline, paint);
            // 默认的Paint.Align.Left
            paint.setTextAlign(Paint.Align.LEFT);
            // The centered label spans (viewWidth - textWidth) / 2 to (viewWidth + textWidth) / 2,
            // so the left-aligned dots start at its measured right edge.
            canvas.drawText("...", (viewWidth + textWidth) / 2, textBaseline, paint);
        }
    }

    private void initView() {
        contentPadding = dp(10);
        setBackgroundResource(R.drawable.bg_loading); // 设置背景
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initPaint();
    }

    private void updateTextMetrics() {
        Rect textRect = measureText(text, paint);
        textHeight = textRect.height();
        textWidth = textRect.width();
        // The baseline sits one descent plus contentPadding above the bottom, so descenders stay
        // clear of the bottom padding.
        textBaseline = viewHeight - paint.descent() - contentPadding;
    }

    private void updateCenter() {
        // Subtracts three paddings, the text height and one maxRadius. Example: height 90, padding
        // 10, text 10 and maxRadius 10 give (90 - 30 - 10 - 10) / 2 = 20, and the center y is 10 +
        // 20 + 10 = 40.
        ringRadius = (viewHeight - (contentPadding * 3) - textHeight - maxRadius) / 2;
        center = new Point(viewWidth / 2, contentPadding + ringRadius + maxRadius);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setARGB(255, 18, 149, 218);
        paint.setTextSize(dp(14));
        paint.setStrokeWidth(dp(2));
    }

    private void startAnimation() {
        if (running) {
            return;
        }
        running = true;
        animationThread = new Thread(this);
        animationThread.start();
    }

    private void stopAnimation() {
        running = false;
        // Nulling animationThread makes the old thread fail its loop test on the next check. The
        // same happens if startAnimation has already installed a new thread.
        animationThread = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // center stays null until the first onSizeChanged, so the first attach leaves the start to
        // sizing, while a later reattach restarts the thread here.
        if (center != null) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public int getCircleCounts() {
        return circleCount;
    }

    public int getContentPadding() {
        return contentPadding;
    }

    public int getDuration() {
        return duration;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
        drawCircles(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored, so the view always measures 160 x 90 dp.
        super.onMeasure(MeasureSpec.makeMeasureSpec(dp(160), MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(dp(90), MeasureSpec.EXACTLY));
    }

    /**
     * 和构造函数比较，当View的宽高属性一旦确定（包括由于父布局的变更）就会触发onSizeChanged回调
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        Log.d("onSizeChanged", "width:" + viewWidth);
        Log.d("onSizeChanged", "height:" + viewHeight);

        updateTextMetrics();
        updateCenter();
        // Text metrics must be computed before updateCenter, because ringRadius uses textHeight.
        startAnimation();
    }

    @Override
    public void run() {
        // Each tick moves one slot and sleeps duration / circleCount ms: with 9 dots and 1500 ms,
        // a full turn is 9 ticks of 166 ms, about 1.5 s. postInvalidate sits in finally, so a
        // frame is still requested after an interrupt.
        while (running && Thread.currentThread() == animationThread) {
            rotationAngle += (360 / circleCount);
            try {
                Thread.sleep(duration / circleCount);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                postInvalidate();
            }
        }
    }

    public void setCircleCounts(int circleCounts) {
        this.circleCount = circleCounts;
    }

    public void setContentPadding(int contentPadding) {
        this.contentPadding = contentPadding;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setText(String text) {
        this.text = text;
        updateTextMetrics();
    }
}
