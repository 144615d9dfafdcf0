/*
 * Shows the drug-to-home menu. onCreate inflates and binds the layout and sets the title text.
 * onViewClicked receives clicks on the six entries and switches on the view id to open a screen or
 * show a toast.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.UiUtil;

/**
 * 功能:   医药到家Activity
 */

public class DrugHomeActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_nurse_drughome)
    TextView tvNurseDrughome;
    @Bind(R.id.tv_check_drughome)
    TextView tvCheckDrughome;
    @Bind(R.id.tv_drug_drughome)
    TextView tvDrugDrughome;
    @Bind(R.id.tv_home_drughome)
    TextView tvHomeDrughome;
    @Bind(R.id.tv_life_drughome)
    TextView tvLifeDrughome;
    @Bind(R.id.tv_food_drughome)
    TextView tvFoodDrughome;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drughome);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it writes into tvTitle.
        initTitle();

    }
    //初始化标题
    private void initTitle(){
        tvTitle.setText("医药到家");
    }
    //控件的点击事件
    @OnClick({R.id.tv_nurse_drughome, R.id.tv_check_drughome, R.id.tv_drug_drughome, R.id.tv_home_drughome, R.id.tv_life_drughome, R.id.tv_food_drughome})
    public void onViewClicked(View view) {
        // Ids outside the six cases fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.tv_nurse_drughome:
                // The first two entries open the same PrescriptionAct and differ only in the
                // pres_type extra, 1 or 2.
                Intent intent1 = new Intent(context, PrescriptionAct.class);
                intent1.putExtra("pres_type", 1);
                startActivity(intent1);
                break;
            case R.id.tv_check_drughome://检查项目
                Intent intent2 = new Intent(context, PrescriptionAct.class);
                intent2.putExtra("pres_type", 2);
                startActivity(intent2);
                break;
            case R.id.tv_drug_drughome:
                Intent intent4 = new Intent(context, NursePrescriptionActivity.class);
                // This entry always passes the fixed order_id 249, whatever the user has selected.
                intent4.putExtra("order_id", 249);
                startActivity(intent4);
                break;
            case R.id.tv_home_drughome://我的药品
                // Opens MyDrugActivity with no extras.
                startActivity(new Intent(context, MyDrugActivity.class));
                break;
            case R.id.tv_life_drughome:

                // The life and food entries start nothing and only show a not-yet-supported toast.
                UiUtil.showToast("暂不支持该功能,敬请期待!",false);
                break;
            case R.id.tv_food_drughome:
                UiUtil.showToast("暂不支持该功能,敬请期待!",false);
                break;
        }
    }

}
