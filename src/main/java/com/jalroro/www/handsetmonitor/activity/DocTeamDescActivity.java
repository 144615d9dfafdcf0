/*
 * Lets the user pick a doctor from a team, then submits the user's full profile to the server.
 * loadTeams reads a PersonalInfo from the launching intent and requests that team's doctors.
 * teamCallback turns each returned TeamDetail into a list row holding the doctor's real name, so
 * diseases and teamDetails line up by index. On the button tap, collectSelectedDoctors maps
 * checked rows back to doctor ids, and the first id is submitted with the profile fields.
 * submitCallback opens the login screen when the status is true and shows the server's message
 * whenever the HTTP call succeeded.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.BasicAddress;
import com.jalroro.www.handsetmonitor.bean.ChronicDisease;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.bean.Item;
import com.jalroro.www.handsetmonitor.bean.PersonalInfo;
import com.jalroro.www.handsetmonitor.bean.TeamDetail;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.ViewHolder;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocTeamDescActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_chronic_disease)
    ListView lvChronicDisease;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * Doctors as returned by the server; index i matches row i of diseases, and
     * collectSelectedDoctors relies on this.
     */
    private List<TeamDetail> teamDetails;
    private PersonalInfo personalInfo;
    /**
     * Rows for the list; each ChronicDisease here serves only as a name and checked-flag holder
     * for one doctor.
     */
    List<ChronicDisease> diseases;
    private List<Integer> doctorIds;


    /**
     * Adapter over diseases; selected remembers the last checked row it has drawn and is used to
     * uncheck that row when another is clicked.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        // 每次只能选择一项
        ChronicDisease selected = new ChronicDisease();

        public ChronicDisease getDisease(int pos) {
            return diseases.get(pos);
        }

        @Override
        public int getCount() {
            return diseases == null ? 0 : diseases.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = ViewHolder.create(convertView, context,
                    R.layout.item_chronic_disease);
            final CheckBox checkBox = holder.findViewByIdAs(R.id.cb_item,
                    CheckBox.class);
            final ChronicDisease chronicDisease = diseases.get(position);
            checkBox.setChecked(chronicDisease.isChecked);
            checkBox.setText(chronicDisease.name);

            // A checked row becomes the remembered selection as soon as it is drawn, and it is
            // shown in green; all other rows are shown in black.
            if (chronicDisease.isChecked) {
                selected = chronicDisease;
                checkBox.setTextColor(UiUtil.getColor2(R.color.green));
            } else {
                checkBox.setTextColor(UiUtil
                        .getColor2(android.R.color.black));
            }

            // A click stores the box's new state, unchecks the remembered row if its name differs,
            // and redraws the list. The redraw then makes the clicked row the selection if it is
            // checked. For example, with Li checked, tapping Wang leaves only Wang checked.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chronicDisease.isChecked = checkBox.isChecked();
                    if (selected.name != null
                            && !selected.name.equals(chronicDisease.name)) {
                        selected.isChecked = false;
                    }
                    notifyDataSetChanged();

                }
            });

            return holder.itemView;
        }
    };

    private Callback<ResponseBody> teamCallback = new Callback<ResponseBody>() {
         @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
            // Only a result with a true status is read; its JSON payload is expected to carry the
            // doctors under "list".
            if(httpReslut.isStatus()){
                JSONObject jsonObject = JSON.parseObject(httpReslut.getResult());
                String list = jsonObject.getString("list");
                teamDetails=JSON.parseArray(list,TeamDetail.class);
                // A missing or empty list returns early, leaving diseases empty and the list
                // unchanged.
                if (teamDetails==null || teamDetails.size()==0){
                    return;
                }
                DebugLog.log("DocTeamDescActivity", "onResponse: "+String.valueOf(teamDetails));
                // Each doctor becomes an unchecked row named by realname, appended in server order
                // so the indices stay aligned with teamDetails.
                for (int i=0;i<teamDetails.size();i++){
                    ChronicDisease chronicDisease = new ChronicDisease();
                    chronicDisease.name = teamDetails.get(i).realname;
                    chronicDisease.isChecked = false;
                    diseases.add(chronicDisease);

                }
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            UiUtil.showToast("请检查网络", false);
        }
    };
    private Callback<ResponseBody> submitCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // The progress dialog shown in onClick is dismissed first, in both onResponse and
            // onFailure.
            UiUtil.dismissProgress();
            if(response.isSuccessful()){
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                // On a true status, the login screen is opened and this screen is finished; the
                // server's message is toasted whether the status is true or false.
                if(httpResponse.getStatus()){
                    //添加成功后返回登录界面
                    SpUtil.getString2("user_phone");
                    Intent intent=new Intent(DocTeamDescActivity.this.context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                UiUtil.showToast(httpResponse.getMsg(), false);
            }
        }



        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            UiUtil.dismissProgress();
            UiUtil.showToast("服务器出错", false);
        }
    };

    private void initData() {
        initViews();
        loadTeams();
    }

    private void loadTeams() {
        // diseases is reset before the request so the rows built from the response start at index
        // 0, matching teamDetails.
        diseases = new ArrayList<>();
        personalInfo = getIntent().getParcelableExtra("personalInfo");
        int teamid = personalInfo.teamid;
        HttpMethods.getInstance().findDoctorTeamDetails(teamCallback,teamid,1,10);
    }

    private void initViews() {
        setTitleText();
        setupList();
    }

    private void setupList() {
        btnNext.setText("完成");
        HandsetUtil.setListEmptyView(context, lvChronicDisease);
        // The adapter is attached once; later changes to diseases reach the list through
        // notifyDataSetChanged.
        lvChronicDisease.setAdapter(adapter);
    }

    private void setTitleText() {
        tvTitle.setText("选择医生");
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // doctorIds is rebuilt on every tap, so an empty result means no row is currently checked.
        collectSelectedDoctors();
        if(doctorIds.size()==0){
            UiUtil.showToast("请选择医生",false);
            return;
        }else {
            //关闭选择页面
            Intent close = new Intent();
            close.setAction("activity_finish");
            sendBroadcast(close);

            //提交所有信息
            //性别,生日,身高(cm),体重(斤),手机号码,身份证号,姓名,过敏史,慢病史,地址,团队id,医生id
            personalInfo.doctorid = doctorIds.get(0);
            String sex = personalInfo.basicInfo.getSex();
            // The birthday is built from year and month with the day fixed at 10 and no padding;
            // for example, year 1990 and month 5 give "1990-5-10".
            String birthday = personalInfo.basicInfo.getYear()+"-"+personalInfo.basicInfo.getMonth()+"-10";
            String height = personalInfo.basicInfo.getHeight() + "" ;
            // The weight is doubled before sending; for example, a weight of 60 is sent as 120.
            String weight = personalInfo.basicInfo.getWeight()*2 + "" ;
            String telephone = personalInfo.basicInfo.getTelephone();
            String certificatecode = personalInfo.basicInfo.getCertificatecode();
            String realname = personalInfo.basicInfo.getNickName();
            ArrayList<Item> allergichistory = personalInfo.allergichistory;
            ArrayList<Item> prevalence = personalInfo.prevalence;
            BasicAddress address = personalInfo.basicAddress;
            int teamid = personalInfo.teamid;
            int doctorid = personalInfo.doctorid;
            // This progress dialog is dismissed in both branches of submitCallback.
            UiUtil.showProgress(context, null, "加载中...", 0);
            HttpMethods.getInstance().submitPatientProfile(submitCallback,sex,birthday,height,weight
            ,allergichistory,prevalence,address,teamid,doctorid,certificatecode,telephone,realname);
            DebugLog.log("DocTeamDescActivity", "OnClick: "+personalInfo);
        }

    }

    /**
     * Walks diseases and takes the doctorid at the same index of teamDetails; for example, rows
     * [unchecked, checked] give [teamDetails.get(1).doctorid]. The collected ids are also shown in
     * a toast.
     */
    private void collectSelectedDoctors() {
        doctorIds = new ArrayList<>();
        for (int i=0;i<diseases.size();i++){
            if(diseases.get(i).isChecked){
                doctorIds.add(teamDetails.get(i).doctorid);
            }
        }
        UiUtil.showToast(doctorIds.toString(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_team);
        ButterKnife.bind(this);
        // Views are bound before initData, because initViews sets text and the adapter on them.
        initData();
    }



}
