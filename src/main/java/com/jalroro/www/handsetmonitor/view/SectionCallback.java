package com.jalroro.www.handsetmonitor.view;

import com.jalroro.www.handsetmonitor.bean.MySection;

import java.util.List;

/**
 * View contract for a sectioned run that reports the total cost, titles, results and completion.
 */
public interface SectionCallback {

    void showTotalCost(int cost);

    void showMessage(String msg);

    void showTitle(String title);

    void showResult(String title, String result);

    void clearSections();

    void showSections(List<MySection> sections);

    void onFinished();


}
