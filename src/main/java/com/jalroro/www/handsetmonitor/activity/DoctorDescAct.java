/*
 * Shows the profile of a nurse, doctor or doctor studio handed over by the previous screen and
 * lets the user apply to join it. onCreate inflates the layout and binds the views, then
 * populateInfo reads the int extra start_from (1 nurse, 2 doctor, 3 studio) and the Parcelable
 * extra info, stores it in the matching field, and fills the text views and avatar. The save
 * button's onClick reuses startFrom and that stored object to pick an HttpMethods request.
 * responseCallback reports the result, updates chat state for doctors and closes the screen on
 * success. startFrom and the three object fields are the state these steps share.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.CDocStudio;
import com.jalroro.www.handsetmonitor.bean.Doctor;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.Nurse;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.jalroro.www.handsetmonitor.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能: 医生说明
 */
public class DoctorDescAct extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; they are null before that call.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.circle_imageview)
    CircleImageView circleImageview;
    @Bind(R.id.tv_realname)
    TextView tvRealname;
    @Bind(R.id.tv_title_doc)
    TextView tvTitleDoc;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.tv_birthdate)
    TextView tvBirthdate;
    @Bind(R.id.tv_addr)
    TextView tvAddr;
    @Bind(R.id.tv_tele)
    TextView tvTele;
    @Bind(R.id.tv_introduction)
    TextView tvIntroduction;
    //上一页面传过来的数据
    private int startFrom;
    /**
     * populateInfo assigns only the field that matches startFrom, and onClick and responseCallback
     * read that same field, so the other two stay null.
     */
    private Doctor doctor;
    private CDocStudio docStudio;
    private Nurse nurse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_desc);
        // Binding must follow setContentView and come before populateInfo, which writes into the
        // bound views.
        ButterKnife.bind(this);

        populateInfo();
    }

    /**
     * 初始化数据信息
     */
    private void populateInfo() {
        Intent intent = getIntent();
        // With no start_from extra the value is -1, so no branch runs, the views keep their layout
        // content, and onClick's switch falls to default.
        startFrom = intent.getIntExtra("start_from", -1);
        DebugLog.log("pwj", "init: "+startFrom);
        // 护士
        if (startFrom == 1) {
            nurse = intent.getParcelableExtra("info");
            // 标题
            tvTitle.setText(nurse.getRealname());
            // 头像
            if(!TextUtils.isEmpty(nurse.getHeadpic())){
                // TextUtils.isEmpty treats null and empty alike. A non-empty URL is loaded by
                // Picasso with pic_nurse shown until the image arrives; otherwise the local image
                // is set directly.
                Picasso.with(context).load(nurse.getHeadpic()).placeholder(R.mipmap.pic_nurse).into(circleImageview);
            }else {
                circleImageview.setImageResource(R.mipmap.pic_nurse);
            }
            // 姓名
            tvRealname.setText(nurse.getRealname());
            // 职称
            tvTitleDoc.setText(nurse.getTitle());
            // 所在单位
            tvUnit.setText(nurse.getUnit());
            // 生日
            String birthDate = getResources().getString(R.string.birthdate);
            // split(" ")[0] keeps only the text before the first space, so a value such as "a b"
            // becomes "a", dropping any time part after a date. The result fills the birthdate
            // format string.
            tvBirthdate.setText(String.format(birthDate, nurse.getBirthdate().split(" ")[0]));
            // 服务地址
            String address = getResources().getString(R.string.address);
            // The address is passed through HandsetUtil.removeDigitsAndSymbols before it is
            // inserted into the address template.
            tvAddr.setText(String.format(address, HandsetUtil.removeDigitsAndSymbols(nurse.getServiceaddress())));
            // 个人简介
            String introduction = getResources().getString(R.string.introduction);
            tvIntroduction.setText(String.format(introduction, nurse.getIntroduction()));
            // 电话
            String telephone = getResources().getString(R.string.telephone);
            tvTele.setText(String.format(telephone, nurse.getTelephone()));
        }
        // 医生
        else if (startFrom == 2) {
            doctor = intent.getParcelableExtra("info");
            Log.d("DoctorDescAct", "doctor:" + doctor);
            // 标题
            tvTitle.setText(doctor.getRealname());
            // 头像
            if(!TextUtils.isEmpty(doctor.getHeadpic())){
                Picasso.with(context).load(doctor.getHeadpic()).placeholder(R.mipmap.pic_doc).into(circleImageview);
            } else {
                circleImageview.setImageResource(R.mipmap.pic_doc);
            }
            // 姓名
            tvRealname.setText(doctor.getRealname());
            // 职称
            tvTitleDoc.setText(doctor.getTitle());
            // 所在单位
            tvUnit.setText(doctor.getUnit());
            // 生日
            String birthDate = getResources().getString(R.string.birthdate);
            tvBirthdate.setText(String.format(birthDate, doctor.getBirthdate().split(" ")[0]));
            // 服务地址
            String address = getResources().getString(R.string.address);
            // Doctors read getAddress, while nurses and studios read getServiceaddress.
            tvAddr.setText(String.format(address, HandsetUtil.removeDigitsAndSymbols(doctor.getAddress())));
            // 个人简介
            String introduction = getResources().getString(R.string.introduction);
            tvIntroduction.setText(String.format(introduction, doctor.getIntroduction()));
            // 电话
            String telephone = getResources().getString(R.string.telephone);
            tvTele.setText(String.format(telephone, doctor.getTelephone()));
        }
        // 医生工作室
        else if (startFrom == 3) {
            docStudio = intent.getParcelableExtra("info");
            // 标题
            tvTitle.setText(docStudio.getRealname());
            // 头像
            if(!TextUtils.isEmpty(docStudio.getHeadpic())){
                Picasso.with(context).load(docStudio.getHeadpic()).placeholder(R.mipmap.pic_comm_doc).into(circleImageview);
            }else {
                circleImageview.setImageResource(R.mipmap.pic_comm_doc);
            }
            // 姓名
            tvRealname.setText(docStudio.getRealname());
            // 职称
            tvTitleDoc.setText(docStudio.getTitle());
            // 所在单位
            tvUnit.setText(docStudio.getUnit());
            // 生日
            String birthDate = getResources().getString(R.string.birthdate);
            tvBirthdate.setText(String.format(birthDate, docStudio.getBirthdate().split(" ")[0]));
            // 服务地址
            String address = getResources().getString(R.string.address);
            tvAddr.setText(String.format(address, HandsetUtil.removeDigitsAndSymbols(docStudio.getServiceaddress())));
            // 个人简介
            String introduction = getResources().getString(R.string.introduction);
            tvIntroduction.setText(String.format(introduction, docStudio.getIntroduction()));
            // 电话
            String telephone = getResources().getString(R.string.telephone);
            // The studio bean's telephone getter is spelled getTelphone.
            tvTele.setText(String.format(telephone, docStudio.getTelphone()));
        }
    }

    @OnClick(R.id.btn_save)
    public void onClick() {
        // When MyApplication.logoutType is "0", no request is sent; only a toast appears saying
        // the feature is not open to guardian mode.
        if(MyApplication.logoutType.equals("0")){
            UiUtil.showToast("该功能不对监护模式开放", false);
        }else{
            switch (startFrom){
                case 1:
                    // Each type sends different ids: the nurse's teamid field, the doctor's team,
                    // doctor and level ids, or the studio's userid. All three share
                    // responseCallback.
                    HttpMethods.getInstance().applyNurseTeam(responseCallback, nurse.teamid);
                    break;
                case 2:
                    HttpMethods.getInstance().applyDoctorTeam(responseCallback, doctor.getTeamid(), doctor.getDoctorid(), doctor.getLevelid());
                    DebugLog.log("pwj", "onClick: " + doctor.getTeamid() + doctor.getDoctorid());
                    break;
                case 3:
                    HttpMethods.getInstance().applyDocStudio(responseCallback, docStudio.getUserid());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One callback serves all three request kinds and branches on startFrom, which must still hold
     * the value set in populateInfo.
     */
    private Callback<ResponseBody> responseCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Any transport failure only shows a network error toast, and the screen stays open.
            UiUtil.showToast("网络错误", false);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A missing response or response body is ignored without any message.
            if(response != null && response.body() != null){
                HttpReslut reslut = HandsetUtil.parseHttpResult(response);
                if(reslut.isStatus()){
                    if(startFrom == 2){
                        // This runs only after a doctor application. The doctor's id, converted to
                        // a string, and the doctor's name become the current chat target in
                        // MyApplication and are persisted under toChatUserId and toChatUserName.
                        MyApplication.userId = doctor.getDoctorid() + "";
                        MyApplication.userName = doctor.getRealname();

                        // 保存到sp
                        SpUtil.putValue("toChatUserId", doctor.getDoctorid() + "");
                        SpUtil.putValue("toChatUserName", doctor.getRealname());
                    }

                    UiUtil.showToast(reslut.getMsg(), false);

                    // The activity_finish broadcast goes out for nurse and doctor applications but
                    // not for studios.
                    if(startFrom == 2 || startFrom == 1){
                        Intent intent = new Intent("activity_finish");
                        sendBroadcast(intent);
                    }

                    // Every successful result closes this screen after the server message is
                    // shown.
                    finish();


                } else {
                    // On a false status the server's message is shown and the page remains open
                    // for another try.
                    UiUtil.showToast(reslut.getMsg(), false);
                }
            }
        }
    };
}
