package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.bean.DrugInfo;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Medication records from the drug home screen: add with a camera photo, list, detail, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyDrugTest {
    private static final byte[] PHOTO = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);

    @After
    public void idle() {
        MyApplication.logoutType = "";
        TestBackend.await(() -> true);
    }

    private MyDrugActivity openFromDrugHome() {
        DrugHomeActivity home = Robolectric.buildActivity(DrugHomeActivity.class).setup().get();
        home.tvHomeDrughome.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MyDrugActivity.class, next).setup().get();
    }

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Moves the first wheel of the picker dialog now showing by delta and confirms. */
    private static void pick(int delta) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class).get(0);
        wheel.setValue(wheel.getValue() + delta);
        for (Button b : find(root, Button.class)) {
            if ("确定".contentEquals(b.getText())) {
                b.performClick();
            }
        }
        TestBackend.await(() -> true);
    }

    private static List<?> drugs(MyDrugActivity list) {
        return ((BaseQuickAdapter<?>) list.rcv.getAdapter()).getData();
    }

    private static View row(MyDrugActivity list, int position) {
        list.rcv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.rcv.layout(0, 0, 480, 800);
        return list.rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addWithPhotoThenListDetailAndDelete() throws Exception {
        TestBackend.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyDrugActivity list = openFromDrugHome();
        TestBackend.await(() -> list.ivNodata.getVisibility() == View.VISIBLE);

        list.ivTitleRight.performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        AddDrugActivity add = Robolectric.buildActivity(AddDrugActivity.class, addIntent).setup().get();
        assertEquals("新增用药", add.tvTitle.getText().toString());
        add.etDrugName.setText("阿司匹林");
        add.tvEndTime.performClick();
        pick(1);
        add.tvEatFrequency.performClick();
        pick(1);
        add.ivDrugImg.performClick();
        TestBackend.await(() -> true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(add).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), PHOTO);
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", shadowOf(add).getNextStartedActivity().getAction());

        add.btnSaveDrugInfo.performClick();
        TestBackend.await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        TestBackend.await(() -> drugs(list).size() == 1);
        View item = row(list, 0);
        assertEquals("阿司匹林", ((TextView) item.findViewById(R.id.tv_drug_name)).getText().toString());
        assertEquals("每日2次/", ((TextView) item.findViewById(R.id.tv_eat_method)).getText().toString());
        assertTrue(((TextView) item.findViewById(R.id.tv_total_days)).getText().toString().matches("共36[56]天"));

        item.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        MyDrugDetailActivity detail = Robolectric.buildActivity(MyDrugDetailActivity.class, detailIntent).setup().get();
        assertEquals("阿司匹林", detail.tvDrugName.getText().toString());
        assertEquals("每日2次", detail.tvEatFrequency.getText().toString());
        String path = detailIntent.<DrugInfo>getParcelableExtra("drugInfo").getPath();
        try (InputStream in = new URL(path).openStream()) {
            assertArrayEquals(PHOTO, in.readAllBytes());
        }

        // editing the name without a new photo keeps the photo
        detail.ivrTitle.performClick();
        AddDrugActivity edit = Robolectric.buildActivity(AddDrugActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        edit.etDrugName.setText("阿司匹林肠溶片");
        edit.btnSaveDrugInfo.performClick();
        TestBackend.await(edit::isFinishing);
        shadowOf(list).receiveResult(detailIntent, Activity.RESULT_OK, null);
        TestBackend.await(() -> "阿司匹林肠溶片".equals(((DrugInfo) drugs(list).get(0)).getName()));
        try (InputStream in = new URL(((DrugInfo) drugs(list).get(0)).getPath()).openStream()) {
            assertArrayEquals(PHOTO, in.readAllBytes());
        }

        row(list, 0).performLongClick();
        TestBackend.await(() -> true);
        android.support.v7.app.AlertDialog menu = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        TestBackend.await(() -> list.ivNodata.getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, drugs(list).size());
    }

    @Test
    public void formChecksAndGuardMode() throws Exception {
        TestBackend.signIn();
        MyDrugActivity list = openFromDrugHome();
        TestBackend.await(() -> list.ivNodata.getVisibility() == View.VISIBLE);
        list.ivTitleRight.performClick();
        AddDrugActivity add = Robolectric.buildActivity(AddDrugActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        add.btnSaveDrugInfo.performClick();
        TestBackend.await(() -> true);
        assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());
        add.etDrugName.setText("阿司匹林");
        add.btnSaveDrugInfo.performClick();
        TestBackend.await(() -> true);
        assertEquals("请输入正确的起始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        MyApplication.logoutType = "0";
        list.ivTitleRight.performClick();
        TestBackend.await(() -> true);
        assertEquals("该功能不对监护模式开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void refusedListShowsNetworkError() {
        SpUtil.putValue("token", "expired");
        MyDrugActivity list = openFromDrugHome();
        TestBackend.await(() -> list.ivNetError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.ivNodata.getVisibility());
    }
}
