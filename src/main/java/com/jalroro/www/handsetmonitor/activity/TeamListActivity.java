/*
 * Lets the user pick one doctor team from a server list and passes the choice on to the team
 * description screen. onCreate binds the views, registers a receiver for the finish broadcast,
 * installs the adapter, and then requests the team list for the city id carried in the incoming
 * personalInfo. The response callback turns each team into an unchecked row in diseases, in the
 * same order as teamList. That shared order lets a checked row at index i be read back as
 * teamList.get(i). The next button collects the checked rows, writes the first team id into
 * personalInfo and starts DocTeamDescActivity with it.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.ChronicDisease;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.PersonalInfo;
import com.jalroro.www.handsetmonitor.bean.TeamList;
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
import retrofit2.Response;

public class TeamListActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_chronic_disease)
    ListView lvChronicDisease;
    /**
     * Rows the adapter shows. loadTeamList creates the list empty, and only teamCallback fills it.
     */
    List<ChronicDisease> diseases;
    private FinishReceiver finishReceiver;
    private PersonalInfo personalInfo;
    /**
     * Teams parsed from the server. collectSelectedTeams reads this list by the same index as
     * diseases.
     */
    private List<TeamList> teamList;
    /**
     * Single-choice list: a click unchecks the previously checked row, so at most one row stays
     * checked. Rows are compared as objects, so two teams with the same name are still told
     * apart.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        //最后一次选中的
        private ChronicDisease lastChecked = new ChronicDisease();

        public ChronicDisease getDiseaseAt(int position) {

            return diseases.get(position);
        }

        @Override
        public int getCount() {
            // setupListView installs the adapter before loadTeamList creates diseases, so the list
            // can be drawn while diseases is still null; that case counts as zero rows.
            return diseases == null ? 0 : diseases.size();
        }

        @Override
        public Object getItem(int position) {

            return getDiseaseAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position; rows carry no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.create(convertView, context,
                    R.layout.item_chronic_disease);
            final CheckBox box = holder.findViewByIdAs(R.id.cb_item, CheckBox.class);
            ChronicDisease disease = diseases.get(position);

            box.setChecked(disease.isChecked);
            box.setText(disease.name);
            // Drawing a checked row records it as lastChecked, so a later click on another row can
            // clear it. The record only changes when getView binds a checked row.
            if (disease.isChecked) {
                lastChecked = disease;
                box.setTextColor(UiUtil.getColor2(R.color.green));
            } else {
                box.setTextColor(UiUtil.getColor2(android.R.color.black));
            }
            // Copied into a final local so the click listener can update this row's model.
            final ChronicDisease diseaseTemp = disease;
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time onClick runs, the CheckBox has already toggled itself, so its
                    // state is copied into the model. Example: with row A as lastChecked, a click
                    // on row B sets B true and A false, and the redraw paints B green and records
                    // B. A second click on B leaves lastChecked equal to B, so B simply becomes
                    // unchecked and no row is selected.
                    diseaseTemp.isChecked = box.isChecked();
                    // Until a row is drawn checked, lastChecked is a placeholder outside the list.
                    if (lastChecked != diseaseTemp) {
                        lastChecked.isChecked = false;
                    }
                    // The redraw re-runs getView for the visible rows, which repaints the colours
                    // from the model and moves lastChecked to the newly checked row.
                    notifyDataSetChanged();
                }
            });
            return holder.itemView;
        }
    };
    private List<Integer> selectedTeamIds;
    /**
     * Handles the end of the team-list request. A network failure shows a toast. A null response
     * or body is ignored. A result whose status is false is dropped without any message.
     */
    private retrofit2.Callback<ResponseBody> teamCallback = new retrofit2.Callback<ResponseBody>() {

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            UiUtil.showToast("请检查网络", false);

        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response == null || response.body() == null) {
                return;
            }
            HttpReslut result = HandsetUtil.parseHttpResult(response);
            if (result.isStatus()) {
                // The result text is a JSON object, and its "list" field holds the team array.
                String list = JSONArray.parseObject(result.getResult()).getString("list");
                teamList = JSON.parseArray(list, TeamList.class);
                DebugLog.log("dev", "onResponse: "+String.valueOf(teamList));
                // Each team becomes an unchecked row named after the team, appended in teamList
                // order so the indexes of the two lists line up.
                for (int i = 0; i < teamList.size(); i++){
                    ChronicDisease disease = new ChronicDisease();
                    disease.name = teamList.get(i).getTeamname();
                    disease.isChecked = false;
                    diseases.add(disease);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Views are set up before the request is sent, so the adapter is already installed when the
     * callback calls notifyDataSetChanged.
     */
    private void initAll() {
        registerFinishReceiver();
        initViews();
        loadTeamList();
    }

    /**
     * The receiver is built around this activity and listens for the "activity_finish" action.
     * onDestroy unregisters it.
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter filter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, filter);
    }

    private void loadTeamList() {
        // Created before the request goes out, so the callback has a list to append to.
        diseases = new ArrayList<>();
        // The intent must carry personalInfo with a basicAddress; otherwise reading cityid throws.
        personalInfo = getIntent().getParcelableExtra("personalInfo");
        String cityid = personalInfo.basicAddress.cityid;
        HttpMethods.getInstance().findDoctorTeamList(teamCallback, 1, 20, cityid);
    }



    private void initViews() {
        setTitleText();
        setupListView();
    }

    private void setupListView() {
        HandsetUtil.setListEmptyView(context, lvChronicDisease);
        lvChronicDisease.setAdapter(adapter);
    }

    private void setTitleText() {
        tvTitle.setText("选择医生工作室");
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        collectSelectedTeams();
        // An empty selection, including a press before the list has loaded, only shows a prompt
        // and keeps the user on this screen.
        if (selectedTeamIds.size() == 0){
            UiUtil.showToast("请选择医生工作室", false);
        }else {
            Intent intent = new Intent(context, DocTeamDescActivity.class);
            // Only the first checked team is forwarded. The single-choice adapter keeps at most
            // one checked row.
            personalInfo.teamid = selectedTeamIds.get(0);
            intent.putExtra("personalInfo", personalInfo);
            DebugLog.log("dev", "OnClick: "+personalInfo);
            startActivity(intent);
        }
    }

    private void collectSelectedTeams() {
        selectedTeamIds = new ArrayList<>();
        for (int i = 0; i < diseases.size(); i++) {
            if (diseases.get(i).isChecked) {
                // Index i points into teamList because each row in diseases was built from the
                // team at the same index.
                selectedTeamIds.add(teamList.get(i).getTeamid());
            }
        }
        // Shows the collected team ids as a toast each time the button is pressed.
        UiUtil.showToast(selectedTeamIds.toString(), false);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_team);
        // Binding has to come before initAll, because initViews writes to tvTitle and
        // lvChronicDisease.
        ButterKnife.bind(this);
        initAll();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerFinishReceiver in onCreate.
        unregisterReceiver(finishReceiver);
    }
}
