/*
 * Collects sex, birth year and month, height and weight from a radio group and four number
 * pickers. It copies them into the BasicInfo received under the "info" extra, wraps that in a
 * PersonalInfo, and opens DataSplashSecondActivity with start_from set to 1. onCreate binds the
 * views, registers a FinishReceiver for "activity_finish" that onDestroy unregisters, sets the
 * title, configures the pickers and then reads BasicInfo.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.BasicInfo;
import com.jalroro.www.handsetmonitor.bean.PersonalInfo;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.receiver.FinishReceiver;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

public class DataSplashFirstActivity extends BaseActivity {
    @Bind(R.id.np_user_birth_month)
    NumberPicker npUserBirthMonth;
    @Bind(R.id.np_user_birth_year)
    NumberPicker npUserBirthYear;
    @Bind(R.id.np_user_height)
    NumberPicker npUserHeight;
    @Bind(R.id.np_user_weight)
    NumberPicker npUserWeight;
    @Bind(R.id.rg_sex)
    RadioGroup rgSex;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rb_man)
    RadioButton rbMan;
    @Bind(R.id.rb_woman)
    RadioButton rbWoman;
    private String sex;
    private int birthYear, birthMonth;
    private int height, weight;
    private BasicInfo basicInfo;
    private FinishReceiver finishReceiver;

    private void initAll() {
        registerFinishReceiver();
        //2显示标题
        showTitle();
        setupViews();
        setPickerColors();
    }


    /**
     * Registered on the activity context under the action "activity_finish". It is paired with the
     * unregisterReceiver call in onDestroy.
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter filter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, filter);
    }

    private void showTitle() {
        tvTitle.setText("个人资料");
    }

    /**
     * 设置NumberPicker
     */
    private void setPickerColors() {
        HandsetUtil.setPickerTextColor(npUserBirthMonth, getResources().getColor(R.color.green));
        HandsetUtil.setPickerTextColor(npUserBirthYear, getResources().getColor(R.color.green));
        HandsetUtil.setPickerTextColor(npUserHeight, getResources().getColor(R.color.green));
        HandsetUtil.setPickerTextColor(npUserWeight, getResources().getColor(R.color.green));
    }

    /**
     * Each radio button turns itself green and the other gray when tapped. Man is preselected, so
     * the group always has a checked button when collectInput reads it.
     */
    private void setupViews() {
        rbMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbMan.setTextColor(getResources().getColor(R.color.green));
                rbWoman.setTextColor(getResources().getColor(R.color.gray));
            }
        });
        rbWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbWoman.setTextColor(getResources().getColor(R.color.green));
                rbMan.setTextColor(getResources().getColor(R.color.gray));
            }
        });

        rbMan.setChecked(true);
        rbMan.setTextColor(getResources().getColor(R.color.green));
        initBirthYearPicker();
        initBirthMonthPicker();
        initHeightPicker();
        initWeightPicker();

    }

    /**
     * Range is 30 to 120, starting at 50. With wrapping off, scrolling past 120 stops instead of
     * jumping back to 30.
     */
    private void initWeightPicker() {
        npUserWeight.setMinValue(30);
        npUserWeight.setMaxValue(120);
        npUserWeight.setValue(50);
        npUserWeight.setWrapSelectorWheel(false);
    }

    /**
     * Range is 120 to 220, starting at 170, with no wraparound.
     */
    private void initHeightPicker() {
        npUserHeight.setMaxValue(220);
        npUserHeight.setMinValue(120);
        npUserHeight.setValue(170);
        npUserHeight.setWrapSelectorWheel(false);
    }

    /**
     * Range is 1900 to 2100, starting at 2000, with no wraparound.
     */
    private void initBirthYearPicker() {
        npUserBirthYear.setMaxValue(2100);
        npUserBirthYear.setMinValue(1900);
        npUserBirthYear.setValue(2000);
        npUserBirthYear.setWrapSelectorWheel(false);
    }

    private void initBirthMonthPicker() {
        npUserBirthMonth.setMaxValue(12);
        npUserBirthMonth.setMinValue(1);
        npUserBirthMonth.setValue(1);
        npUserBirthMonth.setWrapSelectorWheel(false);
        // The formatter only changes what is displayed: 3 shows as "03" and 11 as "11". getValue
        // still returns the plain int 3.
        npUserBirthMonth.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return i < 10 ? "0" + String.valueOf(i) : String.valueOf(i);
            }
        });
    }

    private void collectInput() {
        // The sex value is the checked button's label text, not its ID. It relies on a button
        // being checked, which setupViews ensures.
        sex = ((TextView) findViewById(rgSex.getCheckedRadioButtonId())).getText().toString();
        weight = npUserWeight.getValue();
        height = npUserHeight.getValue();
        birthYear = npUserBirthYear.getValue();
        birthMonth = npUserBirthMonth.getValue();

        // With the defaults, the toast reads the man button's label followed by 2000年1月50Kg170厘米.
        UiUtil.showToast(sex + birthYear + "年" + birthMonth + "月" + weight + "Kg" + height + "厘米", false);

    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        //收集所有输入
        collectInput();
        // Writes into the BasicInfo object that onCreate read from the intent, then passes that
        // same object on inside a PersonalInfo.
        basicInfo.setSex(sex);
        basicInfo.setHeight(height);
        basicInfo.setWeight(weight);
        basicInfo.setYear(birthYear);
        basicInfo.setMonth(birthMonth);

        Intent intent = new Intent(context, DataSplashSecondActivity.class);
        PersonalInfo personalInfo = new PersonalInfo();
        personalInfo.basicInfo = basicInfo;
        intent.putExtra("personalInfo", personalInfo);
        //告诉数据第二页是第一页开启的
        intent.putExtra("start_from", 1);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_first);
        ButterKnife.bind(this);
        //1基本数据
        initAll();
        // Read after initAll, and used only once the next button is tapped.
        basicInfo = getIntent().getParcelableExtra("info");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made in registerFinishReceiver during onCreate.
        unregisterReceiver(finishReceiver);
    }

}
