/*
 * Receiver interface with a no-argument clear() and an addModel() that takes one AddrModel.
 */
package com.jalroro.www.handsetmonitor.address;

import com.jalroro.www.handsetmonitor.bean.AddrModel;

public interface AddrModelView {
    void clear();
    void addModel(AddrModel model);
}
