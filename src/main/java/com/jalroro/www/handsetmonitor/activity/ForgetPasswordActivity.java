/*
 * Runs the forgot-password screen: it loads an image captcha, sends an SMS code to the entered
 * phone and submits the new password. onCreate binds the views, makes the captcha image reload on
 * tap and calls initViews, which creates the handler, sets the title, prefills the saved phone and
 * fetches the first captcha. The verification-code button starts a countdown on that handler, and
 * the SMS request's failure paths cut it short by writing countdownSeconds. Confirm validates the
 * fields and calls resetPassword; smsCallback opens the login screen on success.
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

/**
 * 忘记密码界面
 */
public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_telephone)
    EditText etTelephone;
    @Bind(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @Bind(R.id.et_set_password)
    EditText etSetPassword;
    @Bind(R.id.et_set_password_again)
    EditText etSetPasswordAgain;
    @Bind(R.id.et_verification_code)
    EditText etVerificationCode;
    @Bind(R.id.et_image_code)
    EditText etImageCode;
    @Bind(R.id.iv_get_image_code)
    ImageView ivGetImageCode;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Seconds left before the code button re-enables; setting it to 0 ends the countdown at the
     * next tick, e.g. a failure at 55 re-enables the button within one second.
     */
    int countdownSeconds = 60;
    private Handler handler;
    /**
     * Each tick shows the remaining seconds, decrements and reposts after one second, so a start
     * at 60 re-enables the button after about 60 ticks.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds == 0) {
                handler.removeCallbacks(this);
                btnGetVerificationCode.setEnabled(true);
                btnGetVerificationCode.setText("获取验证码");
            } else {
                btnGetVerificationCode.setText("等待(" + countdownSeconds + "s)");
                countdownSeconds--;
                handler.postDelayed(this, 1000L);
// 回调此方法,按照指定的延迟时间
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // Tapping the captcha image fetches a fresh one.
        ivGetImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
        initViews();
    }

    private void loadCaptcha() {
        HttpMethods.getInstance().generateImage(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.showToast("图形码获取失败,点击重新获取", false);
                    }
                });
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                final Bitmap bitmap;
                // Only a 200 response is decoded; its body stream is read straight into a Bitmap.
                if (response.code() == 200) {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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

    /**
     * 发送手机验证码
     *
     * @param telephone
     * @param imageCode
     */
    private void sendSmsCode(String telephone, String imageCode) {
        // The button is disabled and the countdown reset to 60 before the request, so repeated
        // taps cannot resend until it ends.
        btnGetVerificationCode.setEnabled(false);
        countdownSeconds = 60;
        handler.post(countdownRunnable);
        HttpMethods.getInstance().sendResetPwCode(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("ForgetPasswordActivity", t.toString());
                UiUtil.showToast("连接服务器失败", false);
                // On a failed request the countdown stops at the next tick and the user can ask
                // again.
                countdownSeconds = 0;
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                    UiUtil.showToast(httpResponse.getMsg(), false);
                    // A server reply with status false also ends the countdown; only a successful
                    // send lets it run to zero.
                    if (!httpResponse.getStatus()) {
                        countdownSeconds = 0;
                    }
                } else {
                    countdownSeconds = 0;
                }
            }
        }, telephone, imageCode);
    }

    private void initViews() {
        // The handler must exist before sendSmsCode or onDestroy use it, which is why it is
        // created first here.
        handler = new Handler();
        setTitleText();
        fillSavedPhone();
        loadCaptcha();
    }

    private void fillSavedPhone() {
        String telephone = SpUtil.getString2("user_phone");
        if (telephone != null) {
            etTelephone.setText(telephone);
        }
    }

    private void setTitleText() {
        tvTitle.setText("忘记密码");
    }

    /**
     * The phone number is trimmed; the image code is passed as typed.
     */
    @OnClick({R.id.btn_get_verification_code, R.id.btn_confirm})
    public void onClick(View view) {
        String telephone = etTelephone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                String imageCode = etImageCode.getText().toString();
                // Checks run in order: image code present, phone present, phone format valid; only
                // then is the SMS request sent.
                if (TextUtils.isEmpty(imageCode)) {
                    UiUtil.showToast("请先输入图形码之后再获取验证码", false);
                } else if (TextUtils.isEmpty(telephone)) {
                    UiUtil.showToast("请先输入手机号之后再获取验证码", false);
                } else if (!HandsetUtil.isMobileNumber(telephone)) {
                    UiUtil.showToast("请输入正确格式的手机号码", false);
                } else {
                    sendSmsCode(telephone, imageCode);
                }
                break;
            case R.id.btn_confirm: {
                String smsCode = etVerificationCode.getText().toString().trim();
                String passWord = etSetPassword.getText().toString().trim();
                String passWordConfirm = etSetPasswordAgain.getText().toString().trim();
                // Phone and both passwords must be non-empty, the phone well formed and the two
                // passwords equal before the reset request is sent.
                if (TextUtils.isEmpty(telephone) || TextUtils.isEmpty(passWord)
                        || TextUtils.isEmpty(passWordConfirm)) {
                    UiUtil.showToast("信息未填写完全", false);
                } else if (!HandsetUtil.isMobileNumber(telephone)) {
                    UiUtil.showToast("手机号码格式不正确", false);
                } else if (!passWord.equals(passWordConfirm)) {
                    UiUtil.showToast("两次密码不一致", false);
                } else {
                    // smsCallback dismisses this progress dialog on both its failure and response
                    // paths.
                    HttpMethods.getInstance().resetPassword(smsCallback, telephone, passWord, smsCode);
                    UiUtil.showProgress(context, null, "正在验证中...", 0);
                }
            }
            break;
            default:
                break;
        }
    }

    private Callback<ResponseBody> smsCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            UiUtil.dismissProgress();
            Log.d("ForgetPasswordActivity", "t:" + t.toString());
            UiUtil.showToast("连接服务器失败", false);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            UiUtil.dismissProgress();
            if (response.isSuccessful()) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                Log.d("ForgetPasswordActivity", "httpResponse:" + httpResponse);
                UiUtil.showToast(httpResponse.getMsg(), false);
                // The server message is shown either way; only status true navigates, and
                // CLEAR_TOP closes any activities above an existing LoginActivity.
                if (httpResponse.getStatus()) {
                    // 重置成功,跳转登录界面
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the runnable does not update the button after destruction.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
        finish();
    }
}
