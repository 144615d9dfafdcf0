/*
 * Lets the user pick a province, city, district and street, where each level's list is fetched
 * from the server by the id picked one level up. Tapping a level's view records its current text
 * and requests the list with that level's AddressCallback. The response opens a picker that writes
 * the chosen id and name into a shared Address object and into the view. Text watchers on the top
 * three views blank the lower levels when the new text differs from the recorded one. The next
 * button requires all four names, stores the ids in the PersonalInfo received from the previous
 * screen and opens TeamListActivity.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.Address;
import com.jalroro.www.handsetmonitor.bean.BasicAddress;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.PersonalInfo;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.receiver.FinishReceiver;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataSplashFourthActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_district)
    TextView tvDistrict;
    @Bind(R.id.tv_street)
    TextView tvStreet;

    /**
     * Tag passed to every DebugLog call in this activity.
     */
    private String logTag = "FourthActivity";
    /**
     * Read from the launching intent in onCreate, then handed on to TeamListActivity by the next
     * button with its basicAddress filled in.
     */
    private PersonalInfo personalInfo;
    private FinishReceiver finishReceiver;
    /**
     * One picker shared by all levels: showAddressPicker replaces it with a new instance whenever
     * none is showing, and onKeyDown dismisses it on back.
     */
    private OptionsPickerView addressPicker;

    /**
     * Built once in initAddressPickers and reused for every request at their level, so a response
     * always targets the same view and Address.
     */
    private Callback<ResponseBody> provinceCallback;
    private Callback<ResponseBody> cityCallback;
    private Callback<ResponseBody> districtCallback;
    private Callback<ResponseBody> streetCallback;

    /**
     * Hold the id and name chosen at each level. The same objects are given to the callbacks, so
     * picker choices land here and the next button reads them. The watchers blank only names and
     * leave ids, and the next button checks names, so a blanked level blocks submission.
     */
    private Address provinceAddress = new Address();
    private Address cityAddress = new Address();
    private Address districtAddress = new Address();
    private Address streetAddress = new Address();
    /**
     * Text each view showed when the user tapped it. The watchers compare the new text against it,
     * and street has none.
     */
    private String selectedProvinceName = "";
    private String selectedCityName = "";
    private String selectedDistrictName = "";

    /**
     * Handles one level's response: the title, view and Address given here decide which picker is
     * shown and where its choice is written.
     */
    class AddressCallback implements Callback<ResponseBody> {

        private String title;
        private TextView targetView;
        private Address targetAddress;

        /**
         * Replaced on each successful response; the picker's listener uses the list passed to it,
         * not this field.
         */
        private List<Address> addresses = new ArrayList<>();

        public AddressCallback(String title, TextView targetView, Address targetAddress) {
            this.title = title;
            this.targetView = targetView;
            this.targetAddress = targetAddress;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A failed request only shows a toast, so no picker opens and the level keeps its
            // value.
            UiUtil.showToast("请检查网络", false);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
            DebugLog.log(logTag, "onResponse: " + httpReslut);
            // A response whose status is false is dropped silently; otherwise the result string is
            // parsed as a JSON array of Address.
            if (httpReslut.isStatus()) {
                addresses = JSON.parseArray(httpReslut.getResult(), Address.class);
                DebugLog.log(logTag, "onResponse: " + addresses);
                showAddressPicker(DataSplashFourthActivity.this, addresses, title, targetView, targetAddress);
            }
        }
    }

    private void initViews() {
        registerFinishReceiver();
        initAddressPickers();
        initTitle();
    }

    /**
     * Does nothing while a picker is already showing, so a response that arrives while a picker is
     * open is discarded rather than opening a second picker.
     */
    private void showAddressPicker(Activity activity, final List<Address> addresses,
                                   String title, final TextView targetView, final Address targetAddress) {
        if (addressPicker == null || !addressPicker.isShowing()) {
            addressPicker = new OptionsPickerView(activity);
            ArrayList<String> addressNames = new ArrayList<>();
            addressNames.clear();
            String text = targetView.getText().toString();
            boolean noChecked = TextUtils.isEmpty(text);
            // Names are added in list order, so the picker's index i1 maps straight back to
            // addresses.get(i1) in the listener.
            for (Address address : addresses) {
                addressNames.add(address.getName());
            }
            addressPicker.setPicker(addressNames);
            addressPicker.setCyclic(false);//循环
            addressPicker.setTitle(title);
            addressPicker.setCancelable(true);//外部可点击
            // When the view already holds a name, the picker opens at the position
            // UiUtil.indexOfString returns for that text.
            if (!noChecked) {
                int selectedIndex = UiUtil.indexOfString(addressNames, text);
                addressPicker.setSelectOptions(selectedIndex);
            }
            addressPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int i1, int i2, int i3) {
                    Address address = addresses.get(i1);
                    targetAddress.setId(address.getId());
                    targetAddress.setName(address.getName());
                    targetView.setText(address.getName());
                }
            });
            addressPicker.show();
        }
    }


    /**
     * Registers for broadcasts with action activity_finish, which go to a FinishReceiver built
     * with this activity.
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter finishFilter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, finishFilter);
    }

    private void initTitle() {
        tvTitle.setText("所在地");
    }

    /**
     * Must run after ButterKnife.bind, because the callbacks and watchers use the bound TextViews.
     */
    private void initAddressPickers() {

        provinceCallback = new AddressCallback("请选择省", tvProvince, provinceAddress);
        cityCallback = new AddressCallback("请选择市", tvCity, cityAddress);
        districtCallback = new AddressCallback("请选择区", tvDistrict, districtAddress);
        streetCallback = new AddressCallback("请选择镇（街道）", tvStreet, streetAddress);

        // A changed level clears every level below it
        tvProvince.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: the user taps a province view showing A, so selectedProvinceName is A.
                // Picking A again keeps the lower levels, while picking B clears the city,
                // district and street views and names.
                if (!s.toString().equals(selectedProvinceName)) {
                    tvCity.setText("");
                    cityAddress.setName("");
                    districtAddress.setName("");
                    streetAddress.setName("");
                    tvDistrict.setText("");
                    tvStreet.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(selectedCityName)) {
                    tvDistrict.setText("");
                    districtAddress.setName("");
                    streetAddress.setName("");
                    tvStreet.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvDistrict.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(selectedDistrictName)) {
                    tvStreet.setText("");
                    streetAddress.setName("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // Ids are copied before the check, but they are used only when all four names are present;
        // detail is always empty here.
        Intent intent = new Intent(context, TeamListActivity.class);
        BasicAddress basicAddress = new BasicAddress();
        basicAddress.provinceid = provinceAddress.getId();
        basicAddress.cityid = cityAddress.getId();
        basicAddress.countryid = districtAddress.getId();
        basicAddress.streetid = streetAddress.getId();
        basicAddress.detail = "";

        if (TextUtils.isEmpty(provinceAddress.getName()) ||
                TextUtils.isEmpty(cityAddress.getName()) ||
                TextUtils.isEmpty(districtAddress.getName()) ||
                TextUtils.isEmpty(streetAddress.getName())) {
            UiUtil.showToast("请选择完整的地址", false);

        } else {
            // Adds the address to the PersonalInfo from onCreate and passes it on under the same
            // extra key.
            personalInfo.basicAddress = basicAddress;

            intent.putExtra("personalInfo", personalInfo);
            DebugLog.log(logTag, "onClick: " + personalInfo);
            startActivity(intent);
        }
    }


    @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_district, R.id.tv_street})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                // Records the text before the request, giving the watcher a baseline for comparing
                // the later picker choice.
                selectedProvinceName = tvProvince.getText().toString().trim();
                HttpMethods.getInstance().getAllProvince(provinceCallback);
                break;
            case R.id.tv_city: {
                selectedCityName = tvCity.getText().toString().trim();
                String provinceText = tvProvince.getText().toString().trim();
                DebugLog.log(logTag, "onClick: " + provinceText);
                // Each lower level needs the upper view's text to be non-empty, and it queries
                // with the upper Address's id as the parent.
                if (TextUtils.isEmpty(provinceText)) {
                    UiUtil.showToast("请先选择省", false);
                } else {
                    String id = provinceAddress.getId();
                    HttpMethods.getInstance().getCities(cityCallback, id);
                }
                break;
            }
            case R.id.tv_district: {
                String cityText = tvCity.getText().toString().trim();
                selectedDistrictName = tvDistrict.getText().toString().trim();
                if (TextUtils.isEmpty(cityText)) {
                    UiUtil.showToast("请先选择市", false);
                } else {
                    String id = cityAddress.getId();
                    HttpMethods.getInstance().getDistricts(districtCallback, id);
                }
                break;
            }
            case R.id.tv_street: {
                String districtText = tvDistrict.getText().toString().trim();
                if (TextUtils.isEmpty(districtText)) {
                    UiUtil.showToast("请选择所在区", false);
                } else {
                    String id = districtAddress.getId();
                    HttpMethods.getInstance().getStreets(streetCallback, id);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_fourth);
        ButterKnife.bind(this);

        initViews();

        // Read after initViews; nothing else uses it until the next button is pressed.
        personalInfo = getIntent().getParcelableExtra("personalInfo");
        DebugLog.log(logTag, "onCreate: " + personalInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back first closes an open picker and consumes the key; the activity handles back as
        // usual only when no picker is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && addressPicker != null && addressPicker.isShowing()) {
            addressPicker.dismiss();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
