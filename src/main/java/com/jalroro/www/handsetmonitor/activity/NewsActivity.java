/*
 * Shows a web page whose URL arrives in the "bigpic_url" extra, with the title taken from the
 * "title" extra or a fixed fallback. setupWebView builds the WebView in code and adds it to the
 * bound container, so onCreate must bind the views first. onDestroy detaches the WebView from the
 * container and then destroys it. The back key steps through the page's history before the default
 * key handling applies.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;

public class NewsActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.fl_container)
    FrameLayout flContainer;

    private WebView webView;

    private void init() {
        setupWebView();
    }

    private void setupWebView() {
        // The WebView is created with the application context and added to flContainer at runtime
        // instead of being declared in the layout.
        webView = new WebView(getApplicationContext());
        flContainer.addView(webView);
        String bigPicUrl = getIntent().getStringExtra("bigpic_url");
        String title=getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        } else {
            tvTitle.setText("资讯");
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewUrlClient());
        webView.loadUrl(bigPicUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy is called on it.
        if (flContainer != null) {
            flContainer.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handler;
        // The back press is consumed only while the page has history to return to. Otherwise the
        // event falls through to the default key handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            handler = true;
        } else {
            handler = super.onKeyDown(keyCode, event);
        }
        return handler;
    }

    // Keeps followed links inside this WebView.
    private class WebViewUrlClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this view and returning true stops the WebView from handing the
            // link to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
