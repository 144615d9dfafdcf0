package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.bean.CDocStudio;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's 医疗小组 → MedicalTeamAct → team → member → bind; a bound doctor becomes the chat partner. */
@RunWith(RobolectricTestRunner.class)
public class MedicalTeamTest {
    private ActivityController<MainActivity> main;

    /** A signed-in user with a profile and a default address in 北京市东城区东华门街道. */
    private static String user() throws Exception {
        String phone = TestBackend.signIn();
        JSONObject para = new JSONObject();
        para.put("token", SpUtil.getString2("token"));
        TestBackend.post("userinter/addBasicinfo", para);
        para.put("streetid", "110101001000");
        TestBackend.post("userinter/addNewUserAddress", para);
        return phone;
    }

    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.recycleView);
    }

    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static Intent clickRow(Activity from, RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        TestBackend.await(() -> true);
        return shadowOf(from).getNextStartedActivity();
    }

    @After
    public void close() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        TestBackend.await(() -> true);
    }

    @Test
    public void bindDoctorOfTeamMakesHimTheChatPartner() throws Exception {
        String phone = user();
        main = MainScreenTest.openMain();
        main.get().findViewById(R.id.chemical_team).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MedicalTeamAct.class.getName(), open.getComponent().getClassName());
        MedicalTeamAct act = Robolectric.buildActivity(MedicalTeamAct.class, open).setup().get();
        RecyclerView doctorTeams = list(act.getSupportFragmentManager().getFragments().get(0).getView());
        RecyclerView cdoctors = list(act.getSupportFragmentManager().getFragments().get(2).getView());
        TestBackend.await(() -> rows(doctorTeams) == 1 && rows(cdoctors) == 1
                && doctorTeams.findViewHolderForAdapterPosition(0) != null);
        assertEquals("当前位置：北京市北京市东城区东华门街道", act.tvAddr.getText().toString());
        assertEquals("东城心血管团队", rowText(doctorTeams, 0, R.id.tv_teamname));
        assertEquals("医粉120人", rowText(doctorTeams, 0, R.id.tv_powdernumber));

        TeamDescAct team = Robolectric.buildActivity(TeamDescAct.class, clickRow(act, doctorTeams, 0)).setup().get();
        RecyclerView doctors = list(team.getWindow().getDecorView());
        TestBackend.await(() -> rows(doctors) == 2 && doctors.findViewHolderForAdapterPosition(1) != null);
        assertEquals("东城心血管团队", team.tvTitle.getText().toString());
        assertEquals("陈医生(副主任医师)", rowText(doctors, 1, R.id.tv_name));

        DoctorDescAct doctor = Robolectric.buildActivity(DoctorDescAct.class, clickRow(team, doctors, 1)).setup().get();
        assertEquals("出生日期：1970-02-01", doctor.tvBirthdate.getText().toString());
        doctor.findViewById(R.id.btn_save).performClick();
        TestBackend.await(doctor::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(team.isFinishing());
        assertEquals("228", SpUtil.getString2("toChatUserId"));
        assertEquals("陈医生", MyApplication.userName);

        JSONObject login = new JSONObject();
        login.put("username", phone);
        login.put("password", "123456");
        assertEquals("陈医生", TestBackend.post("userinter/loginIn", login).getJSONObject("result").getString("doctorname"));
    }

    /** Chooses entry index of the address picker shown last and confirms it. */
    private static void pick(int index) {
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, "确定", View.FIND_VIEWS_WITH_TEXT);
        NumberPicker wheel = first(root, NumberPicker.class);
        wheel.setValue(index);
        views.get(0).performClick();
        TestBackend.await(() -> true);
    }

    private static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void otherStreetSearchesAgainAndALevelNeedsItsParent() throws Exception {
        user();
        MedicalTeamAct act = Robolectric.buildActivity(MedicalTeamAct.class).setup().get();
        View cdoctors = act.getSupportFragmentManager().getFragments().get(2).getView();
        TestBackend.await(() -> rows(list(cdoctors)) == 1);

        act.tvAddrStreet.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(1);
        TestBackend.await(() -> cdoctors.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals("当前位置：北京市北京市东城区景山街道", act.tvAddr.getText().toString());

        act.tvAddrProvince.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog().isShowing());
        pick(1);
        assertEquals("湖北省", act.tvAddrProvince.getText().toString());
        assertEquals("", act.tvAddrCountry.getText().toString());
        act.tvAddrStreet.performClick();
        TestBackend.await(() -> true);
        assertEquals("请选择所在区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindWithoutProfileIsRefusedAndGuardModeSendsNothing() throws Exception {
        TestBackend.signIn();
        CDocStudio cdoctor = new CDocStudio();
        cdoctor.setUserid(401);
        cdoctor.setRealname("赵医生");
        cdoctor.setBirthdate("1978-08-01");
        cdoctor.setServiceaddress("北京市东城区");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDescAct.class).putExtra("start_from", 3).putExtra("info", cdoctor);
        DoctorDescAct act = Robolectric.buildActivity(DoctorDescAct.class, intent).setup().get();
        act.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> "请先填写基本信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());

        MyApplication.logoutType = "0";
        try {
            act.findViewById(R.id.btn_save).performClick();
            TestBackend.await(() -> true);
            assertEquals("该功能不对监护模式开放", ShadowToast.getTextOfLatestToast());
        } finally {
            MyApplication.logoutType = "";
        }
    }
}
