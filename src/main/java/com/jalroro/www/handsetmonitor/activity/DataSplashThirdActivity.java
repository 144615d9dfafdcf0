/*
 * Lets the user pick chronic diseases from a checkbox list, then either passes the choice to the
 * next profile screen or saves it to the health record on the server. onCreate binds the views,
 * registers a finish receiver and requests the disease list. The server response and any rows
 * added through AddAllergyActivity feed two parallel lists. chronicDiseases holds the display and
 * check state, and prevalenceItems holds the id/name items that are sent on, so the two must stay
 * index-aligned. The next button collects the checked rows and branches on the start_from extra: 1
 * forwards personalInfo to DataSplashFourthActivity, and 0 submits healthInfo and returns the new
 * list with result code 12.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

/*
用户资料管理第三界面
* */
public class DataSplashThirdActivity extends BaseActivity {

    /**
     * Display rows with their check state; row i must describe prevalenceItems.get(i), because
     * collectSelected maps checked rows to items by index.
     */
    private List<ChronicDisease> chronicDiseases;
    private FinishReceiver finishReceiver;
    private PersonalInfo personalInfo;
    /**
     * Items whose ids are submitted; created together with chronicDiseases in loadChronicDiseases
     * and only ever grown at the same positions.
     */
    private List<Item> prevalenceItems;
    private HealthInfo healthInfo;
    /**
     * Rebuilt by collectSelected on every next-button tap and read by OnClick right after.
     */
    private ArrayList<Item> selectedItems;

    @Bind(R.id.btn_next) Button btnNext;
    @Bind(R.id.lv_chronic_disease) ListView lvChronicDisease;
    @Bind(R.id.tv_add_second) TextView tvAddSecond;
    @Bind(R.id.tv_title_second) TextView tvTitleSecond;
    @Bind(R.id.tv_description) TextView tvDescription;

