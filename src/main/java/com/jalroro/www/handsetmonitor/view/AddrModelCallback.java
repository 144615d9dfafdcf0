/*
 * View contract for a list of address models: it shows the data or an error, shows and hides
 * progress, and handles an empty result.
 */
package com.jalroro.www.handsetmonitor.view;

import com.jalroro.www.handsetmonitor.bean.AddrModel;

import java.util.List;

public interface AddrModelCallback {

    void showAddrModels(List<AddrModel> addrModels);

    void showError(String error);

    void showProgress();

    void hideProgress();

    void onDataEmpty();
}
