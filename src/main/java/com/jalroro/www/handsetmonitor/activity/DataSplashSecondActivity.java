/*
 * Second step of a health-profile form, where the user picks allergies from a server list or adds
 * their own through AddAllergyActivity. onCreate binds the views, then initData reads start_from
 * from the intent, and that value picks the route. A value of 1 carries a PersonalInfo on to
 * DataSplashThirdActivity; 0 edits an existing HealthInfo, submits it to the server and returns
 * the result to the caller. The adapter's rows (chronicDiseases: name and checked state) and
 * allergyItems (the Items sent onward) are kept index-aligned, and collectChecked relies on that
 * to map checked rows to items.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.AddrInfo;
import com.jalroro.www.handsetmonitor.bean.BasicAddress;
import com.jalroro.www.handsetmonitor.bean.ChronicDisease;
import com.jalroro.www.handsetmonitor.bean.HealthInfo;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.Item;
import com.jalroro.www.handsetmonitor.bean.PersonalInfo;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.ViewHolder;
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

public class DataSplashSecondActivity extends BaseActivity {
    /**
     * Filled by the bind call in onCreate, so nothing may use them before that.
     */
    @Bind(R.id.lv_chronic_disease)
    ListView lvChronicDisease;
    @Bind(R.id.tv_description)
    TextView tvDeSc;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_title_second)
    TextView tvTitleSecond;
    @Bind(R.id.tv_add_second)
    TextView tvAddSecond;

    /**
     * Row models read directly by the adapter; index i must describe the same allergy as
     * allergyItems.get(i).
     */
    private List<ChronicDisease> chronicDiseases;
    /**
     * Rebuilt on each Next click by collectChecked; holds the Items of the checked rows in list
     * order.
     */
    private ArrayList<Item> selectedItems;
    private PersonalInfo personalInfo;
    private HealthInfo healthInfo;
    /**
     * Starts empty so rows added before the server reply have a list to join.
     */
    private List<Item> allergyItems = new ArrayList<>();
    private FinishReceiver finishReceiver;

    /**
     * 1 = new-profile flow, 0 = edit flow; -1 when the extra is missing, in which case neither
     * branch here or in onClick runs.
     */
    private int start_from = -1;

    private void initData() {
        Intent intent = getIntent();
        start_from = intent.getIntExtra("start_from", -1);
        if (start_from == 1) {
            personalInfo = intent.getParcelableExtra("personalInfo");
        } else if (start_from == 0) {
            healthInfo = intent.getParcelableExtra("basic_info");
            Log.e("bing过敏", healthInfo.toString());
            // In the edit flow the button completes the edit instead of moving on to a further
            // step.
            btnNext.setText("完成");
        }
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerFinishReceiver();
        // The adapter is attached while chronicDiseases is still null; getCount returns 0 until
        // loadAllergyList creates the list.
        initViews();
        loadAllergyList();
    }

    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter filter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, filter);
    }

    private void loadAllergyList() {
        // Created before the request so the callback and onActivityResult have a list to add into.
        chronicDiseases = new ArrayList<>();
        HttpMethods.getInstance().findAllergicHistory(allergyCallback);
    }

    private void initViews() {
        setTitles();
        setupListView();
    }

    //初始化ListView
    private void setupListView() {
        HandsetUtil.setListEmptyView(context, lvChronicDisease);
        lvChronicDisease.setAdapter(adapter);
    }

    private void setTitles() {
        tvTitleSecond.setText("过敏史（多选）");
        tvDeSc.setText("您有下面哪些过敏史?");
    }

    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            // The null check covers the gap between setAdapter and the list being created in
            // loadAllergyList.
            return chronicDiseases == null ? 0 : chronicDiseases.size();
        }

        public ChronicDisease getDisease(int position) {
            return chronicDiseases.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getDisease(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.create(convertView, context, R.layout.item_chronic_disease);
            final CheckBox checkBox = holder.findViewByIdAs(R.id.cb_item, CheckBox.class);
            final ChronicDisease disease = chronicDiseases.get(position);
            // Checked state lives in the model, not the view, so it survives row reuse while
            // scrolling; checked rows are drawn green.
            checkBox.setChecked(disease.isChecked);
            checkBox.setText(disease.name);
            if (disease.isChecked) {
                checkBox.setTextColor(UiUtil.getColor2(R.color.green));
            } else {
                checkBox.setTextColor(UiUtil.getColor2(android.R.color.black));
            }

            // the first entry ("none") excludes all others
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is updated first; the two loops below then enforce that row 0
                    // excludes the rest.
                    disease.isChecked = checkBox.isChecked();
                    // Checking row 0 unchecks every other row.
                    if (position == 0 && chronicDiseases.get(0).isChecked) {
                        for (int i = 1; i < chronicDiseases.size(); i++) {
                            chronicDiseases.get(i).isChecked = false;
                        }
                    }
                    // Then any checked row from index 1 on unchecks row 0. Example: rows [none, A,
                    // B] with A checked; tapping none clears A, this loop finds nothing checked,
                    // so none stays. Tapping B afterwards clears none here.
                    if (position >= 0) {
                        for (int i = 1; i < chronicDiseases.size(); i++) {
                            if (chronicDiseases.get(i).isChecked)
                                chronicDiseases.get(0).isChecked = false;
                        }
                    }
                    // Redraws all rows so boxes changed by the loops update on screen.
                    notifyDataSetChanged();
                }
            });
            return holder.itemView;
        }
    };
    private Callback<ResponseBody> allergyCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // The list is left as it was.
            UiUtil.showToast("请检查网络", false);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Nothing is added when the parsed status is false.
            HttpReslut reslut = HandsetUtil.parseHttpResult(response);
            if (reslut.isStatus()) {
                String result = reslut.getResult();
                // A "无" item with id 0 is put first, so row 0 is the none entry the adapter treats
                // as exclusive.
                Item item = new Item(0, "无");
                List<Item> items = JSON.parseArray(result, Item.class);
                items.add(0, item);
                // Server items go ahead of any rows the user added before this response arrived.
                allergyItems.addAll(0, items);
                DebugLog.log("jdoe", "onResponse: " + allergyItems);
                // Rows are inserted at the same indexes 0..items.size()-1 as in allergyItems,
                // keeping both lists aligned. Example: user added pollen first, so both lists hold
                // [pollen]; the server returns [A, B], items becomes [无, A, B], and both lists
                // become [无, A, B, pollen].
                for (int i = 0; i < items.size(); i++) {
                    ChronicDisease disease = new ChronicDisease();
                    disease.name = allergyItems.get(i).getName();
                    disease.isChecked = false;
                    chronicDiseases.add(i, disease);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Walks rows in order and takes the Item at the same index, which is why the two lists must
     * stay aligned.
     */
    private void collectChecked() {
        selectedItems = new ArrayList<>();
        for (int i = 0; i < chronicDiseases.size(); i++) {
            if (chronicDiseases.get(i).isChecked) {
                selectedItems.add(allergyItems.get(i));
            }
        }
        UiUtil.showToast(selectedItems.toString(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data there is no name to add.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is the one onViewClicked passes to startActivityForResult.
            case 1:
                String allergy = data.getStringExtra("addAllergy");
                // Empty or missing names are ignored.
                if (!TextUtils.isEmpty(allergy)) {
                    ChronicDisease disease = new ChronicDisease();
                    disease.name = allergy;
                    disease.isChecked = false;
                    // Appended to the end of both lists so the indexes still match; the Item gets
                    // id 0.
                    chronicDiseases.add(disease);
                    adapter.notifyDataSetChanged();
                    Item item = new Item(0, allergy);
                    allergyItems.add(item);
                }
                break;
        }
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        collectChecked();
        // Nothing proceeds until at least one row is checked; checking only the none row counts.
        if (selectedItems.size() == 0) {
            UiUtil.showToast("请选择过敏史", false);
        } else {
            DebugLog.log("jdoe", "onClick: " + start_from);
            // New-profile flow: the selection is stored on personalInfo and handed to the third
            // step with the same start_from.
            if (start_from == 1) {
                Intent intent3 = new Intent(context, DataSplashThirdActivity.class);
                personalInfo.allergichistory = selectedItems;
                intent3.putExtra("personalInfo", personalInfo);
                intent3.putExtra("start_from", 1);// 来源表示
                startActivity(intent3);
            } else if (start_from == 0) {
                // Edit flow: each selected Item becomes a HealthInfo.Bean with the same id and
                // name.
                ArrayList<HealthInfo.Bean> privalence = new ArrayList<>();
                for (Item item : selectedItems) {
                    HealthInfo.Bean bean = new HealthInfo.Bean(item.getId(), item.getName());
                    privalence.add(bean);
                }
                healthInfo.setAllergichistory(privalence);
                final BasicAddress basicAddress = new BasicAddress();
                // The stored address is split into region ids for the request; the detail line is
                // taken separately.
                AddrInfo addrInfo = HandsetUtil.parseAddrInfo(healthInfo.getAddress());
                basicAddress.provinceid = addrInfo.provinceid;
                basicAddress.cityid = addrInfo.cityid;
                basicAddress.countryid = addrInfo.countryid;
                basicAddress.streetid = addrInfo.streetid;
                basicAddress.detail = healthInfo.getDetail();
                // A list holding only the none entry is sent as empty, both for the allergies and
                // for the prevalence list already on healthInfo.
                if (healthInfo.getAllergichistory().size() == 1 && healthInfo.getAllergichistory().get(0).getName().contains("无")) {
                    healthInfo.getAllergichistory().clear();
                }
                if (healthInfo.getPrevalence().size() == 1 && healthInfo.getPrevalence().get(0).getName().contains("无")) {
                    healthInfo.getPrevalence().clear();
                }
                // The arguments after the callback are the whole profile, so editing allergies
                // resubmits every other field as it was received.
                HttpMethods.getInstance().submitHealthProfile(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        DebugLog.log("jdoe", "onFailure: " + t);
                        UiUtil.showToast("请检查网络", false);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // An empty reply is ignored without a toast.
                        if (response == null || response.body() == null) {
                            return;
                        }
                        HttpReslut reslut = HandsetUtil.parseHttpResult(response);
                        DebugLog.log("jdoe", "onResponse: " + reslut);
                        if (reslut.isStatus()) {
                            UiUtil.showToast("修改成功", false);
                            Intent intent2 = new Intent();
                            intent2.putParcelableArrayListExtra("data_allerg", (ArrayList<? extends Parcelable>) healthInfo.getAllergichistory());
                            // Result code 11 with extra data_allerg returns the possibly emptied
                            // allergy list to the caller; the screen closes only on success.
                            setResult(11, intent2);
                            finish();
                        }
                    }
                }, healthInfo.getSex(), healthInfo.getHip(), healthInfo.getWaistline(),
                        healthInfo.getAbo_bloodtype(), healthInfo.getRh_bloodtype(), healthInfo.getBirthdate(),
                        healthInfo.getStature(), healthInfo.getWeight(), healthInfo.getAllergichistory(), healthInfo.getPrevalence(),
                        basicAddress, healthInfo.getTeamid(), healthInfo.getDoctorid(),
                        healthInfo.getCertificatecode(), healthInfo.getRelativetelphone(), healthInfo.getRealname());
            }
        }
    }

    @OnClick(R.id.tv_add_second)
    public void onViewClicked() {
        // Request code 1 routes the answer to the case in onActivityResult.
        Intent intent = new Intent(this, AddAllergyActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_second);
        // Views must be bound before initData, which sets text on them and attaches the adapter.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made in initData.
        unregisterReceiver(finishReceiver);
    }
}
