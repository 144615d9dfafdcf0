package com.jalroro.www.handsetmonitor.address;

import com.jalroro.www.handsetmonitor.bean.Address;

import java.util.List;

/**
 * Each method receives the list from one AddressSource fetch. AddressLoader fixes which one.
 */
public interface AddressCallback {
    void onNearbyAddresses(List<Address> list);
    void onRecentAddresses(List<Address> list);
    void onFavoriteAddresses(List<Address> list);
    void onHistoryAddresses(List<Address> list);
}
