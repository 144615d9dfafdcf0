/*
 * Shows three tabbed fragments (DocStudioFm, NurStudioFm, CommStudioFm) whose content is filtered
 * by a four-level address picked in the province, city, country and street fields. onCreate binds
 * the views, wires the tabs and pager, loads a default location through AddrPresenterImpl, and
 * then attaches AddressCallback instances and text watchers. Tapping a level records its current
 * text and requests that level's entries from HttpMethods using the parent level's stored id. A
 * successful response opens an OptionsPickerView, and the chosen entry is written to the shared
 * Address object and the TextView. The watchers then clear lower levels on a change, and a
 * non-empty street starts the fragments' searches.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.address.AddrModelView;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.AddrInfo;
import com.jalroro.www.handsetmonitor.bean.AddrInfoStr;
import com.jalroro.www.handsetmonitor.bean.AddrModel;
import com.jalroro.www.handsetmonitor.bean.Address;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.view.AddrModelCallback;
import com.jalroro.www.handsetmonitor.fragment.CommStudioFm;
import com.jalroro.www.handsetmonitor.fragment.DocStudioFm;
import com.jalroro.www.handsetmonitor.fragment.NurStudioFm;
import com.jalroro.www.handsetmonitor.presenter.AddrPresenter;
import com.jalroro.www.handsetmonitor.presenter.AddrPresenterImpl;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicalTeamAct extends BaseActivity implements AddrModelCallback {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tb_chemical_studio)
    TabLayout tbChemicalStudio;
    @Bind(R.id.vp_chemical_studio)
    ViewPager vpChemicalStudio;
    @Bind(R.id.tv_addr_province)
    TextView tvAddrProvince;
    @Bind(R.id.tv_addr_city)
    TextView tvAddrCity;
    @Bind(R.id.tv_addr_country)
    TextView tvAddrCountry;
    @Bind(R.id.tv_addr_street)
    TextView tvAddrStreet;
    @Bind(R.id.tv_addr)
    TextView tvAddr;
    @Bind(R.id.rl_loading)
    RelativeLayout rlLoading;
    @Bind(R.id.rl_net_error)
    RelativeLayout ivNetError;


    /**
     * Each holds the text a level showed when it was tapped, captured in onClick before its picker
     * is requested. The watchers compare new text against it to tell a real change from picking
     * the same name again. Each is null until its level is first tapped, so any text set before
     * then counts as a change.
     */
    private String lastProvince;
    private String lastCity;
    private String lastCountry;
    private String lastStreet;

    /**
     * onClick passes these to HttpMethods, so initListeners must have run before any address field
     * is tapped.
     */
    private Callback<ResponseBody> provinceCallback;
    private Callback<ResponseBody> cityCallback;
    private Callback<ResponseBody> countryCallback;
    private Callback<ResponseBody> streetCallback;
    /**
     * Ids of the loaded location, parsed in loadLocation from the same address string that
     * supplies the names.
     */
    private AddrInfo addrInfo;

    /**
     * List order fixes tab order, and getPageTitle indexes pageTitles by adapter position. Index 0
     * to 2 therefore pairs each fragment with the title at the same index, and both arrays must
     * keep the same length.
     */
    List<Fragment> fragments = new ArrayList<>();
    String[] pageTitles = {"医生工作室", "护理工作室", "社区医生"};
    private DocStudioFm docStudioFm;
    private NurStudioFm nurStudioFm;
    private CommStudioFm commStudioFm;
    private String logTag = MedicalTeamAct.class.getSimpleName();

    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

    };
    private com.bigkoo.pickerview.OptionsPickerView pickerView;
    /**
     * Shared state for each level, holding the selected id and name. The location load and the
     * picker write these objects, onClick reads the parent's id, and the street watcher reads
     * names and ids.
     */
    private Address provinceAddr = new Address();
    private Address cityAddr = new Address();
    private Address countryAddr = new Address();
    private Address streetAddr = new Address();


    @Override
    public void showAddrModels(List<AddrModel> addrModels) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showError(String msg) {

    }


    /**
     * 获取地址列表后显示选择器
     */
    class AddressCallback implements Callback<ResponseBody> {
        /**
         * Replaced by the parsed list on each successful response. The picker's select listener
         * captures the list handed to showAddressPicker, so its option indexes map into that list.
         */
        private List<Address> addresses;
        private String prompt;
        private TextView targetView;
        private Address targetAddress;

        public AddressCallback(String prompt, TextView targetView, Address targetAddress) {
            this.addresses = new ArrayList<>();
            this.prompt = prompt;
            this.targetView = targetView;
            this.targetAddress = targetAddress;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // When isStatus is false, the response is ignored with no message. Only a transport
            // failure reaches onFailure's toast.
            HttpReslut result = HandsetUtil.parseHttpResult(response);
            DebugLog.log(logTag, "onResponse: " + result);
            if (result.isStatus()) {
                addresses = JSON.parseArray(result.getResult(), Address.class);
                DebugLog.log(logTag, "onResponse: " + addresses);
                showAddressPicker(MedicalTeamAct.this, addresses, this.prompt, this.targetView, this.targetAddress);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            UiUtil.showToast("请检查网络", false);
        }
    }

    /**
     * A picker is built only when none exists yet or pickerView is not showing. Otherwise the
     * call does nothing and this response's addresses are dropped.
     */
    private void showAddressPicker(final Activity activity, final List<Address> addresses, String title, final TextView targetView, final Address targetAddress) {
        if (null == pickerView || !pickerView.isShowing()) {
            pickerView = new com.bigkoo.pickerview.OptionsPickerView(activity);
            // Names are added in the same order as addresses, so the picker's option1 index is
            // also an index into addresses.
            ArrayList optionsItems = new ArrayList<String>();
            optionsItems.clear();
            String targetString = targetView.getText().toString();
            // Non-empty current text preselects the option at the index UiUtil.indexOfString
            // reports for it, so reopening a level starts on the shown name.
            boolean isSelected = !TextUtils.isEmpty(targetString);

            for (Address address : addresses) {
                optionsItems.add(address.getName());
            }
            pickerView.setPicker(optionsItems);
            pickerView.setCyclic(false);
            pickerView.setTitle(title);
            pickerView.setCancelable(true);
            if (isSelected) {
                pickerView.setSelectOptions(UiUtil.indexOfString(optionsItems, targetString));
            }
            pickerView.setOnoptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3) {
                    // targetAddress is updated before setText because setText runs the level's
                    // TextWatcher at once. The street watcher reads the Address objects to build
                    // the address line and the search ids.
                    Address address = addresses.get(option1);
                    targetAddress.setId(address.getId());
                    targetAddress.setName(address.getName());
                    targetView.setText(address.getName());
                }
            });
            pickerView.show();
        }
    }

    /**
     * initFragments must run before the street watcher can call the fragments. loadLocation runs
     * before initListeners, so any text it sets before the watchers are attached triggers no
     * clearing or search.
     */
    private void init(){
        showTitle();
        initFragments();
        loadLocation();
        initListeners();
    }
    /**
     * Repeats the location load and listener setup without recreating the fragments. The reconnect
     * button calls this.
     */
    private void reload() {
        loadLocation();
        initListeners();
    }
    private void showTitle(){
        tvTitle.setText("医疗小组");
    }

    private void loadLocation() {
        // A location is requested only when both checks pass. Otherwise the error layout is shown
        // and the loading layout is left as it is.
        if (HandsetUtil.isNetworkAvailable(getApplicationContext())
                && HandsetUtil.isNetworkCheckEnabled()) {
            AddrPresenter presenter = new AddrPresenterImpl(this);
            rlLoading.setVisibility(View.VISIBLE);
            ivNetError.setVisibility(View.GONE);
            presenter.loadAddressesWithDefault(new AddrModelView() {
                @Override
                public void addModel(AddrModel model) {
                    String prompt = getResources().getString(R.string.current_location);

                    // The label shows the address with digits and symbols removed, while the ids
                    // and the names come from two separate parses of the same string.
                    tvAddr.setText(String.format(prompt, HandsetUtil.removeDigitsAndSymbols(model.getAddress())));
                    addrInfo = HandsetUtil.parseAddrInfo(model.getAddress());
                    AddrInfoStr addrInfoStr = HandsetUtil.parseAddrInfoStr(model.getAddress());

                    provinceAddr.setId(addrInfo.provinceid);
                    provinceAddr.setName(addrInfoStr.province);

                    cityAddr.setId(addrInfo.cityid);
                    cityAddr.setName(addrInfoStr.city);

                    countryAddr.setId(addrInfo.countryid);
                    countryAddr.setName(addrInfoStr.country);

                    streetAddr.setId(addrInfo.streetid);
                    streetAddr.setName(addrInfoStr.street);

                    // The fields are set from top to bottom. If the watchers are attached by now,
                    // setting the province clears the lower fields and the next lines refill them.
                    // With lastStreet still null, the street text counts as a change and starts a
                    // search.
                    tvAddrProvince.setText(addrInfoStr.province);
                    tvAddrCity.setText(addrInfoStr.city);
                    tvAddrCountry.setText(addrInfoStr.country);
                    tvAddrStreet.setText(addrInfoStr.street);
                    rlLoading.setVisibility(View.GONE);
                }

                @Override
                public void clear() {
                    // A failed load hides the loading layout and shows the error layout.
                    rlLoading.setVisibility(View.GONE);
                    ivNetError.setVisibility(View.VISIBLE);
                }
            });
        } else {
            ivNetError.setVisibility(View.VISIBLE);
        }
    }

    private void initFragments() {
        docStudioFm = new DocStudioFm();
        nurStudioFm = new NurStudioFm();
        commStudioFm = new CommStudioFm();
        fragments.add(docStudioFm);
        fragments.add(nurStudioFm);
        fragments.add(commStudioFm);
        // Fixed mode with fill gravity spreads the three tabs evenly across the width.
        tbChemicalStudio.setTabMode(TabLayout.MODE_FIXED);
        tbChemicalStudio.setTabGravity(TabLayout.GRAVITY_FILL);
        // A limit of 2 on each side keeps all three pages attached whichever one is shown.
        vpChemicalStudio.setOffscreenPageLimit(2);
        vpChemicalStudio.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's page titles.
        tbChemicalStudio.setupWithViewPager(vpChemicalStudio);
    }

    private void initListeners() {
        provinceCallback = new AddressCallback("请选择省", tvAddrProvince, provinceAddr);
        cityCallback = new AddressCallback("请选择市", tvAddrCity, cityAddr);
        countryCallback = new AddressCallback("请选择区", tvAddrCountry, countryAddr);
        streetCallback = new AddressCallback("请选择镇（街道）", tvAddrStreet, streetAddr);
        tvAddrProvince.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When lastProvince is null, any text counts as a change. Clearing the city here
                // also runs the city watcher, which clears country and street again.
                if (!charSequence.toString().equals(lastProvince)){ // 省变更后，后续地址全部清零
                    tvAddrCity.setText("");
                    tvAddrCountry.setText("");
                    tvAddrStreet.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        tvAddrCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This runs both for a city pick and for the clear from the province watcher. In
                // either case the lower fields end up empty.
                if (!charSequence.toString().equals(lastCity)){ // 市变更后，后续地址清零
                    tvAddrCountry.setText("");
                    tvAddrStreet.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvAddrCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When a district is cleared or changed, the street is emptied. That empty text is
                // filtered out by the street watcher's emptiness check.
                if (!charSequence.toString().equals(lastCountry)){ // 区变更后，街道清零
                    tvAddrStreet.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvAddrStreet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty or blank text is excluded so that the clears cascading from higher levels
                // never start a search.
                if (!charSequence.toString().equals(lastStreet) && // 街道的变更必须要触发更新
                        !TextUtils.isEmpty(charSequence.toString().trim())) {
                    String prompt = getResources().getString(R.string.current_location);
                    // The line is built from the Address names, not from the TextViews. For
                    // example, names A, B, C and D format as ABCD.
                    String addrString = provinceAddr.getName() + cityAddr.getName() +
                            countryAddr.getName() + streetAddr.getName();
                    tvAddr.setText(String.format(prompt, addrString));
                    // The first two fragments are filtered by the city id and the third by the
                    // street id.
                    docStudioFm.search(cityAddr.getId());
                    nurStudioFm.loadStudios(cityAddr.getId());
                    commStudioFm.search(streetAddr.getId());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @OnClick({R.id.tv_addr_province, R.id.tv_addr_city, R.id.tv_addr_country, R.id.tv_addr_street,
            R.id.btn_reConn})
    public void onClick(View view) {
        String parentId;
        // Each level below province requests the children of its parent's stored id and is refused
        // with a toast when the parent's text is empty. The province request has no parent and is
        // always sent.
        switch (view.getId()) {
            case R.id.tv_addr_province:
                // Captured before the request so the watcher later compares the picked name with
                // what was shown at tap time. For lower levels the text is captured even when the
                // request is refused.
                lastProvince = tvAddrProvince.getText().toString().trim();
                HttpMethods.getInstance().getAllProvince(provinceCallback);
                break;
            case R.id.tv_addr_city:
                lastCity = tvAddrCity.getText().toString().trim();
                String provinceName = tvAddrProvince.getText().toString().trim();
                DebugLog.log(logTag, "onClick: " + provinceName);
                if (TextUtils.isEmpty(provinceName)) {
                    UiUtil.showToast("请先选择省", false);
                } else {
                    // The id comes from provinceAddr rather than the text, so the request follows
                    // the last picked or loaded province.
                    parentId = provinceAddr.getId();
                    HttpMethods.getInstance().getCities(cityCallback, parentId);
                }
                break;
            case R.id.tv_addr_country:
                String cityName = tvAddrCity.getText().toString().trim();
                lastCountry = tvAddrCountry.getText().toString().trim();
                if (TextUtils.isEmpty(cityName)) {
                    UiUtil.showToast("请先选择市", false);
                } else {
                    parentId = cityAddr.getId();
                    HttpMethods.getInstance().getDistricts(countryCallback, parentId);
                }

                break;
            case R.id.tv_addr_street:
                String countryName = tvAddrCountry.getText().toString().trim();
                lastStreet = tvAddrStreet.getText().toString().trim();
                if (TextUtils.isEmpty(countryName)) {
                    UiUtil.showToast("请选择所在区", false);
                } else {
                    parentId = countryAddr.getId();
                    HttpMethods.getInstance().getStreets(streetCallback, parentId);
                }
                break;
            case R.id.btn_reConn:
                reload();
                break;
            default:
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that the views exist. It must also come
        // before init, which uses the bound fields.
        setContentView(R.layout.activity_medical_team);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the picker when it is showing and consumes the key. Otherwise
        // normal back handling runs.
        if(keyCode==KeyEvent.KEYCODE_BACK&&pickerView!=null&&pickerView.isShowing()){
            pickerView.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
