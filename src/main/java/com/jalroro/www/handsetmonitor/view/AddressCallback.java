package com.jalroro.www.handsetmonitor.view;

import com.jalroro.www.handsetmonitor.bean.Address;

import java.util.List;

/**
 * Result callbacks for address list operations, each passed the affected addresses.
 */
public interface AddressCallback {

    void onAddressesLoaded(List<Address> addresses);

    void onAddressesSaved(List<Address> addresses);

    void onAddressesDeleted(List<Address> addresses);

    void onAddressesFailed(List<Address> addresses);

}
