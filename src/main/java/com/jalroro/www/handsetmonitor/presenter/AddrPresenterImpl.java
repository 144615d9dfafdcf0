/*
 * Backs each address operation with one request through the HttpMethods singleton and handles the
 * reply asynchronously in a Retrofit callback. All callbacks share the view given to the
 * constructor and report to it. Each reply is turned into an HttpReslut by
 * HandsetUtil.parseHttpResult, and its status flag picks the view call. A transport failure only
 * shows a toast. Both load methods use AddrResultCallback, which parses the result as a list of
 * AddrModel, shows it, and can hand the first default entry to an optional listener.
 */
package com.jalroro.www.handsetmonitor.presenter;

import com.alibaba.fastjson.JSON;
import com.jalroro.www.handsetmonitor.address.AddrModelView;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.AddrModel;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.view.AddrModelCallback;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddrPresenterImpl implements AddrPresenter {

    private String tag = "AddrPresenterCompl";
    /**
     * Shared by every callback below; each successful status calls it without a null check, so it
     * must stay non-null for as long as a request can still answer.
     */
    private AddrModelCallback view;

    public AddrPresenterImpl(AddrModelCallback view) {
        this.view = view;
    }

    @Override
    public void loadAddresses() {
        // Built without a listener, so a successful reply only reaches showAddrModels, and a false
        // status only shows a toast.
        AddrResultCallback callback = new AddrResultCallback();
        HttpMethods.getInstance().getUserAddress(callback);
    }

    @Override
    public void deleteAddress(int userorderid) {
        HttpMethods.getInstance().deleteUserAddress(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UiUtil.showToast("请联系管理员",false);
            }
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit's body() is null for non-2xx replies, so those replies stop here with
                // no view call and no toast.
                if (response != null && response.body() != null) {
                    HttpReslut result = HandsetUtil.parseHttpResult(response);
                    DebugLog.log(tag, "onResponse: " + result);
                    if (result.isStatus()) {
                        view.showProgress();
                    }
                }
            }
        }, userorderid);
    }

    @Override
    public void addAddress(int userorderid, String address, String telephone, int hasdefault) {
        HttpMethods.getInstance().updateAddress(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UiUtil.showToast("请联系管理员",false);
            }
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    HttpReslut result = HandsetUtil.parseHttpResult(response);
                    DebugLog.log(tag, "onResponse: " + result);
                    if (result.isStatus()) {
                        view.onDataEmpty();
                    } else {
                        view.showError(result.getMsg());
                    }
                }
            }
        }, userorderid, address, telephone, hasdefault);
    }

    @Override
    public void loadAddressesWithDefault(AddrModelView listener) {
        AddrResultCallback callback = new AddrResultCallback(listener);
        HttpMethods.getInstance().getUserAddress(callback);
    }

    @Override
    public void updateAddress(String switchaddress, String switchtelephone, int state) {
        HttpMethods.getInstance().addAddress(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UiUtil.showToast("请联系管理员", false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    HttpReslut result = HandsetUtil.parseHttpResult(response);
                    DebugLog.log(tag, "onResponse: " + result);
                    if (result.isStatus()) {
                        view.hideProgress();
                    }
                }
            }
        }, switchaddress, switchtelephone, state);
    }

    /**
     * Declared as an inner (non-static) class so that it can use the outer view and tag.
     */
    public class AddrResultCallback implements Callback<ResponseBody> {
        /**
         * Left null by the no-argument constructor; every use below checks for null first.
         */
        private AddrModelView listener;

        public AddrResultCallback() {
        }

        public AddrResultCallback(AddrModelView listener) {
            this.listener = listener;
        }
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // The listener is cleared on a transport failure and on a false status. It is not
            // cleared when the response or its body is null.
            UiUtil.showToast("请联系管理员", false);
            if (listener != null) {
                listener.clear();
            }
        }
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response != null && response.body() != null) {
                HttpReslut result = HandsetUtil.parseHttpResult(response);
                DebugLog.log(tag, "onResponse: " + result);
                if (result.isStatus()) {
                    // The full list goes to the view before the default is looked up, so the view
                    // is updated even when the listener gets nothing.
                    List<AddrModel> addrModels = JSON.parseArray(result.getResult(), AddrModel.class);
                    view.showAddrModels(addrModels);
                    if (listener != null) {
                        // Only the first entry with isdefault equal to 1 is passed on. For flags
                        // 0, 1, 1 only the second entry reaches addModel. If no entry has the
                        // flag, the listener is neither given a model nor cleared.
                        for (AddrModel addr : addrModels) {
                            if (addr.getIsdefault() == 1) {
                                listener.addModel(addr);
                                break;
                            }
                        }
                    }
                } else {
                    UiUtil.showToast("请检查网络", false);
                    if (listener != null) {
                        listener.clear();
                    }
                }
            }
        }
    }
}
