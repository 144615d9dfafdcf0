package com.jalroro.www.handsetmonitor.activity;

import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.back;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.check;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.click;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.next;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.pick;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.profile;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.fragment.PersonalFragment;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The health profile shown from userinter/getBasicinfo; every edit posts the whole profile and shows the new value. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    private PersonalInfoActivity info;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        ProfileScreens.userWithProfile();
    }

    @After
    public void close() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        TestBackend.await(() -> true);
    }

    private void open() {
        info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestBackend.await(() -> info.layoutLoading.getVisibility() == View.GONE);
    }

    @Test
    public void editsNameWeightAndAllergiesAndShowsThem() {
        main = MainScreenTest.openMain();
        TestBackend.await(() -> "张三".equals(MyApplication.realName));
        info = ProfileScreens.fromPersonalCenter(main.get());
        // the personal tab's header shows the user's own name (the doctor's is MyApplication.userName)
        assertEquals("张三", MainScreenTest.text(main.get().getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonalFragment).findFirst().get().getView().findViewById(R.id.tv_name)));
        assertEquals("张三", info.tvName.getText().toString());
        assertEquals("65kg", info.tvWeight.getText().toString());
        assertEquals("无", ((TextView) info.flAllergy.getChildAt(1)).getText().toString());

        click(info.findViewById(R.id.rl_name));
        Intent started = shadowOf(info).peekNextStartedActivity();
        InfoEditActivity edit = next(info, InfoEditActivity.class);
        edit.et.setText("李四");
        click(edit.findViewById(R.id.btn_save));
        TestBackend.await(edit::isFinishing);
        back(info, started, edit);
        assertEquals("李四", info.tvName.getText().toString());
        assertNotEquals("李四", SpUtil.getString2("familyNumber"));

        click(info.findViewById(R.id.rl_weight));
        pick(10);
        TestBackend.await(() -> "80".equals(profile().getString("weight")));
        assertEquals("40kg", info.tvWeight.getText().toString());

        click(info.findViewById(R.id.rl_allergy));
        started = shadowOf(info).peekNextStartedActivity();
        DataSplashSecondActivity allergies = next(info, DataSplashSecondActivity.class);
        TestBackend.await(() -> allergies.lvChronicDisease.getCount() == 3);
        check(allergies.lvChronicDisease, 1);
        click(allergies.btnNext);
        TestBackend.await(allergies::isFinishing);
        back(info, started, allergies);
        assertEquals(2, info.flAllergy.getChildCount());
        assertEquals("青霉素", ((TextView) info.flAllergy.getChildAt(1)).getText().toString());

        assertEquals("李四", profile().getString("realname"));
        assertEquals("青霉素", profile().getJSONArray("allergichistory").getJSONObject(0).getString("name"));
    }

    @Test
    public void editRefusesEmptyOrWrongInput() {
        open();
        click(info.findViewById(R.id.rl_cert));
        InfoEditActivity edit = next(info, InfoEditActivity.class);
        click(edit.findViewById(R.id.btn_save));
        assertEquals("输入不能为空哦", toast());
        edit.et.setText("12345");
        click(edit.findViewById(R.id.btn_save));
        assertEquals("请输入正确的身份证号", toast());
        assertTrue(!edit.isFinishing());

        click(info.findViewById(R.id.rl_allergy));
        DataSplashSecondActivity allergies = next(info, DataSplashSecondActivity.class);
        TestBackend.await(() -> allergies.lvChronicDisease.getCount() == 3);
        click(allergies.tvAddSecond);
        Intent started = shadowOf(allergies).peekNextStartedActivity();
        AddAllergyActivity add = next(allergies, AddAllergyActivity.class);
        click(add.btnOkAddallergy);
        assertEquals("内容不能为空", toast());
        add.etNameAllergy.setText("花粉");
        click(add.btnOkAddallergy);
        back(allergies, started, add);
        assertEquals(4, allergies.lvChronicDisease.getCount());
    }

    @Test
    public void refusedTokenShowsTheErrorView() {
        SpUtil.putValue("token", "expired");
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestBackend.await(() -> again.layoutLoading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.rlNetError.getVisibility());
    }
}
