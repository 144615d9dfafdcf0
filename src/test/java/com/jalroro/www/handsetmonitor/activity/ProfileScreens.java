package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test helper for the profile and address screens: moving between screens as the app starts them. */
final class ProfileScreens {
    private ProfileScreens() {
    }

    /** Clicks a view and lets the main looper run (ButterKnife's debouncing needs it). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen `from` started last, which must be a `cls`, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands the result `child` finished with back to `parent`, which started it for a result. */
    static void back(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the option at index in the open picker dialog and confirms it. */
    static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(dialog.getWindow().getDecorView(), NumberPicker.class)).setValue(index);
        click(find(dialog.getWindow().getDecorView(), Button.class, "确定"));
    }

    /** Clicks the row at position of a list of check boxes (item_chronic_disease). */
    static void check(AbsListView list, int position) {
        layout(list);
        click(((ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition())).getChildAt(0));
    }

    /** How many items a BaseQuickAdapter list holds (its empty view aside). */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** The item view at position of a RecyclerView, laid out. */
    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A signed-in user with a profile on the server (as LoginActivity leaves it). */
    static void userWithProfile() throws Exception {
        TestBackend.signIn();
        JSONObject p = JSON.parseObject("{realname:'张三',sex:'男',birthdate:'1980-01-01 00:00:00',certificatecode:'0',"
            + "relativetelphone:'13900000000',stature:'170',weight:'130',hip:'0',waistline:'0',abo_bloodtype:'A型',rh_bloodtype:'阳性',"
            + "teamid:1,doctorid:227,address:{streetid:'110101001000',detail:'1号楼'},prevalence:[],allergichistory:[]}");
        p.put("token", SpUtil.getString2("token"));
        TestBackend.post("userinter/addBasicinfo", p);
    }

    /** The personal center's profile screen, opened from the main screen's fourth tab (iv_personal_detail). */
    static PersonalInfoActivity fromPersonalCenter(MainActivity main) {
        click(main.findViewById(R.id.main_bottom_4));
        click(main.findViewById(R.id.iv_personal_detail));
        PersonalInfoActivity info = next(main, PersonalInfoActivity.class);
        TestBackend.await(() -> info.layoutLoading.getVisibility() == View.GONE);
        return info;
    }

    /** The user's profile as the server holds it. */
    static JSONObject profile() {
        JSONObject p = new JSONObject();
        p.put("token", SpUtil.getString2("token"));
        try {
            return TestBackend.post("userinter/getBasicinfo", p).getJSONObject("result");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static View find(View v, Class<?> type, String... text) {
        if (type.isInstance(v) && (text.length == 0 || text[0].equals(((Button) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
