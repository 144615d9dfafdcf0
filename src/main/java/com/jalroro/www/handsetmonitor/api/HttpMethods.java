/*
 * Builds one shared Retrofit client over OkHttp and wraps each server endpoint in a method that
 * assembles the parameters, sends them and hands back the raw reply. Most methods read the stored
 * login token from SpUtil at call time and put it, with their arguments, into a fastjson
 * JSONObject. They pass that JSON text through HandsetUtil.encrypt and enqueue the call with the
 * caller's Callback. The ping++ payment methods instead post plain JSON bodies from a Runnable
 * given to HandsetUtil.runInBackground, then either open the Ping++ payment flow with the returned
 * charge or show an alert. Two step queries run synchronously and return the Response directly,
 * and every method shares the single ApiService built in the private constructor and reached
 * through getInstance.
 */
package com.jalroro.www.handsetmonitor.api;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.bean.BasicAddress;
import com.jalroro.www.handsetmonitor.bean.HealthInfo;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.bean.Item;
import com.jalroro.www.handsetmonitor.bean.OrderModel;
import com.jalroro.www.handsetmonitor.bean.PaymentRequest;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.pingplusplus.android.Pingpp;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds no per-instance state: every request method uses the static apiService plus the token
 * stored through SpUtil, so calls from any screen share one OkHttp client, its connection pool and
 * its disk cache.
 */
public class HttpMethods {

    /**
     * Assigned once, inside the private constructor that SingletonHolder runs; although static, it
     * only becomes non-null when that constructor finishes, and each method below dereferences it
     * directly, which holds because an instance can only be obtained after construction.
     */
    private static ApiService apiService;

