package com.jalroro.www.handsetmonitor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The app's own protocol (encrypted para, encrypted {status, msg, result}) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {
    private final List<HttpResponse> replies = new ArrayList<>();
    private final Callback<ResponseBody> collect = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            replies.add(HandsetUtil.parseHttpResponse(response));
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            throw new AssertionError(t);
        }
    };

    @Test
    public void loginGivesTokenAndWrongPasswordIsRefused() throws Exception {
        String phone = TestBackend.register();
        HttpMethods.getInstance().login(collect, phone, "123456", "cid", 1);
        TestBackend.await(() -> replies.size() == 1);
        assertTrue(replies.get(0).getStatus());
        assertNotNull(JSON.parseObject(replies.get(0).getResult()).getString("token"));

        HttpMethods.getInstance().login(collect, phone, "654321", "cid", 1);
        TestBackend.await(() -> replies.size() == 2);
        assertFalse(replies.get(1).getStatus());
        assertEquals("用户名或密码错误", replies.get(1).getMsg());
    }
}
