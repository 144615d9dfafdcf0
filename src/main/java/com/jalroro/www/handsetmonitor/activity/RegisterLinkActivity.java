/*
 * Shows a web page inside the app, taking the address from the "url" intent extra and using a
 * fixed default when the extra is absent. Links followed in the page open in the same view. The
 * back key walks the page history before leaving the screen, and the web view is torn down when
 * the activity is destroyed.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;

public class RegisterLinkActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.wv_register_link)
    WebView wvRegisterLink;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_link);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        loadIntentData();
    }

    private void loadIntentData() {
        // getStringExtra returns null when no "url" extra was sent, and initWebView then loads the
        // default address instead.
        url = getIntent().getStringExtra("url");
        initTitle();
        initWebView();
    }

    //标题栏
    private void initTitle() {
        tvTitle.setText("挂号链接");
    }

    //加载web
    private void initWebView() {
        WebSettings settings = wvRegisterLink.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(false);
        wvRegisterLink.setWebViewClient(new LinkWebViewClient());
        wvRegisterLink.loadUrl(url != null ? url : "https://www.91160.com/");
    }

    private class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the address here and returning true keeps every followed link inside this
            // view rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wvRegisterLink.removeAllViews();
        wvRegisterLink.destroy();
    }

    //返回上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press that has page history to go back to is consumed here. With no history,
        // or for any other key, the default handling runs, which for back normally closes the
        // screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && wvRegisterLink.canGoBack()) {
            wvRegisterLink.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
