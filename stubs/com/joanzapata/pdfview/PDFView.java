/*
 * Replacement for android-pdfview (com.joanzapata.pdfview), written from the app's calls (PDFDetailActivity:
 * fromFile(file).defaultPage(1).showMinimap(false).enableSwipe(true).load()): a view that opens a PDF file and shows one
 * page at a time, rendered with android.graphics.pdf.PdfRenderer (API 21+) to fit the view; with swiping enabled a
 * horizontal swipe turns to the next or previous page. A file that can't be opened or rendered leaves the view empty.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

public class PDFView extends View {
    private File file;
    private int pageIndex;
    private int pageCount;
    private boolean swipe;
    private Bitmap page;
    private float downX;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts configuring the display of a PDF file. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private boolean enableSwipe = true;

        private Configurator(File file) {
            this.file = file;
        }

        /** Page shown first, counted from 1. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** No page overview is drawn, so this setting has no effect. */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        /** Whether a horizontal swipe turns the page. */
        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** Opens the file and shows the first page. */
        public void load() {
            PDFView.this.file = file;
            pageIndex = Math.max(0, defaultPage - 1);
            swipe = enableSwipe;
            render();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        render();
    }

    /** Renders the current page to fit the view; needs the view's size, so it waits for layout. */
    private void render() {
        page = null;
        if (file != null && getWidth() > 0 && getHeight() > 0 && Build.VERSION.SDK_INT >= 21) {
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
                PdfRenderer renderer = new PdfRenderer(fd);
                try {
                    pageCount = renderer.getPageCount();
                    if (pageCount > 0) {
                        pageIndex = Math.min(pageIndex, pageCount - 1);
                        PdfRenderer.Page p = renderer.openPage(pageIndex);
                        float scale = Math.min(getWidth() / (float) p.getWidth(), getHeight() / (float) p.getHeight());
                        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(p.getWidth() * scale)),
                                Math.max(1, Math.round(p.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        p.close();
                        page = bitmap;
                    }
                } finally {
                    renderer.close();
                }
            } catch (Exception | LinkageError e) {
                Log.w("PDFView", "cannot show " + file, e);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (page != null) {
            canvas.drawBitmap(page, (getWidth() - page.getWidth()) / 2f, (getHeight() - page.getHeight()) / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipe || pageCount < 2) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            int next = dx < 0 ? pageIndex + 1 : pageIndex - 1;
            if (Math.abs(dx) > 48 * getResources().getDisplayMetrics().density && next >= 0 && next < pageCount) {
                pageIndex = next;
                render();
            }
        }
        return true;
    }
}
