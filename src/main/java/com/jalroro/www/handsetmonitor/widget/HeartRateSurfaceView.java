/*
 * A translucent SurfaceView that draws a line from byte samples on its own thread. feedData queues
 * samples in valueQueue, and the thread started in surfaceCreated calls drawFrame in a loop. Each
 * frame blocks until it has taken two samples, appends them to a history capped at 1024 entries,
 * then redraws the whole history as a right-aligned curve over a green fill. surfaceChanged
 * supplies the size used for coordinates, and surfaceDestroyed clears the loop flag and interrupts
 * the thread.
 */
package com.jalroro.www.handsetmonitor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.concurrent.LinkedBlockingQueue;

public class HeartRateSurfaceView extends SurfaceView {
    Thread drawThread;
    private Paint paint;
    private SurfaceHolder holder;
    private Integer currentValue; // 当前取出的值
    private int pointSpacing = 1024; // 宽度可容纳的点数
    private boolean drawing = false; // 是否还在绘制
    private int width = getWidth(); // 宽度
    private int height = getWidth(); // 高度
    private final int sampleStep = 4; // 相邻点在X轴方向的距离
    private Point currentPoint; // 当前的点
    private Point nextPoint; // 下一个点
    private LinkedBlockingQueue<Integer> dataQueue; // 待绘制的数据队列
    private Path path; // 路径，将点连接起来
    private int centerY = height / 2; // Y轴中点，这是整个心率视图的中间处
    private int peakValue = 150; // 最大值
    private int minValue = 100; // 最小值
    private float strokeWidth = 4.0f; // 画笔宽度
    private int sampleRate = 1;
    /**
     * The capacity is 1024, because pointSpacing still holds its initial value when this
     * initializer runs.
     */
    private LinkedBlockingQueue<Integer> valueQueue = new LinkedBlockingQueue<>(pointSpacing);
    private final int pointsPerFrame = 2;
    private int[] recentValues = new int[5];
    private int queueSize = 0;
    private int maxQueueSize = 1024;
    /**
     * A running value updated to (sample + previous) / 2 for each point drawn on screen.
     */
    private int smoothedValue = 75;
    private long frameDelay = 16;

    public HeartRateSurfaceView(Context context){
        this(context, null);
    }

