/*
 * Form screen that collects a nickname, phone number and ID number, checks them in that order and
 * passes them as a BasicInfo to DataSplashFirstActivity. onCreate binds the views, sets the title
 * and registers a FinishReceiver for the "activity_finish" broadcast. onDestroy unregisters it, so
 * the receiver lives exactly as long as the activity.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.BasicInfo;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.receiver.FinishReceiver;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

public class NickNameActivity extends BaseActivity {
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_nickname)
    EditText etNickName;
    @Bind(R.id.et_cert)
    EditText etCert;
    @Bind(R.id.et_tele)
    EditText etTele;
    /**
     * Created and registered in onCreate, and held so that onDestroy can unregister the same
     * instance.
     */
    private FinishReceiver finishReceiver;

    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter filter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, filter);
    }

    private void initTitle() {
        tvTitle.setText("请输入个人信息");
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        Intent intent = new Intent(context, DataSplashFirstActivity.class);
        //check the validity of all data entered by user
        String nickName = etNickName.getText().toString().trim();
        // Length is counted in UTF-16 chars of the trimmed text, and each Chinese character counts
        // as one. "Al" passes, while a single character or 21 characters are rejected.
        char[] name = nickName.toCharArray();
        if (name.length > 20) {
            UiUtil.showToast("名字输入长度超过20个字符", false);
            return;
        } else if (name.length < 2) {
            UiUtil.showToast("名字输入长度小于2个字符,请重新输入", false);
            return;
        }
        // Each check shows a toast and returns on the first failure. One click therefore reports
        // at most one problem, and nothing is started until all three checks pass.
        String telephone = etTele.getText().toString().trim();
        //1.检查是否是手机号码
        if (!HandsetUtil.isChinaPhoneNumber(telephone)) {
            UiUtil.showToast("请输入正确的手机号", false);
            return;
        }
        //2.检查是否是身份证号码
        String certificatecode = etCert.getText().toString().trim();
        if (!HandsetUtil.isIdCardNumber(certificatecode)) {
            UiUtil.showToast("请输入正确的身份证号", false);
            return;
        }
        BasicInfo basicInfo = new BasicInfo();
        basicInfo.setNickName(nickName);
        basicInfo.setTelephone(telephone);
        basicInfo.setCertificatecode(certificatecode);
        intent.putExtra("info", basicInfo);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        initTitle();
        registerFinishReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }
}
