/*
 * Runs the sign-up screen. The user loads an image code from the server, enters it with a phone
 * number to request an SMS code, then submits the phone number, the password twice and the SMS
 * code. A main-thread Handler drives a 60-second countdown on the get-code button, and callbacks
 * stop it early through the shared countdown field. Registration opens a progress dialog that the
 * register callback closes. On success the phone number is saved and the login screen is opened
 * while this one finishes.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.et_telephone)
    EditText etTelephone;
    @Bind(R.id.et_verification_code)
    EditText etVerificationCode;
    @Bind(R.id.et_set_password)
    EditText etSetPassword;
    @Bind(R.id.et_set_password_again)
    EditText etSetPasswordAgain;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @Bind(R.id.et_image_code)
    EditText etImageCode;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.btn_back_login)
    Button btnBackLogin;
    @Bind(R.id.iv_get_image_code)
    ImageView ivGetImageCode;

    private String phone;//用户手机号
    /**
     * Created in initData on the thread running onCreate, so countdown steps posted to it run on
     * the main thread and may touch the button; it must exist before the first get-code click.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Each tap on the image requests a new image code and replaces the one shown; the binder
        // attaches no listener to this view, so it is set here.
        ivGetImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadImageCode();
            }
        });
        // initData must follow bind, because initTitle writes to tvTitle and the image load later
        // writes to ivGetImageCode.
        initData();
    }

    private void initData() {
        handler = new Handler();
        initTitle();
        loadImageCode();
    }

    //发送验证码
    private void sendVerificationCode(String phone, String picCode) {
        // The button is disabled and the countdown started before the request goes out. A failed
        // request or a refused code ends the countdown, so the user can ask again.
        UiUtil.showToast("获取验证码", false);
        btnGetVerificationCode.setEnabled(false);
        countdown = 60;
        handler.post(countdownRunnable);
        HttpMethods.getInstance().sendSmsCode(sendCodeCallback, phone, picCode);
    }

    //加载图形验证码
    private void loadImageCode() {
        Log.d("RegisterActivity", "initImageCode");
        // Only a 200 status is decoded into a bitmap, and the body is closed right after decoding.
        // Any other status, or a transport failure, shows the same retry toast, and the user
        // retries by tapping the image.
        HttpMethods.getInstance().generateImage(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.showToast("图形码获取失败,点击重新获取", false);
                    }
                });
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    response.body().close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view field is null once unbind has run, so a response that
                            // arrives after that is dropped instead of touching a cleared field.
                            if (ivGetImageCode != null) {
                                ivGetImageCode.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtil.showToast("图形码获取失败,点击重新获取", false);
                        }
                    });
                }
            }
        });
    }

    //标题栏
    private void initTitle() {
        tvTitle.setText("注册");
    }

    @OnClick({R.id.btn_back_login, R.id.btn_get_verification_code, R.id.btn_register})
    public void onClick(View view) {
        // Read on every click, including back-to-login, so phone always holds the trimmed text at
        // the most recent click, and that is the value the register callback saves.
        phone = etTelephone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                // The image code is taken untrimmed, unlike the other fields. The checks run in
                // this order: image code, empty phone, phone format. The first one that fails
                // shows its toast and returns, so no request is sent.
                String imageCode = etImageCode.getText().toString();
                if (TextUtils.isEmpty(imageCode)) {
                    UiUtil.showToast("请先输入图形码之后再获取验证码", false);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    UiUtil.showToast("请先输入手机号之后再获取验证码", false);
                    return;
                }
                if (!HandsetUtil.isMobileNumber(phone)) {
                    UiUtil.showToast("请输入正确格式的手机号码", false);
                    return;
                }
                sendVerificationCode(phone, imageCode);
                break;
            case R.id.btn_register:
                String password = etSetPassword.getText().toString().trim();
                String passwordAgain = etSetPasswordAgain.getText().toString().trim();
                String verificationCode = etVerificationCode.getText().toString().trim();
                // The four values are checked after trimming, so a field holding only spaces
                // counts as empty.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) ||
                        TextUtils.isEmpty(passwordAgain) || TextUtils.isEmpty(verificationCode)) {
                    UiUtil.showToast("您还有未输入完的数据,请重新输入", false);
                    return;
                }
                // The comparison is exact after trimming: "abc" and "abc " match, but "abc" and
                // "Abc" do not.
                if (!password.contentEquals(passwordAgain)) {
                    UiUtil.showToast("两次密码输入不一样,请重新输入", false);
                    return;
                }
                // The dialog stays open until registerCallback dismisses it.
                UiUtil.showProgress(context, null, "加载中...", 0);
                HttpMethods.getInstance().register(registerCallback, phone, password, verificationCode);
                break;
            case R.id.btn_back_login:
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Seconds left on the get-code button, where 0 means stop. A callback that sets it to 0 ends
     * the countdown at the next tick, within about one second.
     */
    int countdown = 60;
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting at 60, the first run shows 60 and schedules the next tick, and runs for 59
            // down to 1 follow a second apart. The run that finds 0 re-enables the button about 60
            // seconds after the first post.
            if (countdown == 0) {
                //倒计时结束后，停止post countdownRunnable，重置按钮状态
                handler.removeCallbacks(this);
                btnGetVerificationCode.setEnabled(true);
                btnGetVerificationCode.setText("获取验证码");
            } else {
                //实现倒计时
                btnGetVerificationCode.setText("等待(" + countdown + "s)");
                countdown--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    //发送验证码的回调
    private Callback<ResponseBody> sendCodeCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            Log.d("RegisterActivity", "onFailure:" + throwable.toString());
            countdown = 0;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                HttpResponse data = HandsetUtil.parseHttpResponse(response);
                // A successful HTTP status whose body parses to null shows a toast but leaves the
                // countdown running, so the button stays disabled until the countdown runs out.
                if (data == null) {
                    UiUtil.showToast("信息未获取到", false);
                    return;
                }
                // The server message is shown whether the code was accepted or refused; only a
                // false status stops the countdown.
                UiUtil.showToast(data.getMsg(), false);
                if (!data.getStatus()) {
                    countdown = 0;
                }
            } else {
                countdown = 0;
            }
        }
    };

    //点击注册的回调
    private Callback<ResponseBody> registerCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // The dialog opened in onClick is closed before any check, so every response closes it
            // whatever its status.
            UiUtil.dismissProgress();
            if (response.isSuccessful()) {
                HttpResponse data = HandsetUtil.parseHttpResponse(response);
                if (data == null) {
                    UiUtil.showToast("信息未获取到", false);
                    return;
                }
                UiUtil.showToast(data.getMsg() + "status" + data.getStatus(), true);
                // Success is a true status, or a false status whose message contains a fixed
                // substring. On success the phone is saved under "user_phone" and login is opened
                // with CLEAR_TOP, which removes any activities above an existing login screen,
                // before this one finishes.
                if (data.getStatus() || data.getMsg().contains("环信")) {
                    SpUtil.putValue("user_phone", phone);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Log.d("RegisterActivity", "onFailure:" + t.getLocalizedMessage());
            // The dialog also closes on network failure.
            UiUtil.dismissProgress();
            UiUtil.showToast("连接服务器失败", false);
        }
    };
}
