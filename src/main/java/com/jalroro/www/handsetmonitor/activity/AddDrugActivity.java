/*
 * Lets the user create a medication entry or edit an existing one, choose dose, frequency, method
 * and a date range through pickers, attach a photo, and upload the result. The launching intent's
 * "key_add" value sets the mode: 1 fills the fields from a passed DrugInfo and checks its remote
 * photo on a background thread, whose verdict the handler applies on the main thread. Album
 * picking, camera capture and cropping run through startActivityForResult with request codes 1, 2
 * and 3 and share one temporary file, which refreshImage shows and saveDrug uploads. saveCallback
 * handles the upload outcome, deleting the file and closing the screen on success.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.DrugInfo;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描    述：新增或编辑用药界面
 */
public class AddDrugActivity extends BaseActivity {

    /**
     * These nine fields are assigned by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @Bind(R.id.iv_drug_img)
    ImageView ivDrugImg;
    @Bind(R.id.tv_eat_singledose)
    TextView tvEatSingledose;
    @Bind(R.id.tv_eat_frequency)
    TextView tvEatFrequency;
    @Bind(R.id.tv_eat_method)
    TextView tvEatMethod;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_drugName)
    EditText etDrugName;
    @Bind(R.id.tv_begintime)
    TextView tvBiginTime;
    @Bind(R.id.tv_endtime)
    TextView tvEndTime;
    @Bind(R.id.btn_saveDrugInfo)
    Button btnSaveDrugInfo;

    /**
     * One fixed path at the external storage root; camera output, crop output and the uploaded
     * image all use this file, so each new capture overwrites the previous one.
     */
    private static final String TEMP_IMAGE_PATH = Environment.getExternalStorageDirectory() + "/temp"+".jpg";
    private TimePickerView timePicker;
    private OptionsPickerView optionPicker;
    /**
     * Read from the launching intent with -1 as default; initControls treats 1 as edit, while
     * saveDrug sends the add request only for 0 and the edit request for any other value.
     */
    private int mode;
    /**
     * Set only when mode is 1; the edit upload reads its id and the handler reads its photo path.
     */
    private DrugInfo editDrug;
    /**
     * Set in onCreate, pointed at the temp path again after a failed upload and set to null after
     * a successful one.
     */
    private File imageFile; //选择或拍摄的图片
    //数据源
    String[] frequencyOptions = new String[]{"每日1次", "每日2次", "每日3次", "每日4次", "每日5次", "每日6次"};
    /**
     * showOptionPicker copies an array into the picker in order and writes back
     * contentArray[index], so the index the picker reports maps to the string that was shown.
     */
    String[] singleDoseOptions = new String[]{"每次1粒", "每次2粒", "每次3粒", "每次4粒", "每次5粒", "每次6粒"};
    String[] methodOptions = new String[]{"口服", "含服", "咀嚼", "涂抹"};
    //校验图片链接后刷新图片
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled, with obj carrying the Boolean from the photo-check thread;
            // this handler was created on the activity's main thread, so the ImageView is touched
            // only there.
            switch (msg.what) {
                case 0:
                    boolean isBadPhoto = (boolean) msg.obj;
                    if (!isBadPhoto) {
                        // A usable URL is loaded remotely with Picasso without the fade-in; a bad
                        // one falls back to the add-image placeholder.
                        Picasso.with(context).load(editDrug.getPath()).noFade().into(ivDrugImg);
                    } else {
                        ivDrugImg.setImageResource(R.drawable.img_add);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 格式化日期
     */
    private String formatDate(Date date) {
        // Year-month-day with zero-padded month and day, the same pattern parseDate reads, so text
        // written here parses back to the same day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * 解析String为日期
     */
    private Date parseDate(String date) {
        // Stays null when the text does not match the pattern, because the ParseException is only
        // printed.
        Date result = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            result = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 选项选择器
     */
    private void showOptionPicker(Activity activity, final String[] contentArray, final String title, final TextView textView) {
        // While the previous picker is showing, return and keep it. Otherwise a new
        // picker replaces it.
        if (optionPicker != null && optionPicker.isShowing()) {
            return;
        }
        // A new picker is built on each call, so its list, title and listener belong to the field
        // that was tapped.
        optionPicker = new OptionsPickerView(activity);
        ArrayList<String> datas = new ArrayList<>();
        datas.clear();
        //数据源
        for (String content : contentArray) {
            datas.add(content);
        }
        String val = textView.getText().toString();
        boolean isEmpty = TextUtils.isEmpty(val);
        optionPicker.setPicker(datas);
        optionPicker.setCyclic(false);
        optionPicker.setTitle(title);
        optionPicker.setCancelable(true);
        // The field's current text preselects its entry so the picker opens at the stored choice;
        // an empty field keeps the picker's default selection.
        if (!isEmpty) {
            //初始化
            optionPicker.setSelectOptions(UiUtil.indexOfString(datas, val));
        }
        optionPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes datas, which was filled from contentArray in the same order, so
                // it selects the same string.
                textView.setText(contentArray[options1]);
            }
        });
        optionPicker.show();
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri uri, int optionCode) {
        // Requests a square 1:1 crop scaled to 300 by 300 pixels from the system crop activity;
        // with return-data false the result goes to the output URI, and the activity returns with
        // request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP", null);
        // The grant flags let the crop activity read and write the FileProvider content URI used
        // for camera shots.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        // For a camera shot (code 2) the source URI already points at imageFile, so the crop
        // overwrites it in place; for an album pick the source is a gallery item, so the output
        // goes to imageFile instead.
        if (optionCode == 2) {
            intent.putExtra("output", uri);
        } else {
            intent.putExtra("output", Uri.fromFile(imageFile));
        }
        startActivityForResult(intent, 3);
    }

    /**
     * 初始化控件
     */
    private void initControls() {
        Intent intent = getIntent();
        // With the extra absent, -1 takes the add branch below.
        mode = intent.getIntExtra("key_add", -1);
        if (mode == 1) {
            editDrug = intent.getParcelableExtra("key_drug_detail");
            //验证图片链接是否有效
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The URL check runs off the main thread; its result reaches handler in
                    // message.obj, and only the handler updates ivDrugImg.
                    boolean isBadPhoto = HandsetUtil.isBadPhotoUrl(editDrug.getPath());
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = isBadPhoto;
                    message.sendToTarget();
                }
            }).start();
            // The text fields are filled from editDrug immediately, while the image waits for the
            // background check.
            tvTitle.setText("编辑用药");
            tvBiginTime.setText(editDrug.getBegintime());
            tvEndTime.setText(editDrug.getEndtime());
            tvEatFrequency.setText(editDrug.getFrequency());
            tvEatMethod.setText(editDrug.getMethod());
            tvEatSingledose.setText(editDrug.getSingledose());
            etDrugName.setText(editDrug.getName());
            DebugLog.log("AddDrugActivity","initControls: "+editDrug);

        } else {
            tvTitle.setText("新增用药");
            // A new entry starts with both start and end set to the current date from UiUtil.
            tvBiginTime.setText(UiUtil.getCurrentDate());
            tvEndTime.setText(UiUtil.getCurrentDate());
        }
        // onCreate deleted any old temp file, so this recreates it empty; an IOException is only
        // printed.
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新图片
     */
    private void refreshImage() {
        // An existing file is checked with HandsetUtil.isBadPhoto before decoding and shows the
        // placeholder if the check fails; a missing file only produces a toast and leaves the
        // current image.
        if (imageFile.exists()) {
            //检查图片是否有效
            boolean isBadPhoto = HandsetUtil.isBadPhoto(imageFile.getAbsolutePath());
            if (!isBadPhoto) {
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                ivDrugImg.setImageBitmap(bitmap);
            } else {
                ivDrugImg.setImageResource(R.drawable.img_add);
            }
        } else {
            UiUtil.showToast("图片地址不存在,获取图片失败!", false);
        }
    }

    /**
     * 选择获取图片的方式
     */
    private void showImageSourceDialog() {
        // Item 0 opens the album and item 1 the camera; the dialog is dismissed after either
        // choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.mydialog);
        builder.setItems(new CharSequence[]{"从相册中获取", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        pickImageFromAlbum();
                        break;
                    case 1:
                        takePhoto();
                        break;
                }
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        Window dialogWindow = alertDialog.getWindow();
        // Gravity, animation, zero padding and full-width layout are applied to the window after
        // show(), placing the dialog across the bottom of the screen.
        alertDialog.show();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation); // 添加动画
        View view = alertDialog.getWindow().getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
    }

    /**
     * 选择开始时间
     */
    private void pickStartTime() {
        DebugLog.log("AddDrugActivity","getStartTime: ");
        // The field's current text seeds the picker, and the chosen date is written back into the
        // same field.
        showDatePicker(this, tvBiginTime.getText().toString(), tvBiginTime);
    }

    /**
     * 选择结束时间
     */
    private void pickEndTime() {
        DebugLog.log("AddDrugActivity","getEndTime: ");
        showDatePicker(this, tvEndTime.getText().toString(), tvEndTime);
    }

    /**
     * 选择每日次数
     */
    private void pickFrequency() {
        showOptionPicker(this, frequencyOptions, "每日次数", tvEatFrequency);
    }

    /**
     * 选择每次用量
     */
    private void pickSingleDose() {
        showOptionPicker(this, singleDoseOptions, "每次用量", tvEatSingledose);
    }

    /**
     * 选择服用方式
     */
    private void pickEatMethod() {
        showOptionPicker(this, methodOptions, "服用方式", tvEatMethod);
    }

    /**
     * Checks run in order: an empty name, then a start and end rejected by
     * HandsetUtil.isVersionAtMost; each stops with a toast and keeps the screen open.
     */
    private void saveDrug() {
        String drugName = etDrugName.getText().toString().trim();
        String startTime = tvBiginTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        String singleDoseStr = tvEatSingledose.getText().toString().trim();
        String eatFrequencyStr = tvEatFrequency.getText().toString().trim();
        String eatMethodStr = tvEatMethod.getText().toString().trim();
        if (TextUtils.isEmpty(drugName)) {
            UiUtil.showToast("请输入药品名称", false);
        } else if (!HandsetUtil.isVersionAtMost(startTime, endTime)) {
            UiUtil.showToast("请输入正确的起始时间", false);
        } else {
            // Unlike the validation failures, an unavailable network closes the screen, discarding
            // the entered data.
            if (!HandsetUtil.isNetworkAvailable(getApplicationContext()) || !HandsetUtil.isNetworkCheckEnabled()) {
                UiUtil.showToast("网络不可用,请稍后再试", false);
                this.finish();
                return;
            }
            //网络请求
            UiUtil.showProgress(context, null, "保存中...", 0);
            // Mode 0 uploads a new record; any other mode updates the record with editDrug's id,
            // so editDrug must be set. Both report to saveCallback, which dismisses the progress
            // shown above.
            if (mode == 0) {
                HttpMethods.getInstance().uploadPatientMedicalRecord(saveCallback, drugName, startTime,
                        endTime, singleDoseStr, eatFrequencyStr, eatMethodStr, imageFile);
            } else {
                HttpMethods.getInstance().uploadPatientMedical(saveCallback, editDrug.getId(), drugName, startTime,
                        endTime, singleDoseStr, eatFrequencyStr, eatMethodStr, imageFile);
            }
        }
    }

    /**
     * 从相册中选择图片
     */
    protected void pickImageFromAlbum() {
        // The pick returns to onActivityResult with request code 1, where it is cropped into
        // imageFile.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 时间选择器
     */
    public void showDatePicker(Activity activity, String date, final TextView
            textView) {
        // A tap while a date picker is open is ignored, so pickers never stack.
        if (timePicker != null && timePicker.isShowing()) {
            return;
        }
        timePicker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        Date result;
        // An empty field opens at the current date; otherwise the text is parsed with parseDate.
        if (!TextUtils.isEmpty(date)) {
            //初始化
            result = parseDate(date);
        } else {
            result = new Date();
        }
        timePicker.setTime(result);
        timePicker.setCyclic(false);
        timePicker.setTitle("请选择时间");
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // formatDate uses the pattern parseDate reads, so the written text can seed the
                // next picker.
                textView.setText(formatDate(date));
            }
        });
        timePicker.show();
    }

    /**
     * 拍照获取图片
     */
    protected void takePhoto() {
        // Without write permission the request goes out with code 123 and the method returns, so
        // the camera starts only on a later call once permission is granted.
        String sdStatus = Environment.getExternalStorageState();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
            return;
        } else {
            DebugLog.log("AddDrugActivity","我没有权限啊");
        }
        // The photo is written to external storage, so any storage state other than mounted stops
        // here with a toast.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            UiUtil.showToast("请确认已经插入SD卡", false);
            return;
        }
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The capture writes straight into imageFile through a file URI and returns with request
        // code 2.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(imageFile));
        startActivityForResult(intent, 2);
    }

    //保存用药后的回调
    protected retrofit2.Callback<ResponseBody> saveCallback = new retrofit2.Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // The temp image is deleted and imageFile points at the temp path again, so the screen
            // stays open but the photo must be taken or picked again.
            Log.d("AddDrugActivity","Throwable:" + t);
            UiUtil.dismissProgress();
            HandsetUtil.deleteFile(imageFile);
            imageFile = new File(TEMP_IMAGE_PATH);
            UiUtil.showToast("添加失败", false);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Only a successful response closes the screen. The toast depends on mode 0 versus
            // any other value.
            if (response.isSuccessful()) {
                HttpResponse res = HandsetUtil.parseHttpResponse(response);
                DebugLog.log("AddDrugActivity", "onResponse: " + res);
                UiUtil.dismissProgress();
                if (mode == 0) {
                    UiUtil.showToast("添加成功", false);
                }else {
                    UiUtil.showToast("修改成功", false);
                }
                // After success the temp file is deleted and the reference cleared before the
                // screen closes.
                HandsetUtil.deleteFile(imageFile);
                imageFile=null;
                finish();
            } else {
                // A non-success HTTP status keeps the screen open and the image file in place, so
                // saving can be retried.
                UiUtil.dismissProgress();
                UiUtil.showToast("添加失败", false);
            }
        }
    };

    /**
     * Activity结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is an album pick, 2 a camera shot, 3 a finished crop.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:   //调用Gallery返回的
                // Missing data or a missing URI stops handling without cropping; resultCode is not
                // checked for this code.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                cropImage(uri, 1);
                break;
            case 2:   //调用Camera返回
                if (resultCode == RESULT_OK && imageFile.exists()) {
                    Uri imgUrii;
                    // From API 24 on, a FileProvider content URI with the authority package name
                    // plus ".provider" is passed to the crop activity; older versions use the
                    // plain file URI.
                    if (Build.VERSION.SDK_INT > 23) {
                        imgUrii = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
                    } else {
                        imgUrii = Uri.fromFile(imageFile);
                    }
                    // Code 2 makes the crop write back into this same URI, that is into imageFile.
                    cropImage(imgUrii, 2);
                }
                // 继续执行刷新图片
            case 3:
                // Reached when the crop returns and, by falling through from case 2, right after a
                // camera shot, so the uncropped photo shows until the crop result arrives; it runs
                // regardless of resultCode.
                refreshImage();
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_drug_img, R.id.tv_eat_frequency, R.id.tv_eat_singledose,
            R.id.tv_eat_method, R.id.et_drugName, R.id.tv_begintime, R.id.tv_endtime, R.id.btn_saveDrugInfo})
    public void onClick(View view) {
        // et_drugName is in the annotation's id list but has no case here, so a tap on it does
        // nothing in this method.
        switch (view.getId()) {
            case R.id.iv_drug_img:
                showImageSourceDialog();
                break;
            case R.id.tv_begintime:
                pickStartTime();
                break;
            case R.id.tv_endtime:
                pickEndTime();
                break;
            case R.id.tv_eat_frequency:
                pickFrequency();
                break;
            case R.id.tv_eat_singledose:
                pickSingleDose();
                break;
            case R.id.tv_eat_method:
                pickEatMethod();
                break;
            case R.id.btn_saveDrugInfo:
                saveDrug();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drug);
        // Binding must come before initControls, which writes into the bound views.
        ButterKnife.bind(this);
        // A leftover temp image is removed so an earlier photo is neither shown nor uploaded;
        // initControls then recreates the file empty.
        imageFile = new File(TEMP_IMAGE_PATH);
        if (imageFile.exists()) {
            HandsetUtil.deleteFile(imageFile);
        }
        initControls();
    }

    /**
     * 拦截系统返回键，选择器显示时先关闭选择器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the option picker first, then the time picker, consuming the key. It reaches
        // super only when neither picker is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (optionPicker != null && optionPicker.isShowing()) {
                optionPicker.dismiss();
                return true;
            } else if (timePicker != null && timePicker.isShowing()) {
                timePicker.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