    /**
     * Private so that the only instance is the one SingletonHolder creates on the first
     * getInstance call. MyApplication.appContext must already be set by then, because its cache
     * directory is read here; if anything in this constructor throws, the holder's class
     * initialization fails and later getInstance calls fail as well.
     */
    private HttpMethods() {
        // The disk cache lives in a responses subfolder of the app cache directory, which Android
        // may clear when storage runs low, so no caller can rely on cached replies surviving.
        File file = new File(MyApplication.appContext.getCacheDir(), "responses");
        // The size limit is 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB); OkHttp evicts older
        // entries once stored replies exceed it, and it only stores replies whose HTTP caching
        // headers allow it.
        Cache cache=new Cache(file, 10 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.cache(cache);
        // Only the connect phase is bounded by this 20-second limit; read and write timeouts stay
        // at OkHttp's builder defaults, so a slow reply after connecting is governed separately.
        builder.connectTimeout(20, TimeUnit.SECONDS);
        // The interceptor is built with loggable(false) at the BASIC level, and it is also given a
        // fixed version header through addHeader.
        builder.addInterceptor(new LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(Level.BASIC)
                .log(4)
                .request("Request")
                .response("Response")
                .addHeader("version", "1.6.6")
                .build());//添加拦截器
        // Keeps OkHttp's retry after connectivity problems switched on (it is also the builder
        // default), so a request may be sent again on a new connection without the caller's
        // Callback ever seeing the first failure.
        builder.retryOnConnectionFailure(true);

        OkHttpClient client = builder.build();
        // No converter factory is registered, so Retrofit can only return raw ResponseBody values
        // and accept RequestBody or simple parameters; turning a reply into an HttpResponse is
        // left to HandsetUtil.parseHttpResponse in the callers. The base URL can be replaced
        // through the handsetmonitor.api.url system property, and Retrofit rejects a base URL that
        // does not end in a slash, so any override must keep the trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("handsetmonitor.api.url", "http://203.0.113.1:8080/api/"))
                .build();
        // Retrofit builds a dynamic proxy from the ApiService interface; each endpoint method on
        // it returns a fresh Call, and each Call can be executed or enqueued only once.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 获取单例
     */
    public static HttpMethods getInstance() {
        // The holder class is initialized on its first use here, so the client is built lazily and
        // exactly once; the JVM's class-initialization lock keeps this true even when several
        // threads call getInstance at the same moment.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Runs synchronously on the calling thread and returns the Response without checking its
     * status, so callers must test isSuccessful() and parse the body themselves. It must not be
     * called on Android's main thread, where blocking network I/O is refused, and a network
     * failure propagates as IOException.
     */
    public Response<ResponseBody> findHistoryStep(String begintime, String endtime) throws IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("begintime",begintime);
        jsonObject.put("endtime",endtime);
        // The rate entry is always 1 rather than a caller-supplied value.
        jsonObject.put("rate", 1);
        // The whole JSON text, token included, is passed through HandsetUtil.encrypt and sent as
        // one string parameter; the other encrypted endpoints below follow this same build,
        // encrypt, send sequence.
        String message = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findHistoryStep(message);
        // Call.execute() blocks until the reply arrives, and the same Call cannot be executed
        // again, so a retry needs a new call to this method.
        return call.execute();
    }

    /**
     * 提交评价内容
     */
    public void submitEvaluation(int id, float rating, String msg) {
        // The payload is assembled and encrypted on the caller's thread before the Runnable is
        // queued; the Runnable captures only the finished message string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", SpUtil.getString2("token"));
        jsonObject.put("evaluation",msg);
        // Rating and order id are concatenated with an empty string, so they go out as JSON
        // strings rather than numbers: rating 4.5f becomes "4.5" and id 42 becomes "42".
        jsonObject.put("star", ""+rating);
        jsonObject.put("orderid",""+id);
        final String message = HandsetUtil.encrypt(jsonObject.toJSONString());
        // The blocking execute() runs inside this Runnable, and the method returns without waiting
        // for it; the outcome reaches the UI only through UiUtil calls and local broadcasts.
        HandsetUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Call<ResponseBody> call = apiService.evaluateOrder(message);
                    Response<ResponseBody> response = call.execute();
                    // The progress indicator is dismissed as soon as execute() returns, before the
                    // reply is examined, so it is cleared on every path that reaches this point.
                    UiUtil.dismissProgress();
                    if (response == null) {
                        UiUtil.showToast("请求出错",false);
                    } else if (response.isSuccessful()) {
                        // Only a 2xx reply is parsed; with any other status the progress indicator
                        // is dismissed but neither broadcast is sent, so a listener waiting on
                        // those actions hears nothing in that case.
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        if (httpResponse.getStatus()) {
                            // Receivers tell the outcome apart only by the intent action,
                            // order_evaluate_ok or order_evaluate_failure, sent through
                            // HandsetUtil.sendLocalBroadcast; the server's message is not attached
                            // to either intent.
                            HandsetUtil.sendLocalBroadcast(new Intent("order_evaluate_ok"));
                        } else {
                            HandsetUtil.sendLocalBroadcast(new Intent("order_evaluate_failure"));
                        }
                    }
                } catch (IOException e) {
                    // A network failure ends the same way as a server refusal: progress is
                    // dismissed and the failure action is broadcast.
                    e.printStackTrace();
                    UiUtil.dismissProgress();
                    HandsetUtil.sendLocalBroadcast(new Intent("order_evaluate_failure"));
                }
            }
        });
    }

    /**
     * ping++支付相关 ---订单
     */
    public void payOrder(final int id,final BaseActivity baseActivity) {
        // Unlike submitEvaluation, the payload is both built and sent inside the Runnable, so the
        // token is read when the Runnable runs, not when payOrder is called.
        HandsetUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                data.put("token", SpUtil.getString2("token"));
                data.put("id", id);
                // The body is sent as plain JSON with a UTF-8 content type and does not pass
                // through HandsetUtil.encrypt; each ping++ method in this class posts its data
                // this way.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
                try {
                    // execute() blocks this Runnable until the server replies; for a non-2xx
                    // status Retrofit still returns a Response, whose body is then null, and it is
                    // parsed below without an isSuccessful check.
                    Response<ResponseBody> response = apiService.createCharge(body).execute();
                    if (response == null) {
                        UiUtil.showAlert(baseActivity,"请求出错","请检查URL","URL无法获取charge");
                    } else {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        // When the status is true, the result field is handed to Ping++ as the
                        // charge; when it is false, the server's message is shown in an alert
                        // instead.
                        if (httpResponse.getStatus()) {
                            String charge = httpResponse.getResult();
                            // Ping++ starts its payment flow from this activity and reports the
                            // outcome back to that activity, not to this class, so the calling
                            // BaseActivity is where the payment result must be handled.
                            Pingpp.createPayment(baseActivity, charge);
                        } else {
                            UiUtil.showAlert(baseActivity,"响应出错",httpResponse.getMsg());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException shows a generic alert, and nothing is retried.
                    UiUtil.showAlert(baseActivity,"出现了未知的错误");
                }
            }
        });
    }

    /**
     * ping++支付相关 ---护士订单 任务类型
     */
    public void payNurseOrderWithTask(final Activity appContest, final PaymentRequest pr, final double nursemoney, final double checkmoney, final int useraddressid, final String servicetime, final String freight, final double ordermoney, final double x, final double y, final int tasktype, final List<OrderModel> nurse_rp, final List<OrderModel> check_rp) {
        // Follows the payOrder flow but posts to addOrder, carrying the PaymentRequest fields,
        // address id, service time, freight, the money split, coordinates, tasktype and two
        // OrderModel lists.
        HandsetUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                data.put("amount", pr.amount);
                data.put("body", pr.body);
                data.put("channel", pr.channel);
                data.put("ip", pr.ip);
                data.put("subject", pr.subject);
                data.put("token", SpUtil.getString2("token"));
                data.put("useraddressid", useraddressid);
                data.put("servicetime", servicetime);
                data.put("freight",freight);
                // The total goes out under the key money here, while payNurseOrderWithRp sends the
                // same parameter under ordermoney, so keep each spelling tied to its own endpoint.
                data.put("money",ordermoney);
                data.put("nursemoney",nursemoney);
                data.put("checkmoney",checkmoney);
                data.put("x",x);
                data.put("y",y);
                data.put("tasktype",tasktype);
                // fastjson serializes each OrderModel as a nested JSON object inside an array. An
                // empty list goes out as [], and a null list is left out of the output because
                // fastjson drops null values by default.
                data.put("nurse_rp",nurse_rp);
                data.put("check_rp",check_rp);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toJSONString());
                try {
                    Response<ResponseBody> response = apiService.addOrder(body).execute();
                    // Unlike payOrder, a reply with a null body, which Retrofit gives for any
                    // non-2xx status, raises the request-error alert here before parsing is
                    // attempted.
                    if (response == null||response.body() == null) {
                        UiUtil.showAlert(appContest,"请求出错","请检查URL","URL无法获取charge");
                    } else {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        if (httpResponse.getStatus()) {
                            String charge = httpResponse.getResult();
                            Pingpp.createPayment(appContest, charge);
                        } else {
                            UiUtil.showAlert(appContest,"响应出错",httpResponse.getMsg());
                        }
                    }
                } catch (IOException e) {
                    // A network failure only prints the stack trace; no alert is shown and UiUtil
                    // is not called.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ping++支付相关 ---护士订单
     */
    public void payNurseOrderWithRp(final Activity appContest,final PaymentRequest pr, final double nursemoney, final double checkmoney, final int useraddressid, final String servicetime, final String freight, final double ordermoney, final double x, final double y, final int patient_rp_id,final List<OrderModel> nurse_rp, final List<OrderModel> check_rp) {
        // Posts to saveNurseOrder with the same PaymentRequest fields as payNurseOrderWithTask,
        // but sends patient_rp_id in place of tasktype and the total under ordermoney.
        HandsetUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                data.put("amount",pr.amount);
                data.put("body", pr.body);
                data.put("channel", pr.channel);
                data.put("ip", pr.ip);
                data.put("subject", pr.subject);
                data.put("token", SpUtil.getString2("token"));
                data.put("useraddressid", useraddressid);
                data.put("servicetime", servicetime);
                data.put("freight",freight);
                // The total is keyed ordermoney for this endpoint.
                data.put("ordermoney",ordermoney);
                data.put("nursemoney",nursemoney);
                data.put("checkmoney",checkmoney);
                data.put("x",x);
                data.put("y",y);
                data.put("patient_rp_id",patient_rp_id);
                data.put("nurse_rp",nurse_rp);
                data.put("check_rp",check_rp);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toJSONString());
                try {
                    Response<ResponseBody> response = apiService.saveNurseOrder(body).execute();
                    if (response == null||response.body() == null) {
                        UiUtil.showAlert(appContest,"请求出错","请检查URL","URL无法获取charge");
                    } else {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        if (httpResponse.getStatus()) {
                            String charge = httpResponse.getResult();
                            Pingpp.createPayment(appContest, charge);
                        } else {
                            UiUtil.showAlert(appContest,"响应出错",httpResponse.getMsg());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    // The finally block dismisses the progress indicator on every exit from the
                    // try: charge success, server refusal, null body, IOException or any unchecked
                    // exception.
                    UiUtil.dismissProgress();
                }
            }
        });
    }

    /**
     * ping++支付相关 ---购买套餐
     */
    public void payPackage(final Activity appContest,final PaymentRequest pr, final int packageid) {
        // Posts the PaymentRequest fields with the token and packageid to orderPackage; the
        // handling of the charge mirrors payOrder, with the extra null-body guard.
        HandsetUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                data.put("amount", pr.amount);
                data.put("body", pr.subject);
                data.put("channel", pr.channel);
                data.put("ip", pr.ip);
                data.put("subject", pr.subject);
                data.put("token", SpUtil.getString2("token"));
                data.put("packageid", packageid);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toJSONString());
                try {
                    Response<ResponseBody> response = apiService.orderPackage(body).execute();
                    if (response == null||response.body() == null) {
                        UiUtil.showAlert(appContest,"请求出错","请检查URL","URL无法获取charge");
                    } else {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        if (httpResponse.getStatus()) {
                            String charge = httpResponse.getResult();
                            Pingpp.createPayment(appContest, charge);
                        } else {
                            UiUtil.showAlert(appContest,"响应出错",httpResponse.getMsg());
                        }
                    }
                } catch (IOException e) {
                    // A network failure only prints the trace; progress is left as it is.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ping++支付相关---购买单个套餐
     */
    public void payPackageNumber(final Activity appContest,final PaymentRequest pr, final int packageid,final int number) {
        // Adds number to the package payload and posts it to orderSinglePackage; the charge
        // handling matches payPackage except for where the progress indicator is dismissed.
        HandsetUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                data.put("amount", pr.amount);
                data.put("body",pr.body);
                data.put("channel", pr.channel);
                data.put("ip", pr.ip);
                data.put("subject", pr.subject);
                data.put("token", SpUtil.getString2("token"));
                data.put("packageid", packageid);
                data.put("number",number);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toJSONString());
                try {
                    Response<ResponseBody> response = apiService.orderSinglePackage(body).execute();
                    if (response == null||response.body() == null) {
                        UiUtil.showAlert(appContest,"请求出错","请检查URL","URL无法获取charge");
                    } else {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        if (httpResponse.getStatus()) {
                            String charge = httpResponse.getResult();
                            Pingpp.createPayment(appContest, charge);
                        } else {
                            // Progress is dismissed here and in the IOException branch only; the
                            // success path and the null-body alert leave the indicator as it is.
                            UiUtil.dismissProgress();
                            UiUtil.showAlert(appContest,"响应出错",httpResponse.getMsg());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Dismissed after the trace so a network failure also clears the indicator.
                    UiUtil.dismissProgress();
                }
            }
        });
    }

    /**
     * ping++支付相关---护理任务
     */
    public void payNursingTask(final Activity appContest,final PaymentRequest pr, final int useraddressid, final String servicetime, final double money,
                               final int patient_rp_id,final String content,final int tasktype,final double x,final double y) {
        // Posts to saveDoctorOrder; unlike the nurse order methods it carries the free-text
        // content, and it sends patient_rp_id and tasktype as strings through concatenation, so 7
        // goes out as "7", while money, x and y stay JSON numbers.
        HandsetUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                data.put("amount", pr.amount);
                data.put("body", pr.body);
                data.put("channel", pr.channel);
                data.put("ip", pr.ip);
                data.put("subject", pr.subject);
                data.put("token",SpUtil.getString2("token"));
                data.put("useraddressid", useraddressid);
                data.put("servicetime", servicetime);
                data.put("money", money);
                data.put("patient_rp_id",""+patient_rp_id);
                data.put("content",content);
                data.put("tasktype",""+tasktype);
                data.put("x",x);
                data.put("y",y);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toJSONString());
                try {
                    // The charge handling below is the same as in the nurse order methods,
                    // including the null-body guard and the print-only IOException branch.
                    Response<ResponseBody> response = apiService.saveDoctorOrder(body).execute();
                    if (response == null||response.body() == null) {
                        UiUtil.showAlert(appContest,"请求出错","请检查URL","URL无法获取charge");
                    } else {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        if (httpResponse.getStatus()) {
                            String charge = httpResponse.getResult(); // 从返回的数据中获取charge对象
                            Pingpp.createPayment(appContest, charge);
                        } else {
                            UiUtil.showAlert(appContest,"响应出错",httpResponse.getMsg());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asynchronous: enqueue returns at once and Retrofit later calls onResponse or onFailure on
     * the callback; on Android its default callback executor runs those on the main thread.
     */
    public void getNewVersion(Callback<ResponseBody> callback) {
        // The argument is the literal text "null", not a Java null and not an encrypted payload,
        // and no token is sent.
        Call<ResponseBody> call = apiService.getNewVersion("null");
        call.enqueue(callback);
    }

    /**
     * Coordinates go out as JSON numbers under x and y with the token, encrypted like the other
     * requests; the reply goes only to the callback.
     */
    public void savePatientPosition(Callback<ResponseBody> callback,double x,double y) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("x",x);
        jsonObject.put("y",y);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.savePatientPosition(param);
        call.enqueue(callback);
    }

    /**
     * Sends the record id under id with the token; deleteUserAddress uses the same key for its own
     * endpoint.
     */
    public void deletePatientMedical(Callback<ResponseBody> callback,int id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("id",id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.delPatientMedica(param);
        call.enqueue(callback);
    }

    /**
     * 获取分页列表
     */
    public void findPatientMedical(Callback<ResponseBody> callback, int pageNo, int pageSize) {
        // Page number and size go out under pageNumber and pageSize; nothing here checks them, so
        // zero or negative values reach the server unchanged.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("pageNumber",pageNo);
        jsonObject.put("pageSize",pageSize);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findPatientMedical(param);
        call.enqueue(callback);
    }

    /**
     * 获取护理团队分页列表
     */
    public void findNurseTeamDetails(Callback<ResponseBody> callback, int teamid, int pageNo, int pageSize) {
        // Same paging keys as findPatientMedical, with teamid added.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("teamid",teamid);
        jsonObject.put("pageNumber",pageNo);
        jsonObject.put("pageSize",pageSize);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findNurseTeamDetails(param);
        call.enqueue(callback);
    }

    /**
     * 上传血压数据
     */
    public void saveAbpm(final Callback<ResponseBody>  callback, int sbpvalue,int dbpvalue,String measuretime) {
        // The payload is encrypted on the caller's thread, and only the enqueue step is posted
        // through UiUtil.runOnUiThread, so when this method returns the request may not be queued
        // yet.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("lowvalue",sbpvalue);
        jsonObject.put("highvalue",dbpvalue);
        jsonObject.put("measuretime",measuretime);
        final String param = HandsetUtil.encrypt(jsonObject.toString());
        UiUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Call<ResponseBody> call = apiService.saveAbmp(param);
                call.enqueue(callback);
            }
        });
    }

    /**
     * 上传血氧数据
     */
    public void uploadBosRecord(final Callback<ResponseBody> callback, int value, String collectdate) {
        // The integer reading goes out under bosvalue, with collectdate as the caller's string,
        // using the same posted enqueue as saveAbpm.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("bosvalue",value);
        jsonObject.put("collectdate",collectdate);
        final String param = HandsetUtil.encrypt(jsonObject.toString());
        UiUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Call<ResponseBody> call = apiService.saveBos(param);
                call.enqueue(callback);
            }
        });
    }

    /**
     * 更新地址
     */
    public void updateAddress(Callback<ResponseBody>  callback, int id, String streetId, String detail, int i) {
        // streetid is sent as the caller's string, while id and isdefault are JSON numbers; the
        // int i is passed through as isdefault without any range check.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("id",id);
        jsonObject.put("streetid",streetId);
        jsonObject.put("detail",detail);
        jsonObject.put("isdefault",i);
        final String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.editUserAddress(param);
        call.enqueue(callback);
    }

    /**
     * 将吃药的药物和照片等信息上传
     */
    public void uploadPatientMedical(Callback<ResponseBody> callback, int id, String name, String begintime, String endtime, String singledose, String frequency, String method, File file) {
        // The encrypted JSON part includes a path entry set to an empty string; the image travels
        // separately as a multipart file part named patientMedical.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("id",id);
        jsonObject.put("name",name);
        jsonObject.put("begintime",begintime);
        jsonObject.put("endtime",endtime);
        jsonObject.put("singledose",singledose);
        jsonObject.put("frequency",frequency);
        jsonObject.put("method",method);
        jsonObject.put("path","");
        // file must be non-null because its name is read below. OkHttp reads the file only when
        // the body is written, so a missing or unreadable file surfaces as an IOException in the
        // callback's onFailure instead of being thrown here.
        RequestBody filePart = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileMultipart = MultipartBody.Part.createFormData("patientMedical", file.getName(), filePart);
        final String param = HandsetUtil.encrypt(jsonObject.toString());
        // A null media type gives the encrypted text part no Content-Type of its own.
        final RequestBody body = RequestBody.create(null, param);//表单
        final MultipartBody.Part file1 = fileMultipart;//文件
        Call<ResponseBody> call = apiService.updatePatientMedica(body,file1);
        call.enqueue(callback);
    }

    /**
     * 修改密码
     */
    public void changePassword(final Callback<ResponseBody> callback,@NonNull CharSequence original, @NonNull CharSequence after) {
        // The old and new passwords are put as the CharSequence objects given, then encrypted
        // together with the token.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("oldPassword", original);
        jsonObject.put("newPassword", after);
        final String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.editPassword(param);
        call.enqueue(callback);
    }

    /**
     * 获取城市
     */
    public void getCities(Callback<ResponseBody> callback,String id) {
        // No token is included; the caller's id goes out unchanged as a string under provinceid.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("provinceid", id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getAllCity(param);
        call.enqueue(callback);
    }

    public void logout(Callback<ResponseBody> callback, String pushClientId, int i) {
        // pushClientId and the int i are sent under pushclientid and usertype with the token; the
        // stored token is not cleared here, so any local sign-out is left to the caller.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("pushclientid",pushClientId);
        jsonObject.put("usertype", i);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.loginOut(param);
        call.enqueue(callback);
    }

    /**
     * 上传心电
     */
    public void uploadEcg(final Callback<ResponseBody> callback, String measuretime, File file) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("measuretime",measuretime);
        // When the file is missing, only a toast is shown and the callback is never invoked, so
        // callers must not wait on onResponse or onFailure in that case; the check runs once, and
        // a file deleted after it fails inside the call instead.
        if (file.exists()) {
            // The file part is named aecg and labelled multipart/form-data rather than a specific
            // file type.
            RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            final MultipartBody.Part file1 = MultipartBody.Part.createFormData("aecg", file.getName(), filePart);
            final String param = HandsetUtil.encrypt(jsonObject.toString());
            UiUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The unlabelled text part is created inside the posted Runnable, just before
                    // enqueue, from the string encrypted on the caller's thread.
                    final RequestBody body = RequestBody.create(null, param);//表单
                    Call<ResponseBody> call = apiService.saveAecg(body,file1);
                    call.enqueue(callback);
                }
            });
        } else {
            UiUtil.showToast("文件不存在",false);
        }
    }

    /**
     * 获取短信验证码并把手机号码发过去
     */
    public void sendSmsCode(Callback<ResponseBody> callback, String phone, String imageCode) {
        // No token is sent: only the phone under telphone and the image code under imgcode.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("telphone", phone);
        jsonObject.put("imgcode", imageCode);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.sendRegCode(param);
        call.enqueue(callback);
    }

    /**
     * 添加地址
     */
    public void addAddress(Callback<ResponseBody> callback, String streetId, String detail, int i) {
        // Same keys as updateAddress without id, posted to addNewUserAddress.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("streetid",streetId);
        jsonObject.put("detail",detail);
        jsonObject.put("isdefault", i);
        final String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.addNewUserAddress(param);
        call.enqueue(callback);
    }

    /**
     * 注册
     */
    public void register(Callback<ResponseBody> callback, String phone, String pwd1, String code) {
        // The phone goes out under telphone here but under username in login, so the two request
        // shapes are not interchangeable.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("telphone", phone);
        jsonObject.put("password", pwd1);
        jsonObject.put("checkcode", code);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.register(param);
        call.enqueue(callback);
    }

    /**
     * 登录
     */
    public void login(Callback<ResponseBody> callback, final String phone, String pwd1, String pushId, int i) {
        // usertype carries the int i as given and pushclientid the push id; no stored token is
        // read.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", phone);
        jsonObject.put("password", pwd1);
        jsonObject.put("pushclientid", pushId);
        jsonObject.put("usertype", i);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.loginIn(param);
        call.enqueue(callback);
    }

    /**
     * 上传病历及药方照片
     */
    public void uploadPatientMedicalRecord(Callback<ResponseBody> callback, String name, String begintime, String endtime, String singledose, String frequency, String method, File file) {
        // Builds the same fields as uploadPatientMedical, without id and path, and posts them to
        // savePatientMedical; the same non-null file requirement and deferred file read apply.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("name",name);
        jsonObject.put("begintime",begintime);
        jsonObject.put("endtime",endtime);
        jsonObject.put("singledose",singledose);
        jsonObject.put("frequency",frequency);
        jsonObject.put("method",method);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        RequestBody filePart = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileMultipart = MultipartBody.Part.createFormData("patientMedical", file.getName(), filePart);
        RequestBody body = RequestBody.create(null, param);//表单
        final MultipartBody.Part file1 = fileMultipart;//文件
        Call<ResponseBody> call = apiService.savePatientMedical(body,file1);
        call.enqueue(callback);
    }

    /**
     *提交用户信息
     */
    public void submitHealthProfile(Callback<ResponseBody> callback, String sex, String hipline, String linewaist, String bloodType1, String bloodType2, String birthday, String height, String weight, List<HealthInfo.Bean> allergic, List<HealthInfo.Bean> illnesses, BasicAddress address, int teamId, int doctorId, String idCard, String nursePhone, String username) {
        // Both profile methods post to addBasicinfo, and this one also adds hip, waistline and the
        // two blood type entries. fastjson serializes allergic and illnesses as arrays of
        // HealthInfo.Bean objects and address as a nested object, and null arguments are left out
        // of the JSON rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("certificatecode",idCard);
        jsonObject.put("relativetelphone", nursePhone);
        jsonObject.put("sex", sex);
        jsonObject.put("birthdate", birthday);
        jsonObject.put("stature",  height);
        jsonObject.put("weight",  weight);
        jsonObject.put("allergichistory", allergic);
        jsonObject.put("prevalence", illnesses);
        jsonObject.put("address", address);
        jsonObject.put("teamid",  teamId);
        jsonObject.put("doctorid",  doctorId);
        jsonObject.put("realname",  username);
        jsonObject.put("hip",  hipline);//臀围
        jsonObject.put("waistline", linewaist);//腰围
        jsonObject.put("abo_bloodtype",  bloodType1);//血型
        jsonObject.put("rh_bloodtype",  bloodType2);//血型
        // Logs at error level on every call, whatever the outcome.
        Log.e("8888","上传数据");
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.addBasicinfo(param);
        call.enqueue(callback);
    }

    /**
     *上传用户信息
     */
    public void submitPatientProfile(Callback<ResponseBody> callback, String sex, String birthday, String height, String weight, List<Item> allergic, List<Item> illnesses, BasicAddress address, int teamId, int doctorId, String idCard, String nursePhone, String username) {
        // Posts the same base fields as submitHealthProfile to the same addBasicinfo endpoint,
        // with Item lists in place of HealthInfo.Bean and without the hip, waistline and blood
        // type entries.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("certificatecode",idCard);
        jsonObject.put("relativetelphone",nursePhone);
        jsonObject.put("sex", sex);
        jsonObject.put("birthdate", birthday);
        jsonObject.put("stature",  height);
        jsonObject.put("weight",  weight);
        jsonObject.put("allergichistory", allergic);
        jsonObject.put("prevalence", illnesses);
        jsonObject.put("address", address);
        jsonObject.put("teamid",  teamId);
        jsonObject.put("doctorid",  doctorId);
        jsonObject.put("realname",  username);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.addBasicinfo(param);
        call.enqueue(callback);
    }

    /**
     * 开启或关闭心率检测
     */
    public void uploadHrmStatus(boolean status){
        // The caller gets no callback; the boolean goes out under sta as a JSON true or false.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("sta",status);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.uploadHrmStatus(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 2xx reply is acted on, and only by logging the server's message; any
                // other status and any network failure, whose handler is empty, go unreported and
                // are not retried.
                if (response.isSuccessful()) {
                    Log.d("HttpMethods",HandsetUtil.parseHttpResponse(response).getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Synchronous like findHistoryStep: it blocks the calling thread, must not run on Android's
     * main thread and returns the unparsed Response, and only the token is sent.
     */
    public Response<ResponseBody> findTodayStep() throws IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findTodayStep(param);
        return call.execute();
    }

    /**
     * Only the token is sent; the reply goes unparsed to the callback.
     */
    public void getHWVersion(Callback<ResponseBody> callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getHWVersion(param);
        call.enqueue(callback);
    }

    /**
     * orderid goes out as a JSON number here, while findNurseOrderDetail and findDoctorOrderDetail
     * send their order id as a string.
     */
    public void cancelOrder(Callback<ResponseBody> callback,int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("orderid",id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.cancelOrder(param);
        call.enqueue(callback);
    }

    /**
     * Uses the same pageNumber and pageSize keys as the other paged queries, apart from
     * getCDoctorList.
     */
    public void getMonitorReportList(Callback<ResponseBody>  callback,int page,int pageSize) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("pageNumber", page);
        jsonObject.put("pageSize",pageSize);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getMonitorReportList(param);
        call.enqueue(callback);
    }

    /**
     * 获取 医院团队分页列表
     */
    public void findDoctorTeamDetails(Callback<ResponseBody>  callback, int teamid, int page, int pageSize) {
        // Same keys as findNurseTeamDetails, posted to findDoctorTeamDetails.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("pageNumber", page);
        jsonObject.put("teamid",teamid);
        jsonObject.put("pageSize",pageSize);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findDoctorTeamDetails(param);
        call.enqueue(callback);
    }

    /**
     * Unlike the other paged queries, this endpoint gets all-lowercase pagesize and pagenumber
     * keys plus streetid; the parameters come as pageNumber then pagesize, so swapped arguments
     * would silently swap page and size.
     */
    public void getCDoctorList(Callback<ResponseBody>  callback, int pageNumber, int pagesize, String streetid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("pagesize",pagesize);
        jsonObject.put("pagenumber",pageNumber);
        jsonObject.put("streetid",streetid);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getCDoctorList(param);
        call.enqueue(callback);
    }

    /**
     * 续订续约
     */
    public void updateServiceTime(Callback<ResponseBody>  callback, int orderid, String servicetime) {
        // Sends orderid as a number and servicetime as the caller's string, unparsed.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("orderid",orderid);
        jsonObject.put("servicetime",servicetime);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.updateOrderService(param);
        call.enqueue(callback);
    }

    /**
     * 根据城市id获取该市所有区
     */
    public void getDistricts(Callback<ResponseBody> callback,String id) {
        // The given string id goes out under cityid without a token; getCities and getStreets
        // follow the same shape with provinceid and countryid.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cityid",id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getAllCountry(param);
        call.enqueue(callback);
    }

    /**
     * 获取重置密码短信验证码并把手机号码发过去
     */
    public void sendResetPwCode(Callback<ResponseBody> callback, String phone, String imageCode) {
        // Same shape as sendSmsCode, posted to sendResetPwCode.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("telphone", phone);
        jsonObject.put("imgcode",imageCode);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.sendResetPwCode(param);
        call.enqueue(callback);
    }

    /**
     * 重置密码
     */
    public void resetPassword(Callback<ResponseBody> callback, String phone, String pwd1, String code) {
        // Uses the same three keys as register, telphone, password and checkcode, but posts them
        // to resetPassword.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("telphone",phone);
        jsonObject.put("password",pwd1);
        jsonObject.put("checkcode",code);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.resetPassword(param);
        call.enqueue(callback);
    }

    /**
     * 获取图片验证码
     */
    public void generateImage(Callback<ResponseBody> callback) {
        // No payload is sent; the reply comes back as a raw ResponseBody, which the callback must
        // consume or close.
        Call<ResponseBody> call = apiService.generateImage();
        call.enqueue(callback);
    }

    public void getStreets(Callback<ResponseBody> callback, String id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("countryid",id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getAllStreet(param);
        call.enqueue(callback);
    }

    public void getRpCheckByLevel(Callback<ResponseBody> callback, String s, String s0) {
        // The odd-named s and s0 go out under level and pid; getRpNurseByLevel uses the same keys.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("level",s);
        jsonObject.put("pid",s0);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getRpCheckByLevel(param);
        call.enqueue(callback);
    }

    /**
     * 上传体征信息
     */
    public void addMonitor(Callback<ResponseBody>  callback, String hrmMonitor, String bpMonitor, String spo2Monitor) {
        JSONObject jsonObject = new JSONObject();
        // The three monitor values are sent exactly as given, as strings, under hrmmonitor,
        // bpmonitor and spo2monitor.
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("hrmmonitor",hrmMonitor);
        jsonObject.put("bpmonitor",bpMonitor);
        jsonObject.put("spo2monitor",spo2Monitor);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.addMonitor(param);
        call.enqueue(callback);
    }

    public void findCarouselPic(Callback<ResponseBody> callback, int versionCode) {
        JSONObject jsonObject = new JSONObject();
        // versionCode goes out under versioncode with the token.
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("versioncode", versionCode);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findCarouselPic(param);
        call.enqueue(callback);
    }

    /**
     * 上传步数记录到服务器
     */
    public void updateStepRecord(Callback<ResponseBody> callback, int bo, String time) {
        // The int bo goes out under step, and time goes out as the caller's string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("step",bo);
        jsonObject.put("time",time);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.saveStep(param);
        call.enqueue(callback);
    }

    /**
     * 获取历史订单
     */
    public void findHistoryNurseOrder(Callback<ResponseBody> callback, int page, int pageSize) {
        // Only page and pageSize come from the caller: sta is always an empty string and begintime
        // and endtime are fixed literals, so every call asks for the same range.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("pageNumber",page);
        jsonObject.put("sta", "");
        jsonObject.put("endtime","2100-10-30");
        jsonObject.put("begintime","2016-09-11");
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findHistoryNurseOrder(param);
        call.enqueue(callback);
    }

    /**
     * 根据城市来获取医院列表
     */
    public void findDoctorTeamList(Callback<ResponseBody> callback, int page, int pageSize, String tag) {
        // The tag string goes out under cityid with the paging keys.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("pageNumber",page);
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("cityid", tag);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findDoctorTeamList(param);
        call.enqueue(callback);
    }

    public void applyDoctorTeam(Callback<ResponseBody>  callback, int teamid, int doctorid, int levelid) {
        // Posts teamid, doctorid and levelid as JSON numbers to bindDoctorTeam.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("teamid",teamid);
        jsonObject.put("doctorid",doctorid);
        jsonObject.put("levelid",levelid);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.bindDoctorTeam(param);
        call.enqueue(callback);
    }

    public void findMonitor(Callback<ResponseBody> callback) {
        // A token-only request, like getBasicinfo, findNews and the other no-argument lookups
        // below.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findMonitor(param);
        call.enqueue(callback);
    }

    public void getRpNurseByLevel(Callback<ResponseBody> callback,String s, String s0) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("level",s);
        jsonObject.put("pid",s0);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getRpNurseByLevel(param);
        call.enqueue(callback);
    }

    /**
     * Sends the address id under id with the token.
     */
    public void deleteUserAddress(Callback<ResponseBody> callback,int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("id",id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.deleteUserAddress(param);
        call.enqueue(callback);
    }

    /**
     * 获取历史记录
     */
    public void findHistoryDoctorOrder(Callback<ResponseBody>  callback, int page, int pageSize) {
        // Sends the same fixed sta and range entries as findHistoryNurseOrder, posted to
        // findHistoryDoctorOrder.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("pageNumber",page);
        jsonObject.put("sta", "");
        jsonObject.put("endtime","2100-10-30");
        jsonObject.put("begintime","2016-09-11");
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findHistoryDoctorOrder(param);
        call.enqueue(callback);
    }

    /**
     * cityid comes from tag, alongside the paging keys.
     */
    public void findNurseTeamList(Callback<ResponseBody>  callback, int page, int pageSize, String tag) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("cityid",tag);
        jsonObject.put("pageNumber",page);
        jsonObject.put("pageSize",pageSize);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findNurseTeamList(param);
        call.enqueue(callback);
    }

    /**
     * Sends no token and no encrypted payload; the call carries no parameters.
     */
    public void getAllProvince(Callback<ResponseBody>  callback) {
        Call<ResponseBody> call = apiService.getAllProvince();
        call.enqueue(callback);
    }

    /**
     * The id goes out under id with the token.
     */
    public void findHistoryPatientRp(Callback<ResponseBody>  callback, int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("id", id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findHistoryPatientRp(param);
        call.enqueue(callback);
    }

    /**
     * 获取心电评价的报告
     */
    public void findReportpath(Callback<ResponseBody> callback, int page, int pageSize) {
        // Paged like findPatientMedical, with pageNumber and pageSize.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("pageNumber", page);
        jsonObject.put("pageSize",pageSize);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findReportpath(param);
        call.enqueue(callback);
    }

    /**
     * 上传手动测量记录
     */
    public void saveAbpmByHand(final Callback<ResponseBody> callback, int lowvalue,int highvalue,String measuretime) {
        // Same payload shape and posted enqueue as saveAbpm, sent to saveAbpmByHand.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("lowvalue",lowvalue);
        jsonObject.put("highvalue",highvalue);
        jsonObject.put("measuretime",measuretime);
        final String param = HandsetUtil.encrypt(jsonObject.toString());
        UiUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Call<ResponseBody> call = apiService.saveAbpmByHand(param);
                call.enqueue(callback);
            }
        });
    }

    public void getBasicinfo(Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getBasicinfo(param);
        call.enqueue(callback);
    }

    /**
     * orderid is built by concatenation, so 15 goes out as the string "15" rather than a number;
     * findDoctorOrderDetail does the same.
     */
    public void findNurseOrderDetail(Callback<ResponseBody>  callback, int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("orderid",""+id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findNurseOrderDetail(param);
        call.enqueue(callback);
    }

    public void findAllergicHistory(Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findAllergicHistory(param);
        call.enqueue(callback);
    }

    public void findDoctorOrderDetail(Callback<ResponseBody>  callback, int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("orderid",""+id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findDoctorOrderDetail(param);
        call.enqueue(callback);
    }

    public void findPrevalence(Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findPrevalence(param);
        call.enqueue(callback);
    }

    /**
     * 获取预警详情
     */
    public void getMonitorBos(Callback<ResponseBody>  callback, int id) {
        // monitorid carries the id; getMonitorAbpm and getMonitorAecg send the same key to their
        // own endpoints.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("monitorid",id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getMonitorBOS(param);
        call.enqueue(callback);
    }

    public void findNews(Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findNews(param);
        call.enqueue(callback);
    }

    public void getMonitorAbpm(Callback<ResponseBody>  callback, int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("monitorid",id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getMonitorABPM(param);
        call.enqueue(callback);
    }

    public void getUserAddress(Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getUserAddress(param);
        call.enqueue(callback);
    }

    /**
     * 获取心电历史记录
     */
    public void getMonitorAecg(Callback<ResponseBody>  callback, int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("monitorid",id);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getMonitorAECG(param);
        call.enqueue(callback);
    }

    public void getPackageList(Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getPackageList(param);
        call.enqueue(callback);
    }

    public void applyNurseTeam(Callback<ResponseBody>  callback, int nurseteamid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("nurseteamid",nurseteamid);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.bindNurseTeam(param);
        call.enqueue(callback);
    }

    public void findCDoctorTaskType(Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.findCDoctorTaskType(param);
        call.enqueue(callback);
    }

    public void applyDocStudio(Callback<ResponseBody>  callback, int cdoctorid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        jsonObject.put("cdoctorid",cdoctorid);
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.bindCDoctor(param);
        call.enqueue(callback);
    }

    public void getOrderLimit(Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getOrderLimit(param);
        call.enqueue(callback);
    }

    public void getPatientPackage(Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getPatientPackage(param);
        call.enqueue(callback);
    }

    public void getNearAecg(Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        String param = HandsetUtil.encrypt(jsonObject.toString());
        Call<ResponseBody> call = apiService.getNearAECG(param);
        call.enqueue(callback);
    }

    /**
     * A token-only request whose enqueue is posted through UiUtil.runOnUiThread, like saveAbpm; it
     * and stopAbpmByHand are independent calls, and nothing here orders their replies.
     */
    public void startAbpmByHand(final Callback<ResponseBody> callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        final String param = HandsetUtil.encrypt(jsonObject.toString());
        UiUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Call<ResponseBody> call = apiService.startAbpmByHand(param);
                call.enqueue(callback);
            }
        });
    }

    /**
     * The stop counterpart, with the same token-only payload and posted enqueue.
     */
    public void stopAbpmByHand(final Callback<ResponseBody>  callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",SpUtil.getString2("token"));
        final String param = HandsetUtil.encrypt(jsonObject.toString());
        UiUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Call<ResponseBody> call = apiService.stopAbpmByHand(param);
                call.enqueue(callback);
            }
        });
    }


    /**
     * The JVM initializes this nested class, and so builds INSTANCE, only when getInstance first
     * reads the field, not when HttpMethods itself is loaded.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }
}
