package com.jalroro.www.handsetmonitor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.crypto.codec.StringCipher;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper: the backend replacement on this machine, a signed-in user, and waiting for the app's async calls. */
public final class TestBackend {
    private static BackendServer server;
    private static int phones = 0;

    private TestBackend() {
    }

    /** Starts the backend replacement once and points the app's HttpMethods at it. */
    public static synchronized void start() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("handsetmonitor.api.url", "http://127.0.0.1:" + server.port() + "/api/");
            System.setProperty("handsetmonitor.shop.url", "http://127.0.0.1:" + server.port() + "/shop/communityservice.html");
        }
    }

    /** Posts para (encrypted as the app does) to api/path and returns the decrypted reply. */
    public static JSONObject post(String path, JSONObject para) throws Exception {
        start();
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("handsetmonitor.api.url") + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("para=" + URLEncoder.encode(new StringCipher().encrypt(para.toJSONString(), true), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return JSON.parseObject(new StringCipher().decrypt(body.toString("UTF-8"), true));
    }

    /** Registers a new phone number on the server and returns it (password "123456"). */
    public static synchronized String register() throws Exception {
        start();
        String phone = String.format("139%08d", ++phones);
        new URL(System.getProperty("handsetmonitor.api.url") + "smsinter/generateImg").openStream().close();
        JSONObject para = new JSONObject();
        para.put("telphone", phone);
        para.put("imgcode", BackendServer.lastCode("captcha"));
        post("smsinter/sendRegCode", para);
        para.put("password", "123456");
        para.put("checkcode", BackendServer.lastCode(phone));
        assertTrue(post("userinter/register", para).getBooleanValue("status"));
        return phone;
    }

    /** A newly registered user, logged in and stored the way LoginActivity stores a login. Returns the phone. */
    public static String signIn() throws Exception {
        return signIn(register());
    }

    /** Logs phone (password "123456"; the seed user is 13800000000) in and stores it the way LoginActivity does. */
    public static String signIn(String phone) throws Exception {
        JSONObject para = new JSONObject();
        para.put("username", phone);
        para.put("password", "123456");
        para.put("usertype", 1);
        JSONObject result = post("userinter/loginIn", para).getJSONObject("result");
        SpUtil.putValue("token", result.getString("token"));
        SpUtil.putValue("hxid", result.getString("hxid"));
        SpUtil.putValue("hxpwd", result.getString("hxpwd"));
        SpUtil.putValue("toChatUserId", result.getString("doctorid"));
        SpUtil.putValue("toChatUserName", result.getString("doctorname"));
        SpUtil.putValue("user_phone", phone);
        SpUtil.putValue("is_login", true);
        return phone;
    }

    /** Runs the main looper until cond holds (at most 10 s), so Retrofit callbacks and posted work arrive. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
