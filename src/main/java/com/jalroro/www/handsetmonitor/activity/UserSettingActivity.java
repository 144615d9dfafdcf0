/*
 * Account-security screen with two actions routed through one click handler: signing off and
 * changing the password. Signing off sends a logout request carrying the push client id and a type
 * derived from MyApplication.logoutType. On any HTTP-successful reply it runs logout(), which
 * wipes stored session values, stops push and restarts at LoginActivity in a cleared task.
 * Changing the password opens a modal dialog whose edit fields are kept in instance fields so the
 * confirm callback can read them; it validates the three entries, then sends the old and new
 * password.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.igexin.sdk.PushManager;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSettingActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set each time the change-password dialog is inflated and read by its confirm callback; the
     * confirm and cancel handlers null the first two.
     */
    MaterialEditText oldPswEdit, newPswEdit, newPswAgainEdit;

    private String oldPsw;
    private String newPsw;
    private String newPswAgain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        // Must run before tvTitle is touched, since the field stays null until bind assigns it.
        ButterKnife.bind(this);
        tvTitle.setText("账号安全");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.change_psw, R.id.btn_written_off})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_written_off:
                UiUtil.showProgress(context, null, "正在连接服务器...", 0);
                // The last argument is 2 when logoutType is "0" and 1 for any other value;
                // logoutType must be non-null or equals throws. The progress dialog shown above is
                // dismissed in both callbacks.
                HttpMethods.getInstance().logout(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        UiUtil.dismissProgress();
                        // A non-2xx reply only closes the progress dialog: the user stays signed
                        // in and no toast appears.
                        if (response.isSuccessful()) {
                            HttpResponse resp = HandsetUtil.parseHttpResponse(response);
                            UiUtil.showToast(resp.getMsg(), false);
                            // Both branches call logout(), so the server's status only affects the
                            // toast text shown above, not whether local sign-off happens.
                            if (resp.getStatus()) {
                                logout();
                            } else {
                                logout();
                            }
                            // Runs after logout() has started LoginActivity and called finish(),
                            // so the flag is cleared on every HTTP-successful reply.
                            SpUtil.putValue("starAbp", false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        UiUtil.dismissProgress();
                        UiUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UiUtil.showToast("网络连接不可用", false);
                            }
                        });

                    }
                }, MyApplication.clientId, MyApplication.logoutType .equals("0")?2:1);
                break;
            case R.id.change_psw:
                //监护模式不能修改密码
                if(MyApplication.logoutType.equals("0")) {
                    UiUtil.showToast("该功能不对监护模式开放",false);
                    return;
                }
                // A fresh layout is inflated on each tap, so the three field references point at
                // the dialog being shown.
                View view= UiUtil.inflateView(R.layout.layout_change_psw);
                oldPswEdit = (MaterialEditText) view.findViewById(R.id.old_psw);
                newPswEdit = (MaterialEditText) view.findViewById(R.id.new_psw);
                newPswAgainEdit = (MaterialEditText) view.findViewById(R.id.new_psw_again);
                // cancelable(false) stops back presses and outside touches from closing the
                // dialog, so it ends only through the confirm or cancel button.
                new MaterialDialog.Builder(context)
                        .customView(view,false)
                        .positiveText("确认修改").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        oldPsw = oldPswEdit.getText().toString().trim();
                        newPsw = newPswEdit.getText().toString().trim();
                        newPswAgain = newPswAgainEdit.getText().toString().trim();

                        // Checks run in order, so an empty entry wins over a mismatch. For
                        // example, old "abc", new "x1" and repeat "" reports the missing field
                        // rather than the difference.
                        if (TextUtils.isEmpty(oldPsw)||TextUtils.isEmpty(newPsw)||TextUtils.isEmpty(newPswAgain)) {
                            UiUtil.showToast("请先填写完整密码", false);
                        } else if(!newPsw.equals(newPswAgain)){
                            Log.d("UserSettingActivity", "newPsw and newPswAgain differ");
                            UiUtil.showToast("两次修改密码不一致",false);
                        }else {
                            Log.d("UserSettingActivity", "change password request");
                            UiUtil.showProgress(context, null, "正在连接服务器...", 0);
                            // Only the trimmed old and new passwords are sent; the repeated entry
                            // serves solely the local equality check.
                            HttpMethods.getInstance().changePassword(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    UiUtil.dismissProgress();
                                    if (response.isSuccessful()) {
                                        HttpResponse resp = HandsetUtil.parseHttpResponse(response);
                                        // A false status or a non-2xx reply shows nothing beyond
                                        // closing the progress dialog.
                                        if(resp.getStatus()) {
                                            UiUtil.showToast(resp.getMsg(),false);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    UiUtil.dismissProgress();
                                    UiUtil.showToast("服务器失败",false);
                                }
                            },oldPsw,newPsw);
                            // The request is asynchronous, so the dialog closes right after it is
                            // queued, before any reply arrives.
                            dialog.dismiss();
                            oldPswEdit = null;
                            newPswEdit = null;
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        oldPswEdit = null;
                        newPswEdit = null;
                    }
                }).cancelable(false).build().show();
                break;
        }
    }

    /**
     * Local sign-off that does not depend on the server's status; it leaves this activity
     * finishing, with LoginActivity as the only activity of a new task.
     */
    private void logout() {
        UiUtil.showToast("退出登录成功", false);

        SpUtil.putValue("token", "");
        SpUtil.putValue("toChatUserId", "");
        SpUtil.putValue("toChatUserName", "");
        SpUtil.putValue("is_login", false);
        PushManager.getInstance().turnOffPush(context);
        SpUtil.putValue("user_psw",null);
        // With both flags the existing task is emptied, so back navigation cannot return to
        // screens opened while signed in.
        Intent intent = new Intent(context, LoginActivity.class);
        //FLAG_ACTIVITY_NEW_TASK 在新的Task中启动Activity
        //FLAG_ACTIVITY_CLEAR_TASK 启动前清空该Task中已有的Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }
}
