/*
 * Draws a scrolling heart-rate curve on a transparent surface that stays on top of the window.
 * Callers push raw bytes through feedData into a bounded shared queue. A background thread,
 * started in surfaceCreated and stopped in surfaceDestroyed, takes samples two at a time and keeps
 * them in its own history buffer. For each frame it clears the canvas and rebuilds one smoothed
 * path from that history, with the newest sample at the right edge. The thread reads the width and
 * height that surfaceChanged stores, and it moves the shared base_rate toward the mean of the
 * visible samples.
 */
package com.jalroro.www.handsetmonitor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class HeartSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private String logTag="HeartRateSurfaceView";
    private int width;
    private int height;
    /**
     * Shared between the caller of feedData and the draw thread; with a capacity of 1024, put
     * blocks the feeding thread once that many samples wait undrawn.
     */
    private LinkedBlockingQueue<Integer> samples=new LinkedBlockingQueue<>(1024);
    private DrawThread drawThread;
    private int base_rate=100; // 心率曲线的屏幕上的中心位置

    private final Paint paint=new Paint();

    public HeartSurfaceView(Context context) {
        this(context,null);
    }

    public HeartSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HeartSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setZOrderOnTop(true);//使surfaceview放到最顶层
        getHolder().setFormat(PixelFormat.TRANSLUCENT);//使窗口支持透明度

        initView();
    }

    /**
     * 初始化画笔
     */
    private void initView() {
        Log.d(logTag,"getWidth():"+getWidth());
        Log.d(logTag,"getHeight():"+getHeight());
        setZOrderOnTop(true);
        setBackgroundResource(android.R.color.transparent);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        paint.setPathEffect(new CornerPathEffect(50));
        paint.setStrokeWidth(4);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        SurfaceHolder surfaceHolder=getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.addCallback(this);

    }

    /**
     * 给心率曲线界面提供数据
     * @param values
     */
    public void feedData(byte[] values){
        for (int v:values) {
            try {
                // The for-each widens each byte with its sign, so masking with 0xFF maps it back
                // to 0..255; for example, byte -56 becomes 200.
                samples.put((v&0xFF));//填充缓存器
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(logTag,"width:"+width);
        Log.d(logTag,"height:"+height);
        this.width=width;
        this.height=height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //画图线程开启
        drawThread =new DrawThread();
        drawThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //画图线程结束
        drawThread.setRunning(false);
        // Interrupting wakes the draw thread if it is blocked in samples.take(), and the catch
        // there returns, which ends run().
        drawThread.interrupt();
        if (drawThread!=null){
            drawThread =null;
        }
    }

    /**
     * 用于画图的心率曲线的线程
     */
    private class DrawThread extends Thread {

        private final int step=3;//每个点的X轴间隔
        private final int segment=2;//每次取多少个点
        private final Path path = new Path();//生成曲线的类
        private final Point p0 = new Point(0, 0);
        private final Point p1 = new Point(0, 0);
        private boolean running = true;
        private final SurfaceHolder holder;
        /**
         * Holds the samples already drawn, oldest at the head, so each frame can redraw the full
         * visible history and not just the newest points.
         */
        private final LinkedBlockingQueue<Integer> buffer;
        private int v;
        private int validCount=0;

        DrawThread() {
            super("HeartRateDrawThread");
            holder=getHolder();
            buffer=new LinkedBlockingQueue<>();
        }

        void setRunning(boolean r) {
            this.running = r;
        }

        @Override
        public void run() {
            Canvas canvas=null;

            while (running) {
                for (int i = 0; i < segment; i++) {//一次取两个点
                    try {
                        // Blocks until feedData supplies a value, so frames are drawn only as fast
                        // as data arrives.
                        v=samples.take();
                    } catch (InterruptedException e) {
                        return;
                    }
                    buffer.add(v);//填充缓存器
                }
                // Once the history passes 1500 samples, entries are polled from the head, so the
                // oldest points are the ones dropped.
                if (buffer.size()>1500) {
                    for (int i = 0; i < buffer.size()-1500; i++) {
                        buffer.poll();//缓冲器超过一定标准就删除队头
                    }
                }

                int sumY=0;
                validCount=0;
                try {
                    // Locks only the region from (5,5) to the stored width and height; a null
                    // canvas skips drawing, and the finally block posts only a canvas that was
                    // actually locked.
                    canvas=holder.lockCanvas(new Rect(5,5,width,height));
                    synchronized (holder){
                        if (canvas!=null){
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            path.reset();
                            // Starts the path far enough left that the last sample lands on the
                            // right edge; for example, width 900 with 400 samples and step 3 gives
                            // -300, and the final x reaches 900.
                            p0.x=width-buffer.size()*step;
                            p0.y=base_rate;
                            for (int rate:buffer) {

                                p1.x=p0.x+step;
                                // Scales the distance from the baseline fourfold and flips it, so
                                // a higher rate sits higher on screen; for example, height 500,
                                // base_rate 100 and rate 110 give 500 - 0.004*140*500 = 220, while
                                // rate 100 gives 300.
                                p1.y= (int) (height-0.004*(base_rate+(rate-base_rate)*4)*height);

                                // Segments that end at or left of x = 0 are skipped, and they are
                                // left out of the average as well.
                                if(p1.x>0){
                                    path.moveTo(p0.x, p0.y);//移动到笔的起始点
                                    //生成起始点、控制点、终点的贝赛尔曲线
                                    path.quadTo((p0.x + p1.x) / 2, (p0.y + p1.y) / 2, p1.x, p1.y);

                                    sumY+=rate;
                                    validCount += 1;
                                }

                                p0.x = p1.x;
                                p0.y = p1.y;
                            }
                            if(validCount!=0){
                                // Moves the baseline halfway toward the mean of the visible
                                // samples; for example, a base of 100 and a mean of 120 give 110,
                                // which shifts the next frame's curve.
                                base_rate=(sumY/validCount+base_rate)/2;//中心值作为基线的上下心率线
                            }
                            canvas.drawPath(path, paint);//画出贝赛尔曲线
                        }

                    }
                } finally {
                    if (canvas!=null){
                        holder.unlockCanvasAndPost(canvas);
                    }
                }

            }
        }
    }
}
