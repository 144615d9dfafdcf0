/*
 * Lets the user type an allergy name and hands it back to the calling activity. On confirm, the
 * text is trimmed. An empty result is rejected with a toast. Otherwise the text is returned under
 * the extra "addAllergy" and the screen closes.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.UiUtil;

public class AddAllergyActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_name_allergy)
    EditText etNameAllergy;
    @Bind(R.id.btn_ok_addallergy)
    Button btnOkAddallergy;

    private void showTitle() {
        tvTitle.setText("新增过敏史");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addallergy);
        ButterKnife.bind(this);
        showTitle();
    }

    @OnClick(R.id.btn_ok_addallergy)
    public void onViewClicked() {
        // Because of trim, input of only spaces counts as empty and is rejected.
        String str = etNameAllergy.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            UiUtil.showToast("内容不能为空", false);
        } else {
            Intent intent = new Intent();
            intent.putExtra("addAllergy", str);
            // The result code is 1, not RESULT_OK, so the caller must test for 1 to read
            // "addAllergy".
            setResult(1, intent);
            finish();
        }
    }
}
