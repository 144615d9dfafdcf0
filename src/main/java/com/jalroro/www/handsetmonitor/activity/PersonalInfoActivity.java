/*
 * Shows the signed-in user's health profile and lets the user edit it field by field. loadInfo
 * requests the profile, and infoCallback parses it into healthInfo and calls fillInfo to render
 * it. Each picker or returning edit screen changes healthInfo in place. Picker edits then call
 * saveInfo, which uploads the whole profile. healthInfo is the shared state behind every step, so
 * no picker may be used before a successful load has set it.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.AddrInfo;
import com.jalroro.www.handsetmonitor.bean.BasicAddress;
import com.jalroro.www.handsetmonitor.bean.HealthInfo;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.widget.FlowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 个人资料
 **/
public class PersonalInfoActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView                       tvTitle;
    @Bind(R.id.tv_name)
    TextView                       tvName;
    @Bind(R.id.tv_sex)
    TextView                       tvSex;
    @Bind(R.id.tv_tele)
    TextView                       tvTele;
    @Bind(R.id.tv_addr)
    TextView                       tvAddr;
    @Bind(R.id.tv_date)
    TextView                       tvDate;
    @Bind(R.id.tv_cert)
    TextView                       tvCert;
    @Bind(R.id.tv_height)
    TextView                       tvHeight;
    @Bind(R.id.tv_weight)
    TextView                       tvWeight;
    @Bind(R.id.tv_chronic)
    TextView                       tvChronic;
    @Bind(R.id.fl_chronic)
    FlowLayout                     flChronic;
    @Bind(R.id.tv_allergy)
    TextView                       tvAllergy;
    @Bind(R.id.fl_allergy)
    FlowLayout                     flAllergy;
    /**
     * layoutLoading, ivNodata, tvLoading, viewDiv and rlNetError together form the loading, empty
     * and error overlay. loadInfo and infoCallback toggle them as a group.
     */
    @Bind(R.id.layout_loading)
    RelativeLayout                 layoutLoading;
    @Bind(R.id.iv_nodata)
    ImageView                      ivNodata;
    @Bind(R.id.tv_loading)
    TextView                       tvLoading;
    @Bind(R.id.view_div)
    View                           viewDiv;
    @Bind(R.id.rl_net_error)
    RelativeLayout                 rlNetError;
    @Bind(R.id.tv_waistline)
    TextView                       tvWaistline;
    @Bind(R.id.tv_hipline)
    TextView                       tvHipline;
    @Bind(R.id.tv_abo_bloodtype)
    TextView                       tvAboBloodtype;
    @Bind(R.id.tv_rh_bloodtype)
    TextView                       tvRhBloodtype;
    /**
     * One shared instance serves the sex picker and every numeric or blood-type picker. A new
     * picker is built only when none is showing, so repeated taps never stack two dialogs.
     */
    private OptionsPickerView optionPicker;
    /**
     * The birth-date picker follows the same rule: rebuilt on each open, but only when none is
     * currently showing.
     */
    private TimePickerView         timePicker;
    /**
     * Holds the server profile after a successful load. The pickers and onActivityResult change
     * it, and saveInfo sends all of its fields on every save.
     */
    private HealthInfo             healthInfo;
    /**
     * allergyList and prevalenceList are taken from healthInfo in fillInfo and replaced from
     * edit-screen results. The show*Tags methods render them.
     */
    private List<HealthInfo.Bean> allergyList;
    private List<HealthInfo.Bean> prevalenceList;
    /**
     * Formats as "yyyy-MM-dd", the same pattern parseDate reads, so text written to tvDate can be
     * parsed back when the picker reopens.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
    /**
     * Returns null when the text does not match "yyyy-MM-dd"; the exception is only printed.
     * Callers get null rather than an error.
     */
    private Date parseDate(String dateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date=null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Sets the titles, then either shows the error overlay or starts the profile request. Its
     * result arrives asynchronously in infoCallback.
     */
    private void loadInfo(){
        tvTitle.setText("个人资料");
        tvLoading.setText("个人资料");

        // The request is skipped both when there is no network and when HandsetUtil reports
        // network checking disabled. Either case leaves the error overlay with its reconnect
        // button visible.
        if (!HandsetUtil.isNetworkAvailable(getApplicationContext()) || !HandsetUtil.isNetworkCheckEnabled()) {
            rlNetError.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            viewDiv.setVisibility(View.VISIBLE);
            return;
        }

        layoutLoading.setVisibility(View.VISIBLE);
        tvLoading.setVisibility(View.VISIBLE);
        viewDiv.setVisibility(View.VISIBLE);
        // Only the loading overlay is shown here; infoCallback hides it again on every outcome.
        HttpMethods.getInstance().getBasicinfo(infoCallback);
    }
    /**
     * pos preselects the current value: 0 for "男", 1 for "女". On selection the label, healthInfo's
     * sex and the server copy (through saveInfo) are all updated.
     */
    private void showSexPicker(int pos, final TextView tv){
        if(optionPicker==null||!optionPicker.isShowing()){
            optionPicker = new OptionsPickerView<>(this);
            final ArrayList<String> items = new ArrayList<>();
            items.add("男");
            items.add("女");
            optionPicker.setPicker(items);
            optionPicker.setCyclic(false);
            optionPicker.setTitle("修改性别");
            optionPicker.setCancelable(true);
            optionPicker.setSelectOptions(pos);
            optionPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    // options1 indexes the two-item list built above, so it maps straight to the
                    // chosen text.
                    String text = items.get(options1);
                    tv.setText(text);
                    healthInfo.setSex(text);
                    saveInfo();
                }
            });
            optionPicker.show();
        }
    }
   /**
    * type selects which healthInfo setter gets the choice: 1 weight, 2 stature, 3 hip, 4
    * waistline, 5 ABO and 6 RH blood type. tag is the unit suffix that is stripped from the
    * current label and added back after selection.
    */
   private void showOptionPicker(Activity ctx, final ArrayList<String> items, String title, final TextView tv,final String tag,final int type){
       if (optionPicker == null || !optionPicker.isShowing()) {
           optionPicker = new OptionsPickerView<>(ctx);

           // 原本的内容
           final String text = tv.getText().toString().replace(tag, "");

           optionPicker.setPicker(items);
           optionPicker.setCyclic(false);
           optionPicker.setTitle(title);
           optionPicker.setCancelable(true);
           // The current label without its unit picks the starting row. For example, tvHeight
           // "170cm" gives "170", which sits at position 20 of the 150-to-220 list.
           optionPicker.setSelectOptions(UiUtil.indexOfString(items,text));
           optionPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
               @Override
               public void onOptionsSelect(int options1, int options2, int options3) {
                   String s = items.get(options1);

                   switch (type){
                       case 1:
                           // The weight list holds only integers, so parsing succeeds. The value
                           // stored is twice the number picked: picking 60 stores "120", and
                           // fillInfo later shows 120/2 = 60kg.
                           int weight=Integer.valueOf(s);
                           healthInfo.setWeight(String.valueOf(weight*2));
                           break;
                       case 2:
                           healthInfo.setStature(s);
                           break;
                       case 3:
                           healthInfo.setHip(String.valueOf(s));
                           break;
                       case 4:
                           healthInfo.setWaistline(String.valueOf(s));
                           break;
                       case 5:
                           healthInfo.setAbo_bloodtype(s);
                           break;
                       case 6:
                           healthInfo.setRh_bloodtype(s);
                           break;
                   }
                   saveInfo();
                   // The label gets the number the user picked plus the unit, not the doubled
                   // stored weight.
                   tv.setText(s+tag);
               }
           });
           optionPicker.show();
       }
   }
   /**
    * Appends one rounded white-text label with 5dp margins on every side. It never clears existing
    * children, so callers must remove old tags first.
    */
   private void addTag(FlowLayout f, String s){
        TextView tv=new TextView(context);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        int px=UiUtil.dipToPx(5);
        params.setMargins(px,px,px,px);



        tv.setLayoutParams(params);
        tv.setTextColor(UiUtil.getColor2(android.R.color.white));
        tv.setBackgroundResource(R.drawable.bg_round_rect);
        tv.setText(s);
        f.addView(tv);

   }
    /**
     * Renders healthInfo into the labels. Empty or "0" measurements show the "请输入" prompt instead
     * of a number with its unit.
     */
    private void fillInfo(){

        tvName.setText(healthInfo.getRealname());

        tvSex.setText(healthInfo.getSex());
        tvTele.setText(healthInfo.getRelativetelphone());

        String hip=healthInfo.getHip();
        // Hip and waist are handled the same way: a missing value or "0" counts as not entered.
        if(TextUtils.isEmpty(hip)||hip.equals("0")){
            tvHipline.setText("请输入");
        }else{
            tvHipline.setText(healthInfo.getHip()+"cm");
        }

        String waist=healthInfo.getWaistline();
        if(TextUtils.isEmpty(waist)||waist.equals("0")){
            tvWaistline.setText("请输入");
        }else{
            tvWaistline.setText(healthInfo.getWaistline()+"cm");
        }

        tvAboBloodtype.setText(healthInfo.getAbo_bloodtype());
        tvRhBloodtype.setText(healthInfo.getRh_bloodtype());

        String date=healthInfo.getBirthdate();
        // Only the part before the first space is shown. A value shaped like "yyyy-MM-dd HH:mm:ss"
        // keeps just its date part, which parseDate can read.
        String[] spl=date.split(" ");
        tvDate.setText(spl[0]);
        // A certificate code of "0" counts as not entered.
        tvCert.setText(healthInfo.getCertificatecode().equals("0")?"请输入":healthInfo.getCertificatecode());

        String height=TextUtils.isEmpty(healthInfo.getStature())?"0":healthInfo.getStature();
        // An empty stature is mapped to "0" first, so it also shows the prompt; otherwise it
        // shows, for example, "170cm".
        tvHeight.setText(height.equals("0")?"请输入":healthInfo.getStature()+"cm");

        // The stored weight is halved with integer division: "131" shows as 65kg, and an empty
        // value or "0" shows the prompt.
        int weight=TextUtils.isEmpty(healthInfo.getWeight())?0:Integer.valueOf(healthInfo.getWeight())/2;
        tvWeight.setText(weight==0?"请输入":weight+"kg");

        prevalenceList=healthInfo.getPrevalence();
        allergyList=healthInfo.getAllergichistory();

        // Both tag groups are filled from the lists just read. Since addTag only appends, calling
        // fillInfo twice would duplicate tags.
        showChronicTags();

        showAllergyTags();
    }

    /**
     * 显示慢性病
     */
    private void showChronicTags(){
        Log.e("zzzz疾病",String.valueOf(prevalenceList));
        // 判断是否为空或首项为 Id 为 -1 的占位项
        if ((prevalenceList==null||prevalenceList.size()==0)||prevalenceList.get(0).getId()==-1) {
            // A single "无" tag is shown for no entries, and also when the list holds the id -1
            // placeholder.
            addTag(flChronic, "无");
        }else {
            // One tag is added per entry, in list order, using each entry's name.
            for(HealthInfo.Bean bean : prevalenceList){
                addTag(flChronic,bean.getName());
            }
        }
    }
    /**
     * 显示过敏
     */
    private void showAllergyTags(){
        Log.e("zzzz过敏",String.valueOf(allergyList));
        // 判断是否为空或首项为 Id 为 -1 的占位项
        if ((allergyList==null||allergyList.size()==0)||allergyList.get(0).getId()==-1) {
            addTag(flAllergy, "无");
        }else {
            for(HealthInfo.Bean bean : allergyList){
                addTag(flAllergy,bean.getName());
            }
        }
    }

    /**
     * 将个人信息同步至服务器
     */
    private void saveInfo(){
        // The progress dialog is dismissed in both callbacks. A response with no body ends
        // silently with no toast.
        UiUtil.showProgress(this,null,"正在保存中...",0);

        BasicAddress addr=new BasicAddress();
        // The address is split into its province, city, country and street ids by HandsetUtil; the
        // detail line comes from healthInfo separately.
        AddrInfo addrInfo = HandsetUtil.parseAddrInfo(healthInfo.getAddress());
        addr.provinceid=addrInfo.provinceid;
        addr.cityid=addrInfo.cityid;
        addr.countryid=addrInfo.countryid;
        addr.streetid=addrInfo.streetid;
        addr.detail=healthInfo.getDetail();

        HttpMethods.getInstance().submitHealthProfile(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                UiUtil.dismissProgress();
                if(response==null||response.body()==null){
                    return;
                }
                HttpReslut httpReslut= HandsetUtil.parseHttpResult(response);

                DebugLog.log("pwj", "onResponse: "+httpReslut);
                if(httpReslut.isStatus()){
                    UiUtil.showToast("修改成功",false);
                    // Only after a successful save is the sex copied into
                    // MyApplication.userSex.
                    MyApplication.userSex = healthInfo.getSex();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UiUtil.dismissProgress();
                DebugLog.log("pwj", "onFailure: "+t);
            }
        },healthInfo.getSex(),healthInfo.getHip(),healthInfo.getWaistline(),healthInfo.getAbo_bloodtype(),healthInfo.getRh_bloodtype(),healthInfo.getBirthdate(),
                healthInfo.getStature(),healthInfo.getWeight(),healthInfo.getAllergichistory(),healthInfo.getPrevalence(),addr,healthInfo.getTeamid(),
                healthInfo.getDoctorid(),healthInfo.getCertificatecode(),healthInfo.getRelativetelphone(),healthInfo.getRealname());
    }
    /**
     * time is the current tvDate text. When it is empty, the picker opens on today, and the year
     * range is limited to 1900 through 2100.
     */
    public void showDatePicker(String time, final TextView tv){
        if(timePicker==null||!timePicker.isShowing()){
            timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            Date date;
            if(!TextUtils.isEmpty(time)){
                // A string that does not match "yyyy-MM-dd" leaves date null before it reaches
                // setTime.
                date = parseDate(time);
            }else{
                //默认设置为当前日期
                date = new Date();
            }
            //控制时间范围
            timePicker.setRange(1900,2100);

            timePicker.setTime(date);
            timePicker.setCyclic(false);
            timePicker.setTitle("请选择时间");
            timePicker.setCancelable(true);
            timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date t) {
                    // The same "yyyy-MM-dd" text goes to the label and to healthInfo, so the next
                    // open parses it back unchanged.
                    String dateText=formatDate(t);
                    tv.setText(dateText);
                    healthInfo.setBirthdate(formatDate(t));
                    saveInfo();
                }
            });
            timePicker.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode 0 comes from the allergy and chronic-disease screens, which return
        // resultCode 11 or 12. requestCode 1 comes from InfoEditActivity, whose result codes 101,
        // 102 and 103 match the start_from values sent in onClick(View).
        if(requestCode==0){
            DebugLog.log("pwj", "onActivityResult: "+requestCode + resultCode);

            if(resultCode==11){
                // removeViews(1, count - 1) removes every tag except the first child. With 4
                // children it removes 3, starting at index 1. showAllergyTags then appends the new
                // tags after that first child.
                flAllergy.removeViews(1, flAllergy.getChildCount() - 1);
                if(data==null){
                    // With no returned data the list is emptied, so the redraw shows the single
                    // "无" tag. No saveInfo call follows here.
                    allergyList.clear();
                }else {
                    allergyList=data.getParcelableArrayListExtra("data_allerg");
                    healthInfo.setAllergichistory(allergyList);
                    Log.e("bing返回", healthInfo.toString());
                    DebugLog.log("pwj", "onActivityResult: " + allergyList);
                }
                showAllergyTags();
            }else if(resultCode==12){
                flChronic.removeViews(1, flChronic.getChildCount() - 1);
                if(data==null){
                    prevalenceList.clear();
                }else {
                    prevalenceList=data.getParcelableArrayListExtra("data_prevalence");
                    healthInfo.setPrevalence(prevalenceList);

                    Log.e("bing返回", healthInfo.toString());
                    DebugLog.log("pwj", "onActivityResult: " + prevalenceList);
                }
                showChronicTags();
            }
        }else if(requestCode==1){
            if(data==null){
                return;
            }
            // healthInfo is replaced by the returned profile for any result code. The switch below
            // then refreshes only the one label that matches the edited field.
            healthInfo= data.getParcelableExtra("basic_info");

            if(resultCode==101){
                tvName.setText(healthInfo.getRealname());
            }else if(resultCode==103){
                tvTele.setText(healthInfo.getRelativetelphone());
            }else if(resultCode==102){
                tvCert.setText(healthInfo.getCertificatecode());
            }
        }

        // The superclass still receives every result after the local handling.
        super.onActivityResult(requestCode,resultCode,data);
    }

    /********************************Lisenters***************************************/
    private retrofit2.Callback<ResponseBody> infoCallback = new retrofit2.Callback<ResponseBody>() {
        // The loading overlay is hidden first so that every branch below leaves it closed. The
        // branches then choose among the error overlay, the no-data image or the filled form.
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            layoutLoading.setVisibility(View.GONE);

            if(response==null||response.body()==null){
                rlNetError.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.VISIBLE);
                viewDiv.setVisibility(View.VISIBLE);
                return;
            }

            HttpReslut httpReslut= HandsetUtil.parseHttpResult(response);

            DebugLog.log("8888","返回的数据: "+httpReslut);

            if(httpReslut.isStatus()){
                String res=httpReslut.getResult();

                // The result string is read as JSON into HealthInfo. A null parse shows the
                // no-data image instead of calling fillInfo.
                healthInfo=JSON.parseObject(res,HealthInfo.class);

                if(healthInfo==null){
                    ivNodata.setVisibility(View.VISIBLE);
                    tvLoading.setVisibility(View.VISIBLE);
                    viewDiv.setVisibility(View.VISIBLE);
                }else {

                    ivNodata.setVisibility(View.GONE);
                    rlNetError.setVisibility(View.GONE);
                    tvLoading.setVisibility(View.GONE);
                    viewDiv.setVisibility(View.GONE);
                    fillInfo();
                }

            }else{
                // A response whose status is false is shown as a network error, the same as a
                // failed call.
                layoutLoading.setVisibility(View.GONE);
                rlNetError.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.VISIBLE);
                viewDiv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A transport failure shows the same error overlay, so the reconnect button can retry
            // through loadInfo.
            DebugLog.log("pwj", "onFailure: "+t);
            layoutLoading.setVisibility(View.GONE);
            rlNetError.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            viewDiv.setVisibility(View.VISIBLE);
        }
    };
    /*************************************OnCreart**********************************************/

    @OnClick(R.id.btn_reConn)
    public void onClick() {
        // Bound to the reconnect button on the error overlay; it repeats the whole load, including
        // the network check.
        loadInfo();
    }

    @OnClick({R.id.rl_name,R.id.rl_sex,R.id.rl_height,R.id.rl_weight,R.id.rl_cert,R.id.rl_date,R.id.rl_tele,R.id.rl_addr,R.id.rl_allergy,R.id.rl_chronic})
    public void onClick(View view) {
        // When logoutType is "0", every row handled here is read-only: a toast is shown and
        // nothing opens.
        if(MyApplication.logoutType.equals("0")){
            UiUtil.showToast("该功能不对监护模式开放",false);
            return;
        }
        Intent intent=new Intent();

        switch (view.getId()){
            case R.id.rl_name:
                intent.setClass(context,InfoEditActivity.class);
                intent.putExtra("start_from",101);
                intent.putExtra("basic_info", healthInfo);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_sex:
                String[] sex={"男","女"};
                // Any stored sex other than "男", including an empty one, preselects the second
                // option.
                int pos=healthInfo.getSex().equals(sex[0])?0:1;
                showSexPicker(pos,tvSex);
                break;
            case R.id.rl_height:
                ArrayList<String> list2=new ArrayList<>();
                // The height choices are 150 through 220 inclusive, 71 entries; type 2 stores the
                // pick unchanged.
                for(int i=150;i<221;i++){
                    list2.add(String.valueOf(i));
                }
                showOptionPicker(this,list2,"修改身高/cm",tvHeight,"cm",2);
                break;
            case R.id.rl_weight:
                ArrayList<String> list3=new ArrayList<>();
                // The weight choices are 30 through 120 inclusive; type 1 stores twice the pick.
                for(int i=30;i<121;i++){
                    list3.add(String.valueOf(i));
                }
                showOptionPicker(this,list3,"修改体重/kg",tvWeight,"kg",1);
                break;
            case R.id.rl_cert:
                intent.setClass(context,InfoEditActivity.class);
                intent.putExtra("start_from",102);
                intent.putExtra("basic_info", healthInfo);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_date:
                showDatePicker(tvDate.getText().toString(), tvDate);
                break;
            case R.id.rl_tele:
                intent.setClass(context,InfoEditActivity.class);
                intent.putExtra("start_from",103);
                intent.putExtra("basic_info", healthInfo);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_addr:
                intent.setClass(context,AddressActivity.class);

                // The address screen is started without a result, so nothing on this screen is
                // refreshed when it returns.
                startActivity(intent);

                break;
            case R.id.rl_allergy:
                intent.setClass(context,DataSplashSecondActivity.class);
                intent.putExtra("start_from",0);
                intent.putExtra("basic_info", healthInfo);
                // Both list screens use requestCode 0; onActivityResult tells them apart by
                // resultCode 11 or 12.
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_chronic:
                intent.setClass(context,DataSplashThirdActivity.class);
                intent.putExtra("start_from",0);
                intent.putExtra("basic_info", healthInfo);
                startActivityForResult(intent, 0);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Binding must come after setContentView and before loadInfo, because loadInfo and its
        // callback use the bound views at once.
        ButterKnife.bind(this);

        loadInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open picker and consumes the key. Only when no picker is
            // showing does back reach the default handling.
            if (optionPicker != null && optionPicker.isShowing()) {
                optionPicker.dismiss();
                return true;
            }else if(timePicker!=null&&timePicker.isShowing()){
                timePicker.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /***************************************可选输入项****************************************/
    @OnClick({R.id.rl_waistline,R.id.rl_hipline,R.id.rl_abo_bloodtype,R.id.rl_rh_bloodtype})
    public void writeOptionalData(View v){
        // Waist, hip and the two blood types reuse showOptionPicker with type codes 4, 3, 5 and 6.
        // The blood types pass an empty tag, so their labels show the option text only.
        switch (v.getId()){
            case R.id.rl_waistline:
                ArrayList<String> list1=new ArrayList<>();
                // The waist choices are 40 through 100 and the hip choices 70 through 120, both
                // inclusive and in centimetres.
                for(int i=40;i<101;i++){
                    list1.add(String.valueOf(i));
                }
                showOptionPicker(this,list1,"修改腰围/cm",tvWaistline,"cm",4);
                break;
            case R.id.rl_hipline:
                ArrayList<String> list2=new ArrayList<>();
                for(int i=70;i<121;i++){
                    list2.add(String.valueOf(i));
                }
                showOptionPicker(this,list2,"修改臀围/cm",tvHipline,"cm",3);
                break;
            case R.id.rl_abo_bloodtype:
                ArrayList<String> list3=new ArrayList<>();

                list3.add("A型");
                list3.add("B型");
                list3.add("AB型");
                list3.add("O型");

                showOptionPicker(this,list3,"修改ABO血型",tvAboBloodtype,"",5);
                break;
            case R.id.rl_rh_bloodtype:
                ArrayList<String> list4=new ArrayList<>();

                list4.add("阴性");
                list4.add("阳性");
                showOptionPicker(this,list4,"修改RH血型",tvRhBloodtype,"",6);
                break;
        }
    }
}
