/*
 * Loads address lists for four levels (provinces, cities, districts and streets) from the server
 * and hands each parsed list to an AddressCallback. Each method sends one request through the
 * HttpMethods singleton with a Retrofit callback. When a reply has a body, the method parses the
 * envelope with HandsetUtil. If the envelope reports success, it decodes the result JSON array
 * into Address objects and calls the matching callback method. Network failures and envelopes that
 * report failure only show a toast, so in those cases the caller's callback is never invoked; the
 * class keeps no state between calls.
 */
package com.jalroro.www.handsetmonitor.address;

import com.alibaba.fastjson.JSON;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.Address;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressLoader implements AddressSource {
    @Override
    public void fetchProvinces(final AddressCallback callback2) {
        // Provinces need no key, so only the Retrofit callback is passed; the other three fetches
        // pass their key as a second argument.
        HttpMethods.getInstance().getAllProvince(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when no reply arrives at all; a toast asks the user to check the network
                // and callback2 is not called.
                UiUtil.showToast("请检查网络",false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx replies, so those are dropped here with
                // neither a toast nor a callback.
                if (response != null && response.body() != null) {
                    HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
                    DebugLog.log("dev", "onResponse: " + httpReslut);
                    // The envelope's isStatus(), not the HTTP code, chooses between delivering the
                    // list and the toast below.
                    if (httpReslut.isStatus()) {
                        // getResult() holds a JSON array string; fastjson maps each element to an
                        // Address, so "[]" reaches onProvinces as an empty list.
                        List<Address> addressList = JSON.parseArray(httpReslut.getResult(), Address.class);
                        callback2.onProvinces(addressList);
                    } else {
                        // The server replied but the envelope reported failure; a toast tells the
                        // user to contact the administrator and no list is delivered.
                        UiUtil.showToast("请联系管理员",false);
                    }
                }
            }
        });

    }

    /**
     * Same flow as fetchProvinces, differing only in endpoint, key and callback method; callback2
     * is final because the anonymous class captures it.
     */
    @Override
    public void fetchCities(String name, final AddressCallback callback2) {
        // getCities results go to onCities, keyed by the name argument.
        HttpMethods.getInstance().getCities(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UiUtil.showToast("请检查网络",false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
                    DebugLog.log("dev", "onResponse: " + httpReslut);
                    if (httpReslut.isStatus()) {
                        List<Address> addressList = JSON.parseArray(httpReslut.getResult(), Address.class);
                        callback2.onCities(addressList);
                    } else {
                        UiUtil.showToast("请联系管理员",false);
                    }
                }
            }
        }, name);
    }

    /**
     * Districts are keyed by a code string rather than a name; reply handling matches the other
     * fetches.
     */
    @Override
    public void fetchDistricts(String code, final AddressCallback callback2) {
        // getDistricts results go to onDistricts, keyed by the code argument.
        HttpMethods.getInstance().getDistricts(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UiUtil.showToast("请检查网络",false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
                    DebugLog.log("vde", "onResponse: " + httpReslut);
                    if (httpReslut.isStatus()) {
                        List<Address> addressList = JSON.parseArray(httpReslut.getResult(), Address.class);
                        callback2.onDistricts(addressList);
                    } else {
                        UiUtil.showToast("请联系管理员",false);
                    }
                }
            }
        }, code);
    }

    /**
     * Streets take an id string; here too, only a success envelope reaches callback2.
     */
    @Override
    public void fetchStreets(String id, final AddressCallback callback2) {
        // getStreets results go to onStreets, keyed by the id argument.
        HttpMethods.getInstance().getStreets(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UiUtil.showToast("请检查网络",false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
                    DebugLog.log("dev", "onResponse: " + httpReslut);
                    if (httpReslut.isStatus()) {
                        List<Address> addressList = JSON.parseArray(httpReslut.getResult(), Address.class);
                        callback2.onStreets(addressList);
                    } else {
                        UiUtil.showToast("请联系管理员",false);
                    }
                }
            }
        }, id);
    }
}
