/*
 * Shows a form for adding or editing one address, with the mode taken from the "addr_key" intent
 * extra. In edit mode the passed AddrModel's address string is parsed into a BasicAddress, which
 * keeps the original ids and door detail so later changes can be detected. A new region is chosen
 * in AddrSelectActivity and arrives as an "addr_data" broadcast, which fills the province, city,
 * country and street fields. The title-bar button then sends the address to the presenter, and the
 * presenter's AddrModelCallback replies show a toast, set result 101 and close the screen.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.AddrModel;
import com.jalroro.www.handsetmonitor.bean.Address;
import com.jalroro.www.handsetmonitor.bean.BasicAddress;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.presenter.AddrPresenter;
import com.jalroro.www.handsetmonitor.presenter.AddrPresenterImpl;
import com.jalroro.www.handsetmonitor.view.AddrModelCallback;
import com.jalroro.www.handsetmonitor.receiver.AddrReceiver;
import com.jalroro.www.handsetmonitor.receiver.AddrDataListener;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.List;

public class AddressDetailActivity extends BaseActivity implements AddrModelCallback {
    @Bind(R.id.tv_title)
    TextView mTextView;
    @Bind(R.id.iv_title_right)
    ImageView mImageView;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_telephone)
    EditText etTelephone;
    @Bind(R.id.tv_addr_v)
    TextView tvAddr;
    @Bind(R.id.et_doorid)
    EditText etDoorid;
    @Bind(R.id.rg_sex)
    RadioGroup rgSex;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;

    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.cb)
    CheckBox cb;

    @Bind(R.id.rl_delete)
    RelativeLayout rlDelete;

    /**
     * Set only in edit mode, from the "addr_data" intent extra; the edit and delete paths read its
     * id and default flag.
     */
    private AddrModel addrModel;
    private String logTag = "AddressDetailActivity";
    private AddrPresenter presenter;
    /**
     * province, city, country and street stay null until a region broadcast arrives; a null street
     * on submit means the region was not changed.
     */
    private Address province;
    private Address city;
    private Address country;
    private Address street;
    private String addrAction;
    /**
     * Original ids and door detail parsed in initView, used as the baseline when deciding whether
     * an edit changed anything.
     */
    private BasicAddress basicAddress;
    private AddrReceiver addrReceiver;

    /**
     * Each "addr_data" broadcast must carry all four Address extras, because their names are read
     * without a null check and joined into the address label.
     */
    private void registerAddrReceiver() {
        addrReceiver = new AddrReceiver(new AddrDataListener() {
            @Override
            public void onAddrData(Intent data) {
                province = data.getParcelableExtra("province");
                city = data.getParcelableExtra("city");
                country = data.getParcelableExtra("country");
                street = data.getParcelableExtra("street");
                tvAddr.setText(
                        province.getName() + city.getName() + country.getName() + street.getName());
            }
        });
        IntentFilter intentFilter = new IntentFilter("addr_data");
        registerReceiver(addrReceiver, intentFilter);
    }

    /**
     * Must run after the views are bound. Name, phone and sex are filled from MyApplication, and
     * the two text fields are made non-focusable so they cannot be typed into; their clicks still
     * reach OnClick, which only shows a toast.
     */
    private void initView() {
        registerAddrReceiver();
        presenter = new AddrPresenterImpl(this);
        Intent intent = getIntent();
        addrAction = intent.getStringExtra("addr_key");
        mImageView.setImageResource(R.drawable.finish);
        mImageView.setVisibility(View.VISIBLE);
        etName.setText(MyApplication.realName);
        etName.setClickable(false);
        etName.setFocusable(false);

        etTelephone.setText(MyApplication.userPhone);
        etTelephone.setClickable(false);
        etTelephone.setFocusable(false);

        // A stored sex of "男" checks the first radio button and any other value checks the second,
        // so the group needs at least two RadioButton children.
        if (MyApplication.userSex.equals("男")) {
            ((RadioButton) rgSex.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) rgSex.getChildAt(1)).setChecked(true);
        }
        rgSex.setClickable(true);
        rgSex.setFocusable(false);


        if (addrAction.equals("addr_add")) {// 新增地址
            mTextView.setText("新增地址");
            rlDelete.setVisibility(View.GONE);
        } else if (addrAction.equals("addr_edit")) {// 编辑地址
            mTextView.setText("编辑地址");
            addrModel = intent.getParcelableExtra("addr_data");
            // An address that is already the default hides the set-default row, so its checkbox
            // cannot be toggled there.
            if (addrModel.getIsdefault() == 1) {
                rlContainer.setVisibility(View.GONE);
            }
            String addr = addrModel.getAddress();
            // An empty stored address falls back to a fixed four-entry sample, so the parsing
            // below still gets province, city, country and street.
            if (TextUtils.isEmpty(addr)) {
                addr = "  110000:北京,110100000000:北京市,110101000000:东城区,110101001000:东华门街道办事处";
            }
            // entries are "id:name", comma separated: province, city, country, street
            String[] strings = addr.split(",");
            DebugLog.log(logTag, "init: " + addr);
            if (strings.length != 0) {
                StringBuilder stringBuffer = new StringBuilder();
                String[] split = new String[strings.length];
                // Each entry must contain a colon. The part after it is appended with no
                // separator, so "a:X,b:Y,c:Z,d:W" gives the label "XYZW".
                for (int i = 0; i < strings.length; i++) {
                    String str2 = strings[i].split(":")[1];
                    stringBuffer.append(str2);
                }
                basicAddress = new BasicAddress();
                // Only when there are at least four entries are the ids taken from the part before
                // each colon: in the example provinceid is "a" and streetid is "d". With fewer
                // entries the label, the door field and these ids are not set here.
                if (strings.length >= 4) {
                    basicAddress.provinceid = strings[0].split(":")[0];
                    basicAddress.cityid = strings[1].split(":")[0];
                    basicAddress.countryid = strings[2].split(":")[0];
                    basicAddress.streetid = strings[3].split(":")[0];
                    String detail = addrModel.getDetail();
                    if (TextUtils.isEmpty(detail)) {
                        // An empty stored detail is replaced by a fixed sample, which both fills
                        // the door field and becomes the baseline for change detection.
                        detail = "体育馆小区1号楼3301";
                    }
                    basicAddress.detail = detail;


                    tvAddr.setText(stringBuffer);
                    etDoorid.setText(detail);
                }
            }

        } else {
            UiUtil.showToast("出现未知错误，请和管理员联系", false);
        }
    }

    /**
     * Handles clicks from the seven views wired in the binder, dispatching on the clicked view's
     * id.
     */
    @OnClick({2131624095, 2131624881, 2131624092, 2131624098, 2131624085, 2131624090, 2131624087})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.et_name:
            case R.id.rg_sex:
            case R.id.et_telephone:
                UiUtil.showToast("暂不可修改", false);
                break;
            case R.id.tv_addr_v:
                // Started without asking for a result; the region chosen there reaches this screen
                // through the receiver registered in initView.
                Intent intent = new Intent(context, AddrSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_title_right:
                DebugLog.log(logTag, "OnClick: ");
                boolean b = false;
                String doorid = etDoorid.getText().toString();
                // Adding needs a selected street whose id is not "0". The door text and the
                // checkbox state, sent as 1 or 0, then go to presenter.updateAddress.
                if (addrAction.equals("addr_add")) {// 新增
                    if (street != null && !street.getId().equals("0")) {
                        presenter.updateAddress(street.getId(), doorid, cb.isChecked() ? 1 : 0);
                    } else {
                        UiUtil.showToast("请选择地址", false);
                    }
                } else if (addrAction.equals("addr_edit")) {// 编辑
                    // b records whether the edit changed anything. With a new street, a different
                    // street id or different door text counts as a change. Without one, only the
                    // door text is compared, and if the old detail was empty any non-empty text
                    // counts. The same street with the same door text leaves b false.
                    if (street != null) {
                        // 地址有更改 doorid有更改
                        if (!(TextUtils.equals(basicAddress.streetid, street.getId()) && TextUtils
                                .equals(doorid, basicAddress.detail))) {
                            b = true;
                        }
                    } else {
                        // 只有 默认地址或 detail 有改动
                        if (TextUtils.isEmpty(basicAddress.detail)) {
                            if (!TextUtils.isEmpty(doorid)) {
                                b = true;
                            }
                        } else {
                            if (!basicAddress.detail.equals(doorid)) {
                                b = true;
                            }
                        }
                    }
                    // A checked default box forces a request even when nothing else changed.
                    if (cb.isChecked()) {
                        b = true;
                    }
                    if (b) {
                        String streetid;
                        // Without a new selection the original street id is sent again, so the
                        // address keeps its region.
                        if (street == null) {
                            streetid = basicAddress.streetid;
                        } else {
                            streetid = street.getId();
                        }
                        // Edits go to presenter.addAddress with the stored record's id. When b is
                        // false the screen closes without a request and without setting a result.
                        presenter.addAddress(addrModel.getId(), streetid, etDoorid.getText().toString(),
                                cb.isChecked() ? 1 : 0);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.rl_container:
                DebugLog.log(logTag, "OnClick: 设为默认");
                // Clicking the row flips the default checkbox.
                cb.setChecked((cb.isChecked() ? false : true));
                break;
            case R.id.rl_delete:
                DebugLog.log(logTag, "OnClick: 删除地址" + addrModel.getId());
                // Asks for confirmation first. The default address is refused inside the positive
                // handler, and "否" has no listener, so it only dismisses the dialog.
                new AlertDialog.Builder(context).setTitle("确定要删除这条地址信息？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (addrModel.getIsdefault() == 1) {
                                    UiUtil.showToast("默认地址不能删除", false);
                                } else {
                                    presenter.deleteAddress(addrModel.getId());
                                }
                            }
                        }).setNegativeButton("否", null).show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the delete-success message, reports result 101 to the caller and closes the screen.
     */
    @Override
    public void showProgress() {
        UiUtil.showToast("删除成功", false);
        setResult(101);
        finish();
    }

    /**
     * Address lists are not shown on this screen, so this callback does nothing.
     */
    @Override
    public void showAddrModels(List<AddrModel> models) {

    }

    @Override
    public void showError(String error) {
        UiUtil.showToast(error, false);
    }

    /**
     * Shows the add-success message, reports result 101 and closes the screen.
     */
    @Override
    public void hideProgress() {
        UiUtil.showToast("添加成功", false);
        setResult(101);
        finish();
    }

    /**
     * Shows the edit-success message, reports result 101 and closes the screen.
     */
    @Override
    public void onDataEmpty() {
        UiUtil.showToast("修改成功", false);
        setResult(101);
        finish();
    }

    /**
     * setContentView must come before ButterKnife.bind, and bind must come before initView,
     * because initView reads the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initView registers during onCreate.
        unregisterReceiver(addrReceiver);
    }
}
