/*
 * Receives Address lists for four levels; AddressLoader calls the matching method after each
 * successful fetch of that level.
 */
package com.jalroro.www.handsetmonitor.address;

import com.jalroro.www.handsetmonitor.bean.Address;

import java.util.List;

public interface AddressCallback {
    void onProvinces(List<Address> list);
    void onCities(List<Address> list);
    void onDistricts(List<Address> list);
    void onStreets(List<Address> list);
}
