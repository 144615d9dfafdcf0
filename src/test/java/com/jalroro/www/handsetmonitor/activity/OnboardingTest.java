package com.jalroro.www.handsetmonitor.activity;

import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.check;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.click;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.next;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.pick;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.profile;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The onboarding wizard (nothing in the app opens it; started as the host would) posts the whole profile. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private NickNameActivity nick;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn();
        nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
    }

    private DataSplashFourthActivity toRegions() {
        nick.etNickName.setText("王五");
        nick.etTele.setText("13912345678");
        nick.etCert.setText("110101198505100011");
        click(nick.btnNext);
        DataSplashFirstActivity first = next(nick, DataSplashFirstActivity.class);
        click(first.rbWoman);
        first.npUserBirthYear.setValue(1985);
        first.npUserBirthMonth.setValue(5);
        first.npUserWeight.setValue(60);
        click(first.findViewById(R.id.btn_next));
        DataSplashSecondActivity allergies = next(first, DataSplashSecondActivity.class);
        TestBackend.await(() -> allergies.lvChronicDisease.getCount() == 3);
        click(allergies.btnNext);
        assertEquals("请选择过敏史", toast());
        check(allergies.lvChronicDisease, 0);
        click(allergies.btnNext);
        DataSplashThirdActivity diseases = next(allergies, DataSplashThirdActivity.class);
        TestBackend.await(() -> diseases.lvChronicDisease.getCount() == 4);
        check(diseases.lvChronicDisease, 1);
        click(diseases.btnNext);
        return next(diseases, DataSplashFourthActivity.class);
    }

    private void choose(DataSplashFourthActivity regions, int view, int index) {
        click(regions.findViewById(view));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(index);
    }

    @Test
    public void wizardPostsTheProfileAndReturnsToLogin() {
        DataSplashFourthActivity regions = toRegions();
        choose(regions, R.id.tv_province, 0);
        choose(regions, R.id.tv_city, 0);
        choose(regions, R.id.tv_district, 0);
        choose(regions, R.id.tv_street, 1);
        assertEquals("景山街道", regions.tvStreet.getText().toString());
        click(regions.findViewById(R.id.btn_next));
        TeamListActivity teams = next(regions, TeamListActivity.class);
        TestBackend.await(() -> teams.lvChronicDisease.getCount() == 1);
        check(teams.lvChronicDisease, 0);
        click(teams.findViewById(R.id.btn_next));
        DocTeamDescActivity doctors = next(teams, DocTeamDescActivity.class);
        TestBackend.await(() -> doctors.lvChronicDisease.getCount() == 2);
        check(doctors.lvChronicDisease, 0);
        click(doctors.btnNext);
        TestBackend.await(doctors::isFinishing);
        next(doctors, LoginActivity.class);
        for (Activity a : new Activity[]{nick, regions, teams}) {
            assertTrue(a.isFinishing());
        }

        JSONObject p = profile();
        assertEquals("王五", p.getString("realname"));
        assertEquals("女", p.getString("sex"));
        assertEquals("1985-5-10", p.getString("birthdate"));
        assertEquals("120", p.getString("weight"));
        assertEquals("高血压", p.getJSONArray("prevalence").getJSONObject(0).getString("name"));
        assertEquals("110000:北京市,110100000000:北京市,110101000000:东城区,110101002000:景山街道", p.getString("address"));
        assertEquals(227, p.getIntValue("doctorid"));
    }

    @Test
    public void wrongPhoneAndIncompleteRegionAreRefused() {
        nick.etNickName.setText("王五");
        nick.etTele.setText("12345");
        nick.etCert.setText("110101198505100011");
        click(nick.btnNext);
        assertEquals("请输入正确的手机号", toast());

        DataSplashFourthActivity regions = toRegions();
        click(regions.findViewById(R.id.tv_city));
        assertEquals("请先选择省", toast());
        choose(regions, R.id.tv_province, 1);
        click(regions.findViewById(R.id.btn_next));
        assertEquals("请选择完整的地址", toast());
    }
}
