package com.jalroro.www.handsetmonitor.view;

import com.jalroro.www.handsetmonitor.bean.Address;

import java.util.List;

/**
 * Shows one level of the region lists: provinces, cities, districts or streets.
 */
public interface AddressCallback {

    void showProvinces(List<Address> addresses);

    void showCities(List<Address> addresses);

    void showDistricts(List<Address> addresses);

    void showStreets(List<Address> addresses);

}