    public HeartRateSurfaceView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public HeartRateSurfaceView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setupPaintAndHolder();
    }

    private void setupPaintAndHolder(){
        // Z-ordering on top together with the TRANSLUCENT format lets the surface show over the
        // window.
        setZOrderOnTop(true);
        width = getWidth();
        height = getHeight();
        // Created before pointSpacing is overwritten, so its capacity is 1024, the same as
        // maxQueueSize; drawFrame's cap keeps add from ever exceeding it.
        dataQueue = new LinkedBlockingQueue<>(pointSpacing);
        pointSpacing = width / 4;
        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND); // 笔头为圆点
        paint.setStyle(Paint.Style.STROKE);
        setBackgroundResource(android.R.color.transparent);
        currentPoint = new Point(0, 0);
        nextPoint = new Point(0, 0);
        path = new Path();
        holder.addCallback(new SurfaceHolder.Callback(){
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
                // drawFrame's lock rectangle and its x and y mapping use these values.
                HeartRateSurfaceView.this.width = width;
                HeartRateSurfaceView.this.height = height;
                centerY = HeartRateSurfaceView.this.height / 2;
                Log.d("HeartRateSurfaceView", "centerY:" + centerY);
                pointSpacing = HeartRateSurfaceView.this.width / sampleStep;
                Log.d("HeartRateSurfaceView", "mWidth:" + HeartRateSurfaceView.this.width);
                Log.d("HeartRateSurfaceView", "mHeight:" + HeartRateSurfaceView.this.height);
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder){
                drawing = true;
                drawThread = new Thread(new Runnable(){
                    @Override
                    public void run(){
                        while(drawing && !Thread.currentThread().isInterrupted()){
                            drawFrame();
                        }
                    }
                }, "drawThread" // 线程名
                );
                try{
                    drawThread.start();
                    Log.d("HeartRateSurfaceView", "drawThread has started");
                }catch(IllegalThreadStateException e){
                    e.printStackTrace();
                    Log.d("HeartRateSurfaceView", "drawThread has already started");
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder){
                Log.d("HeartRateSurfaceView", "surfaceDestroyed");
                // The loop only sees this after its current frame. A thread blocked in take()
                // is interrupted so that it stops waiting.
                drawing = false;
                if(drawThread != null){
                    drawThread.interrupt();
                }
                if(holder.isCreating()){
                    holder.removeCallback(this);
                }
            }
        });
    }

    /**
     * 给心率曲线界面提供数据
     */
    public void feedData(byte[] values){
        // Each signed byte is masked to 0..255 and queued for the draw thread; values that find
        // the queue full are dropped rather than block the caller.
        for (int v:values) {
            valueQueue.offer(v&0xFF);
        }
    }

    // 取出新数据并绘制一帧
    private void drawFrame(){
        synchronized(HeartRateSurfaceView.this){
            Canvas canvas;
            if(holder != null){
                // Each frame waits for two samples, so frames come at the pace data is fed. With
                // no data, the thread stays blocked in take until surfaceDestroyed interrupts it.
                for(int i = 0; i < pointsPerFrame; i++){
                    try{
                        // 阻塞直到有新数据
                        currentValue = valueQueue.take();
                    }catch(InterruptedException e){
                        e.printStackTrace();
                        // Restoring the interrupt flag makes the run loop's isInterrupted check
                        // end the thread after this return.
                        Thread.currentThread().interrupt();
                        return;
                    }
                    // Drops the oldest sample first, so the history never holds more than 1024
                    // values.
                    if(queueSize >= maxQueueSize){
                        dataQueue.poll();
                        queueSize--;
                    }
                    dataQueue.add(currentValue);
                    queueSize++;
                }
                if(holder.getSurface().isValid()){
                    canvas = holder.lockCanvas(new Rect(0, 0, width, height));
                }else{
                    canvas = null;
                }
                if(canvas != null){
                    //重绘不等于覆盖绘制，没有drawColor就没有清空视图的效果
                    canvas.drawColor(UiUtil.getColor2(R.color.green));
                    path.reset();
                    // The curve is right-aligned: with width 800 and 50 samples the first point is
                    // at x = 600 and the last lands at 800. With more than width / 4 samples the
                    // start is at x <= 0, and those early segments are skipped.
                    currentPoint.x = width - queueSize * sampleStep;
                    currentPoint.y = 100;
                    for(Integer i : dataQueue){
                        if(i > peakValue){
                            peakValue = i;
                        }
                        if(i < minValue){
                            minValue = i;
                        }
                        // 更新下一个点的真实位置
                        nextPoint.x = currentPoint.x + sampleStep;
                        // Maps a sample to a height fraction from the bottom: the sample's
                        // distance from smoothedValue is multiplied by sampleStep, and the result
                        // is scaled by 0.004. Example: height 400, smoothedValue 75 and sample 80
                        // give 75 + 5 * 4 = 95, then 0.004 * 95 = 0.38, so y = 400 - 152 = 248.
                        nextPoint.y = (int) (height - (0.004 * (smoothedValue + (i - smoothedValue) * sampleStep) * height));
                        // 画点
                        if(nextPoint.x > 0){
                            path.moveTo(currentPoint.x, currentPoint.y);
                            // moveTo starts a separate subpath for each segment. Its control point
                            // is the midpoint of its ends, so each segment draws as a straight
                            // line.
                            path.quadTo((currentPoint.x + nextPoint.x) / 2, (currentPoint.y + nextPoint.y) / 2, nextPoint.x, nextPoint.y);
                            // 平滑之后应该只有上一个点就OK了，之后就正常算
                            smoothedValue = (i + smoothedValue) / 2;
                        }
                        currentPoint.x = nextPoint.x;
                        currentPoint.y = nextPoint.y;
                    }
                    canvas.drawPath(path, paint);
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
