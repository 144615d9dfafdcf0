/*
 * Lets the user pick an address in four steps (province, city, then the levels held in countries
 * and streets), each shown in its own RecyclerView. Tapping an entry stores it as that level's
 * selection and starts an asynchronous request through HttpMethods for the next level, passing the
 * selected entry's id. The callback parses the JSON result into Address objects and hands them to
 * that level's adapter. Choosing a street returns all four selections to the calling activity and
 * closes the screen. The list and selection fields are shared between the click handlers and the
 * callbacks.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.Address;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressSelectActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_province)
    RecyclerView rvProvince;
    @Bind(R.id.rv_city)
    RecyclerView rvCity;
    @Bind(R.id.rv_country)
    RecyclerView rvCountry;
    @Bind(R.id.rv_street)
    RecyclerView rvStreet;

    /**
     * Rows behind each level's adapter; each click handler indexes these fields with the tapped
     * adapter position, so a field is always replaced together with its adapter's data.
     */
    private List<Address> provinces;
    private List<Address> cities;
    private List<Address> countries;
    private List<Address> streets;

    /**
     * The user's pick at each level; each pick supplies the id for the next level's request, and
     * all four are sent back when a street is chosen.
     */
    private Address selectedProvince;
    private Address selectedCity;
    private Address selectedCountry;
    private Address selectedStreet;

    /**
     * Field initializers run in order and the list fields above are still null here, so each
     * adapter starts without rows and receives them later through setNewData.
     */
    private AddressAdapter provinceAdapter = new AddressAdapter(provinces);
    private AddressAdapter cityAdapter = new AddressAdapter(cities);
    private AddressAdapter countryAdapter = new AddressAdapter(countries);
    private AddressAdapter streetAdapter = new AddressAdapter(streets);

    private void init() {
        initTitle();
        initRecyclerViews();
        loadData();
    }

    private void loadData() {
        loadProvinces();
    }

    /**
     * Shows the province list and hides the three deeper lists, then requests all provinces. The
     * callback replaces provinces and the adapter data only when the response is successful, its
     * status is true and its result is longer than five characters; otherwise the list keeps its
     * earlier rows. The progress dialog is dismissed in both onResponse and onFailure.
     */
    private void loadProvinces() {
        UiUtil.showProgress(context, null, "加载数据中...", 0);
        rvProvince.setVisibility(View.VISIBLE);
        rvCity.setVisibility(View.INVISIBLE);
        rvCountry.setVisibility(View.INVISIBLE);
        rvStreet.setVisibility(View.INVISIBLE);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                    // For example, a result of exactly five characters is skipped and the province
                    // list stays unchanged.
                    if (httpResponse.getStatus() && httpResponse.getResult().length() > 5) {
                        provinces = JSON.parseArray(httpResponse.getResult(), Address.class);
                        provinceAdapter.setNewData(provinces);
                    }
                }
                UiUtil.dismissProgress();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                UiUtil.showToast("数据请求失败", false);
                UiUtil.dismissProgress();
            }
        };
        HttpMethods.getInstance().getAllProvince(callback);
    }

    /**
     * Runs when a province is tapped and needs selectedProvince set, since its id is the request
     * parameter. The city list is emptied before the request, so cities of a previously chosen
     * province cannot be tapped while the new ones load; the two deeper lists are hidden because
     * they belong to the old choice.
     */
    private void loadCities() {
        UiUtil.showProgress(context, null, "加载数据中...", 0);
        rvCity.setVisibility(View.VISIBLE);
        rvCountry.setVisibility(View.INVISIBLE);
        rvStreet.setVisibility(View.INVISIBLE);
        cities = new ArrayList<Address>();
        cityAdapter.setNewData(cities);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                    if (httpResponse.getStatus() && httpResponse.getResult().length() > 5) {
                        cities = JSON.parseArray(httpResponse.getResult(), Address.class);
                        cityAdapter.setNewData(cities);
                    }
                }
                UiUtil.dismissProgress();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                UiUtil.showToast("数据请求失败", false);
                UiUtil.dismissProgress();
            }
        };
        HttpMethods.getInstance().getCities(callback, selectedProvince.getId());
    }

    /**
     * Same flow one level down: clears and shows the countries list, hides streets, and requests
     * the entries for selectedCity's id.
     */
    private void loadCountries() {
        UiUtil.showProgress(context, null, "加载数据中...", 0);
        rvCountry.setVisibility(View.VISIBLE);
        rvStreet.setVisibility(View.INVISIBLE);
        countries = new ArrayList<Address>();
        countryAdapter.setNewData(countries);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                    if (httpResponse.getStatus() && httpResponse.getResult().length() > 5) {
                        countries = JSON.parseArray(httpResponse.getResult(), Address.class);
                        countryAdapter.setNewData(countries);
                    }
                }
                UiUtil.dismissProgress();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                UiUtil.showToast("数据请求失败", false);
                UiUtil.dismissProgress();
            }
        };
        HttpMethods.getInstance().getDistricts(callback, selectedCity.getId());
    }

    /**
     * Runs when an entry in rvCountry is tapped; shows and empties the street list, then requests
     * streets for selectedCountry's id, filling streets the same way as the other loaders.
     */
    private void loadStreets() {
        rvStreet.setVisibility(View.VISIBLE);
        streets = new ArrayList<Address>();
        streetAdapter.setNewData(streets);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                    if (httpResponse.getStatus() && httpResponse.getResult().length() > 5) {
                        streets = JSON.parseArray(httpResponse.getResult(), Address.class);
                        streetAdapter.setNewData(streets);
                        UiUtil.dismissProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                UiUtil.showToast("数据请求失败", false);
            }
        };
        HttpMethods.getInstance().getStreets(callback, selectedCountry.getId());
    }

    private void initTitle() {
        tvTitle.setText("地址选择");
    }

    /**
     * A one-span vertical StaggeredGridLayoutManager lays each list out as a single column. Each
     * list's click handler records the tapped entry and loads the next level, so the user moves
     * through province, city, countries and streets in that order.
     */
    private void initRecyclerViews() {
        rvProvince.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        rvCity.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        rvCountry.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        rvStreet.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));

        rvProvince.setAdapter(provinceAdapter);
        rvCity.setAdapter(cityAdapter);
        rvCountry.setAdapter(countryAdapter);
        rvStreet.setAdapter(streetAdapter);

        rvProvince.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedProvince = provinces.get(position);
                loadCities();
            }
        });

        rvCity.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedCity = cities.get(position);
                loadCountries();
            }
        });

        rvCountry.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedCountry = countries.get(position);
                loadStreets();
            }
        });


        rvStreet.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Final step: all four selections must be present before they go back to the
                // caller as extras named province, city, country and street with result code 109,
                // after which the activity finishes. If any is missing, the deeper lists are
                // hidden so the user starts again from the still-visible province list.
                selectedStreet = streets.get(position);
                Intent intent = new Intent();
                if (selectedProvince != null && selectedCity != null && selectedCountry != null && selectedStreet != null) {
                    intent.putExtra("province", selectedProvince);
                    intent.putExtra("city", selectedCity);
                    intent.putExtra("country", selectedCountry);
                    intent.putExtra("street", selectedStreet);
                    AddressSelectActivity.this.setResult(109,intent);
                    finish();
                } else {
                    UiUtil.showToast("出现了一些小错误,请重新进行地址选择",false);
                    rvCity.setVisibility(View.INVISIBLE);
                    rvCountry.setVisibility(View.INVISIBLE);
                    rvStreet.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * The layout must be set before ButterKnife.bind, and binding must precede init, because init
     * and the loaders use the bound views directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Renders each Address as one line of text with the platform's simple_list_item_1 layout,
     * putting the address name into its text1 view; convert delegates to bindAddress.
     */
    private class AddressAdapter extends BaseQuickAdapter<Address> {

        AddressAdapter(List<Address> data) {
            super(android.R.layout.simple_list_item_1, data);
        }

        protected void bindAddress(BaseViewHolder helper, Address item) {
            helper.setText(android.R.id.text1, item.getName());
        }

        @Override
        protected void convert(BaseViewHolder helper, Address item) {
            bindAddress(helper, item);
        }
    }
}
