/*
 * Declares the address operations a presenter offers: loading the list, with or without a
 * listener, and deleting, adding and updating entries.
 */
package com.jalroro.www.handsetmonitor.presenter;

import com.jalroro.www.handsetmonitor.address.AddrModelView;

public interface AddrPresenter {

    void loadAddresses();

    void deleteAddress(int addrPosition);

    void addAddress(int addrPosition, String addressName, String addressDetail, int addrId);

    void loadAddressesWithDefault(AddrModelView listener);

    void updateAddress(String addressDetail, String addressName, int hasDefault);
}
