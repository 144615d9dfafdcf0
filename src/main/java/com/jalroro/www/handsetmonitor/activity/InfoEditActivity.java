/*
 * Lets the user edit one field of the health profile, chosen by the start_from extra: 101 for the
 * real name, 102 for the certificate code, 103 for the relative's phone. initFromIntent sets the
 * title, input type and current value. onClick validates the trimmed input and writes it into
 * healthInfo, then saveInfo submits the whole profile. On success the updated profile goes back to
 * the caller and the screen closes; on failure it stays open for another try.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.AddrInfo;
import com.jalroro.www.handsetmonitor.bean.BasicAddress;
import com.jalroro.www.handsetmonitor.bean.HealthInfo;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoEditActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et)
    EditText et;

    /**
     * Holds the start_from code, or -1 if it is absent; it selects the field in initFromIntent and
     * onClick and is reused as the result code.
     */
    private int startFrom;
    /**
     * Profile received from the caller; edits are written into it before submission, and the same
     * object is sent back on success.
     */
    private HealthInfo healthInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_edit);
        ButterKnife.bind(this);
        initFromIntent();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        startFrom = intent.getIntExtra("start_from", -1);
        healthInfo = intent.getParcelableExtra("basic_info");
        String preValue;
        if (startFrom == 101) {
            tvTitle.setText("修改姓名");
            et.setHint("长度2-20个字符");
            preValue = healthInfo.getRealname();
            et.setText(preValue);

        } else if (startFrom == 102) {
            tvTitle.setText("修改身份证号");
            et.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            preValue = healthInfo.getCertificatecode();
            // A stored value of "0" is shown as an empty field rather than as a number.
            et.setText(preValue.equals("0") ? "" : preValue);
        } else if (startFrom == 103) {
            tvTitle.setText("修改亲属电话");
            et.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            preValue = healthInfo.getRelativetelphone();
            et.setText(preValue);
        }
    }

    private void saveInfo() {
        UiUtil.showProgress(this, null, "正在保存中...", 0);
        BasicAddress baseAddr = new BasicAddress();
        // The stored address text is parsed into the region ids the request takes, and the
        // separate detail text is added.
        AddrInfo addrInfo = HandsetUtil.parseAddrInfo(healthInfo.getAddress());
        baseAddr.provinceid = addrInfo.provinceid;
        baseAddr.cityid = addrInfo.cityid;
        baseAddr.countryid = addrInfo.countryid;
        baseAddr.streetid = addrInfo.streetid;
        baseAddr.detail = healthInfo.getDetail();

        Callback<ResponseBody> mCallback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A missing response or body counts as a failure, just like a false status: the
                // dialog is dismissed and the screen stays open.
                if (response == null || response.body() == null) {
                    UiUtil.dismissProgress();
                    UiUtil.showToast("保存失败,请重试", false);
                    return;
                }
                HttpReslut result = HandsetUtil.parseHttpResult(response);
                DebugLog.log("dev", "onResponse: " + result);
                if (!result.isStatus()) {
                    UiUtil.dismissProgress();
                    UiUtil.showToast("保存失败,请重试", false);
                    return;
                }
                UiUtil.showToast("修改成功", false);
                // Only a changed relative's phone is also kept locally as familyNumber, taken from
                // the text still in the field.
                if (startFrom == 103)
                    SpUtil.putValue("familyNumber", et.getText().toString().trim());
                UiUtil.dismissProgress();
                // This is updated on every successful save, whichever field changed, by re-reading
                // the name from healthInfo.
                MyApplication.realName = healthInfo.getRealname();
                Intent intent = new Intent();
                intent.putExtra("basic_info", healthInfo);
                // The result code is the start_from code, which tells the caller which field came
                // back.
                setResult(startFrom, intent);
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                DebugLog.log("dev", "onFailure: " + t);
                UiUtil.dismissProgress();
                UiUtil.showToast("保存失败,请检查网络", false);
            }
        };

        // Every profile field is submitted, not just the edited one, so the request carries the
        // caller's values for all the others.
        HttpMethods.getInstance().submitHealthProfile(mCallback,
                healthInfo.getSex(), healthInfo.getHip(), healthInfo.getWaistline(), healthInfo.getAbo_bloodtype(), healthInfo.getRh_bloodtype(),
                healthInfo.getBirthdate(), healthInfo.getStature(), healthInfo.getWeight(), healthInfo.getAllergichistory(), healthInfo.getPrevalence(),
                baseAddr, healthInfo.getTeamid(), healthInfo.getDoctorid(), healthInfo.getCertificatecode(), healthInfo.getRelativetelphone(), healthInfo.getRealname());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_save)
    public void onClick() {

        String s = et.getText().toString().trim();


        if (TextUtils.isEmpty(s)) {
            UiUtil.showToast("输入不能为空哦", false);
            return;
        }

        // healthInfo is changed before the request; if the save fails, the in-memory object keeps
        // the new value and a later tap submits it again. A start_from outside 101 to 103 matches
        // no case, and saveInfo runs with the profile unchanged.
        switch (startFrom) {
            case 101:
                char[] chars = s.toCharArray();
                // Length counts the chars of the trimmed text: an input like "  ab " trims to 2
                // and passes, while 21 letters are rejected.
                if (chars.length > 20) {
                    UiUtil.showToast("名字输入长度超过20个字符", false);
                    return;
                } else if (chars.length < 2) {
                    UiUtil.showToast("名字输入长度小于2个字符,请重新输入", false);
                    return;
                }
                healthInfo.setRealname(s);
                break;
            case 102:
                if (!HandsetUtil.isIdCardNumber(s)) {
                    UiUtil.showToast("请输入正确的身份证号", false);
                    return;
                }
                healthInfo.setCertificatecode(s);
                break;
            case 103:
                if (!HandsetUtil.isChinaPhoneNumber(s)) {
                    UiUtil.showToast("请输入正确的手机号", false);
                    return;
                }
                healthInfo.setRelativetelphone(s);
                break;
        }

        saveInfo();

    }
}
