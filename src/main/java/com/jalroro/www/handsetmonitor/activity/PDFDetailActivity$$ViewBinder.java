/*
 * Binds the PDFView and the title TextView of a PDFDetailActivity by id, failing with the quoted
 * field description when either is missing. unbind clears both fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.joanzapata.pdfview.PDFView;

public class PDFDetailActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.PDFDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pdfview, "field 'pdfview'");
        target.pdfview = finder.castView(view, R.id.pdfview, "field 'pdfview'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override public void unbind(T target) {
        target.pdfview = null;
        target.tvTitle = null;
    }
}
