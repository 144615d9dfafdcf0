/*
 * Four fetches that return nothing directly and report through the AddressCallback passed in;
 * AddressLoader implements them.
 */
package com.jalroro.www.handsetmonitor.address;

public interface AddressSource {
    void fetchProvinces(AddressCallback callback);
    void fetchCities(String name,AddressCallback callback);
    void fetchDistricts(String code,AddressCallback callback);
    void fetchStreets(String id,AddressCallback callback);
}