    /**
     * Renders chronicDiseases as checkboxes with green text when checked; clicks change the
     * disease objects directly and the rows are redrawn from them.
     */
    private BaseAdapter diseaseAdapter = new BaseAdapter() {
        public ChronicDisease getDisease(int position) {
            return chronicDiseases.get(position);
        }

        @Override
        public int getCount() {
            // setupListView attaches this adapter before loadChronicDiseases creates the list, so
            // a null list must count as zero rows.
            return chronicDiseases == null ? 0 : chronicDiseases.size();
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
            checkBox.setChecked(disease.isChecked);
            checkBox.setText(disease.name);

            if (disease.isChecked) {
                checkBox.setTextColor(UiUtil.getColor2(R.color.green));
            } else {
                checkBox.setTextColor(UiUtil.getColor2(android.R.color.black));
            }
            // The listener is replaced each time the row is rendered, so it acts on the disease at
            // this position.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CheckBox toggles itself before onClick runs, so its new state is copied into
                    // the model here.
                    disease.isChecked = checkBox.isChecked();

                    // Row 0 is exclusive: checking it clears every other row. Example: rows 1 and
                    // 3 checked, the user checks row 0, and only row 0 stays checked.
                    if (position == 0 && chronicDiseases.get(0).isChecked) {
                        for (int i = 1; i < chronicDiseases.size(); i++) {
                            chronicDiseases.get(i).isChecked = false;
                        }
                    }

                    // A tap on any other row clears row 0 while at least one other row is checked,
                    // so checking row 2 while row 0 is checked leaves only row 2.
                    if (position != 0) {
                        for (int i = 1; i < chronicDiseases.size(); i++) {
                            if (chronicDiseases.get(i).isChecked) {
                                chronicDiseases.get(0).isChecked = false;
                            }
                        }
                    }

                    // Redraws all rows, because the loops above may have changed rows other than
                    // the tapped one.
                    notifyDataSetChanged();
                }
            });
            return holder.itemView;
        }
    };

    /**
     * Fills both lists from the server's disease list; a false status adds no rows and shows no
     * message.
     */
    private Callback<ResponseBody> diseaseCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            UiUtil.showToast("请检查网络", false);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            HttpReslut result = HandsetUtil.parseHttpResult(response);

            if (result.isStatus()) {
                String body = result.getResult();
                // The "无" item with id 0 is put first, which makes it row 0, the row the adapter
                // treats as exclusive.
                Item tempItem = new Item(0, "无");
                List<Item> items = JSON.parseArray(body, Item.class);
                items.add(0, tempItem);
                // Server items go ahead of any rows the user added before this response arrived.
                prevalenceItems.addAll(0, items);
                DebugLog.log("pwj", "onResponse: " + prevalenceItems);

                // Because items were just prepended, prevalenceItems.get(i) equals items.get(i)
                // for i below items.size(), and inserting each row at i keeps the lists aligned.
                // Example: after the user adds X, both lists hold [X]; the server returns [A, B],
                // and both become [无, A, B, X].
                for (int i = 0; i < items.size(); i++) {
                    ChronicDisease disease = new ChronicDisease();
                    disease.name = prevalenceItems.get(i).getName();
                    disease.isChecked = false;
                    chronicDiseases.add(i, disease);
                }

                diseaseAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Flow that opened this screen, from the start_from extra: 1 for basic info, 0 for the health
     * record, -1 when the extra is absent, in which case the next button only collects the
     * selection.
     */
    private int startFrom = -1;

    private void initViews() {
        registerFinishReceiver();
        setupViews();
        loadChronicDiseases();
    }

    private void loadChronicDiseases() {
        // Must be created before the request is sent, because the callback and onActivityResult
        // add to these lists.
        chronicDiseases = new ArrayList<>();
        prevalenceItems = new ArrayList<>();

        // The answer arrives later in diseaseCallback, which adds to the two lists created above.
        HttpMethods.getInstance().findPrevalence(diseaseCallback);
    }

    private void setupViews() {
        setTitleTexts();
        setupListView();
    }

    /**
     * Paired with unregisterReceiver in onDestroy.
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter filter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, filter);
    }

    private void setupListView() {
        HandsetUtil.setListEmptyView(context, lvChronicDisease);
        lvChronicDisease.setAdapter(diseaseAdapter);
    }

    /**
     * Takes the item at the same index for each checked row, then shows the picked items in a
     * toast. Example: rows [无, A, B] with A checked gives [A].
     */
    private void collectSelected() {
        selectedItems = new ArrayList<>();

        for (int i = 0; i < chronicDiseases.size(); i++) {
            if (chronicDiseases.get(i).isChecked) {
                selectedItems.add(prevalenceItems.get(i));
            }
        }

        UiUtil.showToast(selectedItems.toString(), false);
    }

    private void setTitleTexts() {
        tvTitleSecond.setText("慢性病患病情况（多选）");
        tvDescription.setText("您有下面哪些慢性病?");
    }

    @OnClick(R.id.btn_next)
    public void OnClick(View view) {
        collectSelected();

        // With nothing checked the screen stays open and asks for a choice.
        if (selectedItems.size() == 0) {
            UiUtil.showToast("请选择病史", false);
            return;
        }

        //基础信息
        if (startFrom == 1) {
            Intent intent = new Intent(context, DataSplashFourthActivity.class);
            // personalInfo was read from the personalInfo extra in onCreate and is passed on with
            // the selection attached.
            personalInfo.prevalence = selectedItems;
            intent.putExtra("personalInfo", personalInfo);
            startActivity(intent);
            //健康档案
        } else if (startFrom == 0) {
            // Converts the picked items into HealthInfo.Bean id/name pairs for the health record.
            List<HealthInfo.Bean> newList1 = new ArrayList<>();
            for (Item e : selectedItems) {
                newList1.add(new HealthInfo.Bean(e.getId(), e.getName()));
            }
            healthInfo.setPrevalence(newList1);

            BasicAddress basicAddress = new BasicAddress();
            // The stored address string is parsed into region ids, and the detail line is added
            // separately, to build the address object the submit call takes.
            AddrInfo addrInfo = HandsetUtil.parseAddrInfo(healthInfo.getAddress());
            basicAddress.provinceid = addrInfo.provinceid;
            basicAddress.cityid = addrInfo.cityid;
            basicAddress.countryid = addrInfo.countryid;
            basicAddress.streetid = addrInfo.streetid;
            basicAddress.detail = healthInfo.getDetail();

            // A single allergy entry whose name contains "无" is sent as an empty list; two or more
            // entries are sent unchanged.
            if (healthInfo.getAllergichistory().size() == 1) {
                if (healthInfo.getAllergichistory().get(0).getName().contains("无")) {
                    healthInfo.getAllergichistory().clear();
                }
            }

            // The same rule applies to the disease list just set, so a selection of only the "无"
            // row is submitted as no diseases.
            if (healthInfo.getPrevalence().size() == 1) {
                if (healthInfo.getPrevalence().get(0).getName().contains("无")) {
                    healthInfo.getPrevalence().clear();
                }
            }

            Callback<ResponseBody> Callback = new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    DebugLog.log("pwj", "onFailure: " + t);
                    UiUtil.showToast("请检查网络", false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only a non-null body with a true status counts as saved: the screen then
                    // returns result code 12 with the disease list under data_prevalence and
                    // closes. Any other response leaves the screen open with no message.
                    if (response != null && response.body() != null) {
                        HttpReslut reslut = HandsetUtil.parseHttpResult(response);
                        DebugLog.log("pwj", "onResponse: " + reslut);
                        if (reslut.isStatus()) {
                            UiUtil.showToast("修改成功",false);
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("data_prevalence", (ArrayList<HealthInfo.Bean>)healthInfo.getPrevalence());
                            setResult(12,intent);
                            finish();
                        }
                    }
                }
            };
            // Sends the whole profile, so every other field goes back as read from basic_info in
            // onCreate, apart from the allergy list handled above.
            HttpMethods.getInstance().submitHealthProfile(Callback,
                healthInfo.getSex(),
                healthInfo.getHip(),
                healthInfo.getWaistline(),
                healthInfo.getAbo_bloodtype(),
                healthInfo.getRh_bloodtype(),
                healthInfo.getBirthdate(),
                healthInfo.getStature(),
                healthInfo.getWeight(),
                healthInfo.getAllergichistory(),
                healthInfo.getPrevalence(),
                basicAddress,
                healthInfo.getTeamid(),
                healthInfo.getDoctorid(),
                healthInfo.getCertificatecode(),
                healthInfo.getRelativetelphone(),
                healthInfo.getRealname());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is nothing to add.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Code 2 is the request onViewClicked sends to AddAllergyActivity. A non-empty name
            // becomes an unchecked row at the end of both lists with item id 0, which keeps them
            // aligned.
            case 2:
                String addName = data.getStringExtra("addAllergy");
                if (!TextUtils.isEmpty(addName)) {
                    ChronicDisease disease = new ChronicDisease();
                    disease.name = addName;
                    disease.isChecked = false;
                    chronicDiseases.add(disease);
                    diseaseAdapter.notifyDataSetChanged();
                    prevalenceItems.add(new Item(0, addName));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_second);
        // Views must be bound before initViews, which sets texts and the adapter on them.
        ButterKnife.bind(this);
        initViews();

        Intent intent = getIntent();

        //基础信息
        startFrom = intent.getIntExtra("start_from", -1);
        // startFrom is read after initViews has already sent the disease request; only OnClick
        // depends on it.
        if (startFrom == 1) {
            personalInfo = intent.getParcelableExtra("personalInfo");
            //健康档案
        } else if (startFrom == 0) {
            // In the health-record flow this screen saves directly, so the button label changes
            // and healthInfo is taken from the basic_info extra for OnClick.
            btnNext.setText("完成");
            healthInfo = intent.getParcelableExtra("basic_info");
            Log.e("bing疾病", healthInfo.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in registerFinishReceiver.
        unregisterReceiver(finishReceiver);
    }

    @OnClick(R.id.tv_add_second)
    public void onViewClicked() {
        // Request code 2 matches the case handled in onActivityResult.
        Intent intent = new Intent(this,AddAllergyActivity.class);
        startActivityForResult(intent,2);
    }
}
