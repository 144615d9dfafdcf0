/*
 * Forwards each address level from an AddressLoader repository to the matching show method on the
 * view. Each load method passes a fresh anonymous address.AddressCallback to one fetch call. That
 * callback implements all four hooks but fills in only the one for its own level, so a list the
 * loader delivers through any other hook is dropped. Two types share the name AddressCallback: the
 * import refers to the view's one, so the repository's one is written out in full.
 */
package com.jalroro.www.handsetmonitor.presenter;

import com.jalroro.www.handsetmonitor.address.AddressLoader;
import com.jalroro.www.handsetmonitor.address.AddressSource;
import com.jalroro.www.handsetmonitor.bean.Address;
import com.jalroro.www.handsetmonitor.view.AddressCallback;

import java.util.List;

public class AddressListPresenterImpl implements AddressListPresenter {
    /**
     * Declared as the AddressSource interface, but the constructor always sets it to an
     * AddressLoader, so tests or other sources need a constructor change.
     */
    private AddressSource repository;
    /**
     * This is view.AddressCallback, not the address.AddressCallback that the anonymous classes
     * implement.
     */
    private AddressCallback view;

    public AddressListPresenterImpl(AddressCallback view) {
        this.view = view;
        repository = new AddressLoader();
    }

    @Override
    public void loadProvinces() {
        // Only the provinces reach the view here, through showProvinces.
        repository.fetchProvinces(new com.jalroro.www.handsetmonitor.address.AddressCallback() {
                                      @Override
                                      public void onProvinces(List<Address> addresses) {
                                          view.showProvinces(addresses);
                                      }

                                      // Empty hooks such as this one discard any list sent to them
                                      // by this request.
                                      @Override
                                      public void onCities(List<Address> addresses) {

                                      }

                                      @Override
                                      public void onDistricts(List<Address> addresses) {

                                      }

                                      @Override
                                      public void onStreets(List<Address> addresses) {

                                      }
                                  }
        );
    }

    @Override
    public void loadCities(String code) {
        // The code is passed to fetchCities. Only the cities are forwarded, to showCities.
        repository.fetchCities(code, new com.jalroro.www.handsetmonitor.address.AddressCallback() {
            @Override
            public void onProvinces(List<Address> addresses) {

            }

            @Override
            public void onCities(List<Address> addresses) {
                view.showCities(addresses);
            }

            @Override
            public void onDistricts(List<Address> addresses) {

            }

            @Override
            public void onStreets(List<Address> addresses) {

            }
        });
    }

    @Override
    public void loadDistricts(String code) {
        // Only the districts are forwarded, to showDistricts.
        repository.fetchDistricts(code, new com.jalroro.www.handsetmonitor.address.AddressCallback() {
            @Override
            public void onProvinces(List<Address> addresses) {

            }

            @Override
            public void onCities(List<Address> addresses) {

            }

            @Override
            public void onDistricts(List<Address> addresses) {
                view.showDistricts(addresses);
            }

            @Override
            public void onStreets(List<Address> addresses) {

            }
        });
    }

    @Override
    public void loadStreets(String street_code) {
        // Only the streets are forwarded, to showStreets.
        repository.fetchStreets(street_code, new com.jalroro.www.handsetmonitor.address.AddressCallback() {
            @Override
            public void onProvinces(List<Address> addresses) {

            }

            @Override
            public void onCities(List<Address> addresses) {

            }

            @Override
            public void onDistricts(List<Address> addresses) {

            }

            @Override
            public void onStreets(List<Address> addresses) {
                view.showStreets(addresses);
            }
        });
    }
}
