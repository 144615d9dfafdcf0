package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The community-service web shop from the health center; the hospital appointment link. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        TestBackend.await(() -> true);
    }

    /** The prescription/shop page, opened from the health center (the main screen's home tab). */
    private DrugPresActivity openFromHealthCenter() {
        main = MainScreenTest.openMain();
        ProfileScreens.click(main.get().findViewById(R.id.health_file));
        return ProfileScreens.next(main.get(), DrugPresActivity.class);
    }

    @Test
    public void shopPageGetsTheUserOnlyOnItsOwnOrigin() throws Exception {
        TestBackend.signIn();
        DrugPresActivity shop = openFromHealthCenter();
        WebView web = (WebView) shop.findViewById(R.id.wb_drupress);
        String home = System.getProperty("handsetmonitor.shop.url");
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        assertSame(shop, shadowOf(web).getJavascriptInterface("data"));
        try (InputStream in = new URL(home).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("data.androidToJs()") && page.contains("data.goBack(1)"));
        }

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 30);
        TestBackend.await(() -> true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        chrome.onProgressChanged(web, 100);
        TestBackend.await(() -> true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, home, null);
        JSONObject user = JSON.parseObject(shop.androidToJs());
        assertEquals(SpUtil.getString2("token"), user.getString("token"));
        assertEquals(SpUtil.getString2("hxid"), user.getString("hxid"));
        client.onPageStarted(web, "https://other.example/page.html", null);
        assertNull(JSON.parseObject(shop.androidToJs()).getString("token"));

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());

        Uri[][] chosen = new Uri[1][];
        chrome.onShowFileChooser(web, uris -> chosen[0] = uris, null);
        Intent chooser = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(shop).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);

        shop.goBack(1);
        TestBackend.await(shop::isFinishing);
    }

    @Test
    public void appointmentLinkOpensTheBookingSite() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RegisterLinkActivity.class)
                .putExtra("url", "https://www.91160.com/");
        RegisterLinkActivity link = Robolectric.buildActivity(RegisterLinkActivity.class, intent).setup().get();
        assertEquals("挂号链接", link.tvTitle.getText().toString());
        assertEquals("https://www.91160.com/", shadowOf(link.wvRegisterLink).getLastLoadedUrl());
    }
}
