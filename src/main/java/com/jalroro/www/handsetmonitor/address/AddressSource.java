package com.jalroro.www.handsetmonitor.address;

/**
 * Lookups return nothing directly. Results arrive later through the AddressCallback passed in.
 */
public interface AddressSource {
    void fetchAddresses(AddressCallback callback);
    void fetchAddressesByName(String name,AddressCallback callback);
    void fetchAddressesByCode(String code,AddressCallback callback);
    void fetchAddressesById(String id,AddressCallback callback);
}
