package com.jalroro.www.handsetmonitor.e;

import com.jalroro.www.handsetmonitor.bean.MySection;

import java.util.List;

/**
 * View contract for a sectioned run that reports progress, titles, results and completion.
 */
public interface SectionCallback {

    void setProgress(int p);

    void showMessage(String msg);

    void showTitle(String title);

    void showResult(String title, String result);

    void clearSections();

    void showSections(List<MySection> sections);

    void onFinished();


}
