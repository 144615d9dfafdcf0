/*
 * Runs the phone-number login screen: it refills the saved phone and password, checks the input
 * and the agreement box, calls the login API, and then opens the main screen. onCreate binds the
 * views before init, and init reads the launch extras and restores the saved login before it tests
 * whether to log in automatically. On success, loginCallback saves the tokens and chat ids through
 * SpUtil. If no doctor id comes back, it first submits a default patient profile, and
 * serverCallback finishes the job. Both paths end in goMain, which starts the IM login service.
 * When the screen was opened from a pushed message, goMain also stacks the detail screen that
 * message points to.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.BasicAddress;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.bean.Msg;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.service.ImLoginService;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    @Bind(R.id.et_login_username)
    MaterialEditText etLoginUsername;
    @Bind(R.id.et_login_password)
    MaterialEditText etLoginPassword;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.cb)
    CheckBox cb;
    @Bind(R.id.cb_protocol)
    CheckBox cb_protocol;
    private AlertDialog dialog;
    /**
     * Handles the reply to the default-profile submission made by loginCallback. A non-2xx HTTP
     * reply only dismisses the progress dialog and shows nothing.
     */
    private Callback<ResponseBody> serverCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            UiUtil.dismissProgress();
            UiUtil.showToast("服务器出错", false);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            UiUtil.dismissProgress();
            if (response.isSuccessful()) {
                HttpResponse o = HandsetUtil.parseHttpResponse(response);
                if (o.getStatus()) {
                    goMain();
                    MyApplication.initMessageListener();
                } else {
                    UiUtil.showToast("基本信息录入失败,请重新登录", false);
                }
                // The server's message is shown whatever the status, so on failure it follows the
                // fixed retry toast.
                UiUtil.showToast(o.getMsg(), false);
            }
        }
    };

    /**
     * Handles the login reply. It dismisses the progress first so the dialog never stays up on any
     * exit path.
     */
    private Callback<ResponseBody> loginCallback = new Callback<ResponseBody>() {

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            UiUtil.showToast("网络异常", false);
            Log.d(TAG, t.toString());
            UiUtil.dismissProgress();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            UiUtil.dismissProgress();

            // A missing body leaves the screen as it is, with no message.
            if (response == null || response.body() == null) {
                return;
            }

            HttpResponse o = HandsetUtil.parseHttpResponse(response);
            if (o.getStatus()) {
                // On success the result is a JSON string carrying token, doctorid, doctorname,
                // hxid and hxpwd.
                JSONObject object = JSON.parseObject(o.getResult());
                String token = object.getString("token");
                String doctorId = object.getString("doctorid");
                String doctorName = object.getString("doctorname");
                String hxId = object.getString("hxid");
                String hxPwd = object.getString("hxpwd");
                DebugLog.log(TAG, doctorId + doctorName);
                // These keys feed the next launch: init auto-logs in when is_login is true, the
                // token is non-empty and the saved user_phone equals the restored username, while
                // initApp reads hxid, hxpwd and the chat name and id.
                SpUtil.putValue("hxid", hxId);
                SpUtil.putValue("hxpwd", hxPwd);
                SpUtil.putValue("token", token);
                SpUtil.putValue("toChatUserName", doctorName);
                SpUtil.putValue("toChatUserId", doctorId);
                SpUtil.putValue("is_login", true);
                // password and phone here are the fields that login() just filled from the inputs;
                // the password is stored encrypted and restoreSavedLogin decrypts it.
                if (password != null) {
                    SpUtil.putValue("user_phone", phone);
                    SpUtil.putValue("user_psw", HandsetUtil.encrypt(password));
                }
                // Saves the guard-mode box so restoreSavedLogin can re-check it next time.
                SpUtil.putValue("user_mode", cb.isChecked());

                // This local shadows the field and reads the phone back from storage; that is the
                // value just saved above.
                String phone = SpUtil.getString2("user_phone");
                // An empty or "0" doctor id sends a fixed default profile first, and
                // serverCallback calls goMain only if that succeeds. Any other id goes straight to
                // the main screen.
                if (TextUtils.isEmpty(doctorId) || doctorId.equals("0")) {
                    BasicAddress basicAddress = new BasicAddress("110000", "110100000000", "110101000000","110101001000","");
                    HttpMethods.getInstance().submitPatientProfile(serverCallback, "男", "1980-01-01 10:00:00", "0", "0", null, null, basicAddress, 1, 227, "0", phone, phone);
                } else {
                    goMain();
                    MyApplication.initMessageListener();
                }
            }
            // The server's message is shown for both success and failure statuses.
            UiUtil.showToast(o.getMsg(), false);
        }
    };
    /**
     * phone and password are overwritten by restoreSavedLogin and login(), and the login reply
     * reads them.
     */
    private String phone = "";
    private String password = "";
    private Msg msg;
    /**
     * Stays -1 when the launch intent has no start_from extra; only 1 selects the message routing
     * in goMain.
     */
    private int startFrom;

    /**
     * Copies the saved values into MyApplication's static fields. The IM login service starts
     * unless the saved hxid is "0".
     */
    private void initApp() {
        DebugLog.log(TAG, "initApp: " + HandsetUtil.isNetworkCheckEnabled());
        MyApplication.userName = SpUtil.getString2("toChatUserName");
        MyApplication.userId = SpUtil.getString2("toChatUserId");
        MyApplication.logoutType = SpUtil.getString2("hxid");
        MyApplication.userPhone = etLoginUsername.getText().toString();

        if (!MyApplication.logoutType.equals("0")) {
            Intent loadImServer = new Intent(context, ImLoginService.class);
            loadImServer.putExtra("hxid", MyApplication.logoutType);
            loadImServer.putExtra("hxpwd", SpUtil.getString2("hxpwd"));
            startService(loadImServer);//启动服务
        }
    }

    private void goMain() {
        // Both the network check and the enable flag must pass; otherwise the user gets a toast
        // and stays on this screen, still logged in by the saved preferences.
        if (HandsetUtil.isNetworkAvailable(MyApplication.appContext) && HandsetUtil.isNetworkCheckEnabled()) {
            initApp();//初始化应用
            // startFrom 1 means the launch came from a message, and msg was read in init, so
            // routing depends on msg.type.
            if (startFrom == 1) {
                Intent mainIntent = new Intent();
                Intent detailIntent = new Intent();
                // Listed types start MainActivity, some with a detail screen stacked on top so
                // Back returns to MainActivity. Any other type starts MainActivity alone.
                switch (msg.type) {
                    case "101":
                    default:
                        mainIntent.setClass(context, MainActivity.class);
                        startActivity(mainIntent);
                        break;
                    // Report messages open the PDF report screen above MainActivity.
                    case "201":

                        mainIntent.setClass(context, MainActivity.class);
                        detailIntent.setClass(context, PDFReportActivity.class);
                        startActivities(new Intent[]{mainIntent, detailIntent});
                        break;
                    // Alarm types hand the whole msg to MainActivity under "alarm", with main_from
                    // 10.
                    case "3011":
                    case "3012":
                    case "3021":
                    case "3022":
                    case "3013":
                    case "303":
                        mainIntent.setClass(context, MainActivity.class);
                        DebugLog.log(TAG, "goMainActivity: alarm");
                        mainIntent.putExtra("main_from", 10);
                        mainIntent.putExtra("alarm", msg);
                        mainIntent.addFlags(8388608);
                        startActivity(mainIntent);
                        break;
                    // Warning types do the same under "warning", with main_from 11.
                    case "4011":
                    case "4012":
                    case "4021":
                    case "4022":
                    case "403":
                        mainIntent.setClass(context, MainActivity.class);
                        mainIntent.putExtra("main_from", 11);
                        mainIntent.addFlags(8388608);
                        mainIntent.putExtra("warning", msg);
                        startActivity(mainIntent);
                        break;
                    // Order messages open the order detail screen with the msg as its status and
                    // order_id_from 1.
                    case "501":
                    case "502":
                        mainIntent.setClass(context, MainActivity.class);
                        detailIntent.setClass(context, OrderDescActivity.class);
                        detailIntent.putExtra("order_id_from", 1);
                        detailIntent.putExtra("order_status", msg);
                        startActivities(new Intent[]{mainIntent, detailIntent});
                        break;
                    // Types 601 and 800 pass the same id, time and health_report_type 0 extras but
                    // open different screens.
                    case "601":
                        mainIntent.setClass(context, MainActivity.class);
                        detailIntent.setClass(context, HealthReportDescActivity.class);
                        detailIntent.putExtra("report_id", msg.id);
                        detailIntent.putExtra("report_time", msg.time);
                        detailIntent.putExtra("health_report_type", 0);
                        startActivities(new Intent[]{mainIntent, detailIntent});
                        break;
                    case "800":
                        mainIntent.setClass(context, MainActivity.class);
                        detailIntent.setClass(context, MyPackageAct.class);
                        detailIntent.putExtra("report_id", msg.id);
                        detailIntent.putExtra("report_time", msg.time);
                        detailIntent.putExtra("health_report_type", 0);
                        startActivities(new Intent[]{mainIntent, detailIntent});
                        break;
                }
            } else {
                startActivity(new Intent(context, MainActivity.class));

            }
            // Finishing this screen removes it from the back stack, so Back from the main screen
            // does not return to login.
            finish();
        } else {
            UiUtil.showToast("请检查网络", false);
        }
    }

    /**
     * The order matters: msg must be read before goMain can run, and restoreSavedLogin must fill
     * the username field before the auto-login test compares it with the saved phone.
     */
    private void init() {
        Intent intent = getIntent();
        startFrom = intent.getIntExtra("start_from", -1);
        if (startFrom == 1) {
            msg = intent.getParcelableExtra("msg");
        }
        initTitle();
        showOfflineDialog();
        restoreSavedLogin();
        String token = SpUtil.getString2("token");
        String toChatUserName = etLoginUsername.getText().toString();
        // Example: with is_login true, a saved user_phone of 13800000000 restored into the field,
        // and a non-empty token, login() is called with no tap. This path skips checkPhoneNumber.
        if (SpUtil.getBoolean2("is_login", false) && TextUtils.equals(toChatUserName, SpUtil.getString2("user_phone")) && !TextUtils.isEmpty(token)) {
            DebugLog.log(TAG, "init: login " + SpUtil.getBoolean2("is_login", false));
            login();
        }
    }

    /**
     * Shown when the launch intent carries the boolean "701" as true. It is kept in dialog so
     * onDestroy can dismiss it.
     */
    private void showOfflineDialog() {
        if (getIntent().getBooleanExtra("701", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("下线通知").setMessage("您的账号已经在其他设备上登录,如不是您或您亲属操作,请重新登录修改密码!").setPositiveButton("确定",null);
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Restores the guard-mode box and its colour, green when checked and black otherwise, then the
     * saved phone and decrypted password.
     */
    private void restoreSavedLogin() {
        phone = SpUtil.getString2("user_phone");
        String tempSp = SpUtil.getString2("user_psw");
        SpUtil.getString2("clientid");
        boolean tempBoolean = SpUtil.getBoolean2("user_mode", false);
        cb.setChecked(tempBoolean);
        if (cb.isChecked()) {
            cb.setTextColor(UiUtil.getColor2(R.color.green));
        } else {
            cb.setTextColor(UiUtil.getColor2(R.color.black));
        }
        DebugLog.log(TAG, "onClick: cb" + cb.isChecked());

        // The password is restored only when a phone was saved, and the cursor is moved to the end
        // of each restored text.
        if (phone != null) {
            etLoginUsername.setText(phone);
            etLoginUsername.setSelection(phone.length());
            if (tempSp != null) {
                password = HandsetUtil.decrypt(tempSp);
                etLoginPassword.setText(password);
                etLoginPassword.setText(password);
                etLoginPassword.setSelection(password.length());
            }
        }

        // Drops an insertion that is exactly one space or one newline; returning null keeps any
        // other input. Pasted text such as "138 0000" is not exactly " ", so it passes unchanged.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };

        etLoginUsername.setFilters(new InputFilter[]{inputFilter});
        etLoginPassword.setFilters(new InputFilter[]{inputFilter});
    }

    private void initTitle() {
        tvTitle.setText("手机号登录");
    }

    /**
     * The push id comes from MyApplication.clientId, or from storage when that is empty, and is
     * sent with the login.
     */
    private void login() {
        String pushId = MyApplication.clientId;
        if (TextUtils.isEmpty(pushId)) {
            pushId = SpUtil.getString2("clientid");
        }
        // Stores the inputs in the fields so loginCallback can save them after a successful login.
        phone = etLoginUsername.getText().toString();
        password = etLoginPassword.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)){
            UiUtil.showToast("请先填写账号密码", false);
        } else {
            if (!cb_protocol.isChecked() ) {
                UiUtil.showToast("请阅读并同意用户协议", false);

            } else {
                DebugLog.log(TAG, "onClick: cb" + cb.isChecked());
                UiUtil.showProgress(context, null, "正在登录...", 0);
                // Mode 2 is sent when the guard-mode box is checked and 1 otherwise.
                HttpMethods.getInstance().login(loginCallback, phone, password, pushId, cb.isChecked() ? 2 : 1);
            }
        }
    }

    /**
     * The CheckBox has already toggled its own state when this runs, so the checkbox cases only
     * recolour their text to match.
     */
    @OnClick({R.id.iv_item_protocol, R.id.btn_login, R.id.cb, R.id.cb_protocol, R.id.iv_item})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_protocol:
                if (cb_protocol.isChecked()) {
                    cb_protocol.setTextColor(UiUtil.getColor2(R.color.green));

                } else {
                    cb_protocol.setTextColor(UiUtil.getColor2(R.color.black));

                }
            break;
            case R.id.iv_item_protocol:
                showDisclaimer();
                break;
            case R.id.btn_login:
                // A failed check makes validateWith show the error on the field, and no request is
                // sent.
                if (checkPhoneNumber()){
                    login();
                }
                break;
            case R.id.cb:
                if (cb.isChecked()) {
                    cb.setTextColor(UiUtil.getColor2(R.color.green));
                } else {
                    cb.setTextColor(UiUtil.getColor2(R.color.black));
                }
                break;
            case R.id.iv_item:
                String message = getResources().getString(R.string.guard_mode);
                new AlertDialog.Builder(this)
                        .setTitle("监护模式")
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
                break;
        }
    }

    private void showDisclaimer() {
        new AlertDialog.Builder(this)
                .setTitle("免责声明")
                .setMessage(getResources().getString(R.string.disclaimer))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * ButterKnife.bind must run after setContentView and before init, because init reads the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        DebugLog.log(TAG, "onCreate:");
        init();
    }

    /**
     * Only the offline notice is tracked; the other dialogs on this screen are not held in a
     * field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //手机号验证
    private boolean checkPhoneNumber() {
        // The pattern needs a 1 followed by ten digits: 13800000000 passes, and 23800000000 fails.
        return etLoginUsername.validateWith(new RegexpValidator("请输入11位的手机号码", "1[0-9]{10}"));
    }

    public void forgetPsw(View view) {
        startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    public void register(View view) {
        startActivity(new Intent(context, RegisterActivity.class));
    }
}
