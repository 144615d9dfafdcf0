/*
 * Shows an update prompt that cannot be dismissed, chosen by the integer intent extra "coad", and
 * reports the user's answer. On creation it sets BluetoothService.dfuPromptShown to true. The
 * negative button sets it back to false, while the positive button and the Back key leave it true.
 * The positive button sends the local broadcast action "goDfu" carrying the same code under
 * "DFUNAME", then closes the activity. Codes 1, 2 and 3 produce dialogs that differ only in their
 * message text. Any other code, including the default 0 when the extra is absent, shows no dialog
 * and leaves only the layout until Back is pressed.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

public class GoDFUHintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godfuhint);
        // Set before any branch runs, so the flag is true even when no dialog is shown.
        BluetoothService.dfuPromptShown = true;
        // Declared final so the button callbacks below can capture it and send it unchanged as
        // DFUNAME.
        final int coad1=getIntent().getIntExtra("coad",0);
         if(coad1==1){
            // cancelable(false) together with canceledOnTouchOutside(false) below means neither
            // Back nor an outside tap closes the dialog, so only the two buttons end it.
            MaterialDialog.Builder builder=new MaterialDialog.Builder(GoDFUHintActivity.this)
                    .cancelable(false)
                    .content("手表有更新的版本可以使用,希望现在进行更新么?")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            UiUtil.showToast("更新操作", false);
                            Intent i = new Intent();
                            i.setAction("goDfu");
                            // The "goDfu" receiver gets 1 here; the branches for codes 2 and 3
                            // send their own code the same way.
                            i.putExtra("DFUNAME",coad1);
                             HandsetUtil.sendLocalBroadcast(i);
                            dialog.dismiss();
                            finish();
                        }
                    }).positiveText("现在更新").negativeText("以后更新").onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Only the negative path resets the flag; after a positive answer it
                            // stays true.
                            BluetoothService.dfuPromptShown = false;
                            finish();
                        }
                    });
            builder.canceledOnTouchOutside(false);
            builder.show();

        }else if(coad1==2){
             // Same flow as code 1, with a different message.
             MaterialDialog.Builder builder=new MaterialDialog.Builder(GoDFUHintActivity.this)
                     .cancelable(false)
                     .content("心电有更新的版本可以使用,希望现在进行更新么?")
                     .onPositive(new MaterialDialog.SingleButtonCallback() {
                         @Override
                         public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                             UiUtil.showToast("更新操作", false);
                             Intent i = new Intent();
                             i.setAction("goDfu");
                             i.putExtra("DFUNAME",coad1);
                             HandsetUtil.sendLocalBroadcast(i);
                             dialog.dismiss();
                             finish();
                         }
                     }).positiveText("现在更新").negativeText("以后更新").onNegative(new MaterialDialog.SingleButtonCallback() {
                         @Override
                         public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                             dialog.dismiss();
                             BluetoothService.dfuPromptShown = false;
                             finish();
                         }
                     });
            builder.canceledOnTouchOutside(false);
            builder.show();

        }else if(coad1==3){
             MaterialDialog.Builder builder=new MaterialDialog.Builder(GoDFUHintActivity.this)
                     .cancelable(false)
                     .content("血压有更新的版本可以使用,希望现在进行更新么?")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            UiUtil.showToast("更新操作", false);
                            Intent i = new Intent();
                            i.setAction("goDfu");
                            i.putExtra("DFUNAME",coad1);
                            HandsetUtil.sendLocalBroadcast(i);
                            dialog.dismiss();
                            finish();
                        }
                    }).positiveText("现在更新").negativeText("以后更新").onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            BluetoothService.dfuPromptShown = false;
                            finish();
                        }
                     });
            builder.canceledOnTouchOutside(false);
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean superResult;
        // Back is consumed and closes the activity directly, without touching dfuPromptShown;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            superResult=true;
        } else {
            superResult = super.onKeyDown(keyCode, event);
        }
        return superResult;
    }
}
