/*
 * Declares a four-level address lookup: provinces, then cities, districts and streets, each by
 * parent code.
 */
package com.jalroro.www.handsetmonitor.presenter;

public interface AddressListPresenter {

    void loadProvinces();

    void loadCities(String provinceId);

    void loadDistricts(String cityCode);

    void loadStreets(String districtCode);
}
