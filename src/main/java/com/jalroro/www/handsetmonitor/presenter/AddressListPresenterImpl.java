package com.jalroro.www.handsetmonitor.presenter;

import com.jalroro.www.handsetmonitor.address.AddressLoader;
import com.jalroro.www.handsetmonitor.address.AddressSource;
import com.jalroro.www.handsetmonitor.bean.Address;
import com.jalroro.www.handsetmonitor.view.AddressCallback;

import java.util.List;

/**
 * Passes each query to an AddressLoader. Per query, exactly one AddressCallback channel is
 * forwarded to the view; the other three are empty, so results arriving on them are dropped.
 */
public class AddressListPresenterImpl implements AddressListPresenter {
    private AddressSource repository;
    private AddressCallback view;

    public AddressListPresenterImpl(AddressCallback view) {
        this.view = view;
        repository = new AddressLoader();
    }

    @Override
    public void loadAddresses() {
        // Only nearby results reach the view here, through onAddressesLoaded.
        repository.fetchAddresses(new com.jalroro.www.handsetmonitor.address.AddressCallback() {
                                      @Override
                                      public void onNearbyAddresses(List<Address> addresses) {
                                          view.onAddressesLoaded(addresses);
                                      }

                                      @Override
                                      public void onRecentAddresses(List<Address> addresses) {

                                      }

                                      @Override
                                      public void onFavoriteAddresses(List<Address> addresses) {

                                      }

                                      @Override
                                      public void onHistoryAddresses(List<Address> addresses) {

                                      }
                                  }
        );
    }

    @Override
    public void loadCities(String code) {
        // The code is passed to fetchAddressesByName. Only the recent channel is forwarded, to
        // onAddressesSaved.
        repository.fetchAddressesByName(code, new com.jalroro.www.handsetmonitor.address.AddressCallback() {
            @Override
            public void onNearbyAddresses(List<Address> addresses) {

            }

            @Override
            public void onRecentAddresses(List<Address> addresses) {
                view.onAddressesSaved(addresses);
            }

            @Override
            public void onFavoriteAddresses(List<Address> addresses) {

            }

            @Override
            public void onHistoryAddresses(List<Address> addresses) {

            }
        });
    }

    @Override
    public void loadDistricts(String code) {
        // Only favorite results are forwarded, to onAddressesDeleted.
        repository.fetchAddressesByCode(code, new com.jalroro.www.handsetmonitor.address.AddressCallback() {
            @Override
            public void onNearbyAddresses(List<Address> addresses) {

            }

            @Override
            public void onRecentAddresses(List<Address> addresses) {

            }

            @Override
            public void onFavoriteAddresses(List<Address> addresses) {
                view.onAddressesDeleted(addresses);
            }

            @Override
            public void onHistoryAddresses(List<Address> addresses) {

            }
        });
    }

    @Override
    public void loadStreets(String street_code) {
        // Only history results are forwarded, to onAddressesFailed.
        repository.fetchAddressesById(street_code, new com.jalroro.www.handsetmonitor.address.AddressCallback() {
            @Override
            public void onNearbyAddresses(List<Address> addresses) {

            }

            @Override
            public void onRecentAddresses(List<Address> addresses) {

            }

            @Override
            public void onFavoriteAddresses(List<Address> addresses) {

            }

            @Override
            public void onHistoryAddresses(List<Address> addresses) {
                view.onAddressesFailed(addresses);
            }
        });
    }
}
