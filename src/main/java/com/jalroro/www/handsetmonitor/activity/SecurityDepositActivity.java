/*
 * Shows the deposit screen: after binding the views it sets the title, and a single method,
 * onViewClicked, receives clicks from both radio buttons and the recharge button and branches on
 * the view id.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;

public class SecurityDepositActivity extends BaseActivity {
    @Bind(R.id.rb_1)
    RadioButton rb1;
    @Bind(R.id.rb_2)
    RadioButton rb2;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_text1)
    TextView tvText1;
    @Bind(R.id.textView7)
    TextView textView7;
    @Bind(R.id.btn_recharge)
    Button btnRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        tvTitle.setText("押金缴纳");
    }


    @OnClick({R.id.rb_1, R.id.rb_2, R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_1:
                // The empty string turns the expression into text, so the two booleans are written
                // one after the other, for example "truefalse" when only the first button is
                // checked.
                Log.e("check", "" + rb1.isChecked() + rb2.isChecked());
                break;
            case R.id.rb_2:
                Log.e("check", "" + rb1.isChecked() + rb2.isChecked());
                break;
            default:
                break;
        }
    }
}
