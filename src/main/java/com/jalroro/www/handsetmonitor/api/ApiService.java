/*
 * Declares the app's server endpoints as a Retrofit interface, where each method returns an
 * unexecuted Call whose raw ResponseBody the caller parses. Requests take one of three shapes.
 * Most are form-encoded POSTs carrying a single string field named para. Order, charge and package
 * creation send a RequestBody the caller has already built as the whole body. Health data and
 * medical record uploads are multipart, with a para part and a file part. Paths are relative and
 * resolve against the base URL of the Retrofit instance that creates the implementation.
 */
package com.jalroro.www.handsetmonitor.api;

import android.support.annotation.Nullable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit rejects a form-encoded method that has no field, which is why getAllProvince and
 * generateImage, which take no arguments, are declared without FormUrlEncoded. Every returned Call
 * can run only once, by execute or enqueue, so a retry needs a clone. The para string is sent
 * exactly as given; building its content and parsing each reply are left to the caller. Retrofit
 * skips a field or part whose value is null, so a null para sends no para field at all. In the
 * same way, the Nullable file part of savePatientMedical and updatePatientMedica lets a record be
 * sent without an attachment.
 */
public interface ApiService {
    /**
     *  获取省所有
     */
    @POST("addressinter/getAllProvince")
    Call<ResponseBody> getAllProvince();

    /**
     *  获取城市列表
     */
    @FormUrlEncoded
    @POST("addressinter/getAllCity")
    Call<ResponseBody> getAllCity(@Field("para") String para);

    /**
     *  获取地区列表
     */
    @FormUrlEncoded
    @POST("addressinter/getAllCountry")
    Call<ResponseBody> getAllCountry(@Field("para") String para);

    /**
     *  获取街道列表
     */
    @FormUrlEncoded
    @POST("addressinter/getAllStreet")
    Call<ResponseBody> getAllStreet(@Field("para") String para);

    /**
     *  用户登录
     */
    @FormUrlEncoded
    @POST("userinter/loginIn")
    Call<ResponseBody> loginIn(@Field("para") String para);

    /**
     *  用户注册
     */
    @FormUrlEncoded
    @POST("userinter/register")
    Call<ResponseBody> register(@Field("para") String para);

    /**
     *  修改密码
     */
    @FormUrlEncoded
    @POST("userinter/editPassword")
    Call<ResponseBody> editPassword(@Field("para") String para);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("userinter/resetPassword")
    Call<ResponseBody> resetPassword(@Field("para") String para);

    /**
     *  读取用户基本信息
     */
    @FormUrlEncoded
    @POST("userinter/getBasicinfo")
    Call<ResponseBody> getBasicinfo(@Field("para") String para);

    /**
     * 添加基本信息
     */
    @FormUrlEncoded
    @POST("userinter/addBasicinfo")
    Call<ResponseBody> addBasicinfo(@Field("para") String para);

    /**
     *  登出
     */
    @FormUrlEncoded
    @POST("userinter/loginOut")
    Call<ResponseBody> loginOut(@Field("para") String para);

    /**
     * 绑定指定护理团队
     */
    @FormUrlEncoded
    @POST("userinter/bindNurseTeam")
    Call<ResponseBody> bindNurseTeam(@Field("para") String para);

    /**
     * 绑定指定医生团队
     */
    @FormUrlEncoded
    @POST("userinter/bindDoctorTeam")
    Call<ResponseBody> bindDoctorTeam(@Field("para") String para);

    /**
     * 绑定指定主管医生
     */
    @FormUrlEncoded
    @POST("userinter/bindCDoctor")
    Call<ResponseBody> bindCDoctor(@Field("para") String para);

    /**
     * 设备绑定
     */
    @FormUrlEncoded
    @POST("userinter/addMonitor")
    Call<ResponseBody> addMonitor(@Field("para") String para);

    /**
     * 查询设备
     */
    @FormUrlEncoded
    @POST("userinter/findMonitor")
    Call<ResponseBody> findMonitor(@Field("para") String para);

    /**
     * 保存用户位置
     */
    @FormUrlEncoded
    @POST("userinter/savePatientPosition")
    Call<ResponseBody> savePatientPosition(@Field("para") String para);

    /**
     * 新建用户地址
     */
    @FormUrlEncoded
    @POST("userinter/addNewUserAddress")
    Call<ResponseBody> addNewUserAddress(@Field("para") String para);

    /**
     * 修改用户地址
     */
    @FormUrlEncoded
    @POST("userinter/editUserAddress")
    Call<ResponseBody> editUserAddress(@Field("para") String para);

    /**
     *  读取收货地址
     */
    @FormUrlEncoded
    @POST("userinter/getUserAddress")
    Call<ResponseBody> getUserAddress(@Field("para") String para);

    /**
     *  删除选定的收货地址
     */
    @FormUrlEncoded
    @POST("userinter/deleteUserAddress")
    Call<ResponseBody> deleteUserAddress(@Field("para") String para);

    /**
     *  获取轮播图信息
     */
    @FormUrlEncoded
    @POST("informationinter/findCarouselpic")
    Call<ResponseBody> findCarouselPic(@Field("para") String para);

    /**
     *  获取新闻信息
     */
    @FormUrlEncoded
    @POST("informationinter/findNews")
    Call<ResponseBody> findNews(@Field("para") String para);

    /**
     * 获取图片验证码
     */
    @GET("smsinter/generateImg")
    Call<ResponseBody> generateImage();

    /**
     * 新用户注册获取短信验证码
     */
    @FormUrlEncoded
    @POST("smsinter/sendRegCode")
    Call<ResponseBody> sendRegCode(@Field("para") String para);

    /**
     * 发送重置密码验证码
     */
    @FormUrlEncoded
    @POST("smsinter/sendResetPwCode")
    Call<ResponseBody> sendResetPwCode(@Field("para") String para);

    /**
     *  创建订单
     */
    @POST("orderinter/addOrder")
    Call<ResponseBody> addOrder(@Body RequestBody requestBody);

    /**
     * 保存护士端订单
     */
    @POST("orderinter/saveNurseOrder")
    Call<ResponseBody> saveNurseOrder(@Body RequestBody requestBody);

    /**
     * 保存医生端订单
     */
    @POST("orderinter/saveDoctorOrder")
    Call<ResponseBody> saveDoctorOrder(@Body RequestBody requestBody);

    /**
     * 创建支付
     */
    @POST("orderinter/createCharge")
    Call<ResponseBody> createCharge(@Body RequestBody requestBody);

    /**
     * 获取订单数量限制
     */
    @FormUrlEncoded
    @POST("orderinter/getOrderLimit")
    Call<ResponseBody> getOrderLimit(@Field("para") String para);

    /**
     * 订单服务状态修改
     */
    @FormUrlEncoded
    @POST("orderinter/updateOrderService")
    Call<ResponseBody> updateOrderService(@Field("para") String para);

    /**
     *  取消订单
     */
    @FormUrlEncoded
    @POST("orderinter/cancelOrder")
    Call<ResponseBody> cancelOrder(@Field("para") String para);

    /**
     * 用户对订单评价
     */
    @FormUrlEncoded
    @POST("orderinter/evaluateOrder")
    Call<ResponseBody> evaluateOrder(@Field("para") String para);

    /**
     * 查看订单详情 护士端
     */
    @FormUrlEncoded
    @POST("orderinter/findNurseOrderDetail")
    Call<ResponseBody> findNurseOrderDetail(@Field("para") String para);

    /**
     * 查看订单详情 医生端
     */
    @FormUrlEncoded
    @POST("orderinter/findDoctorOrderDetail")
    Call<ResponseBody> findDoctorOrderDetail(@Field("para") String para);

    /**
     *  查询用户医生端历史订单
     */
    @FormUrlEncoded
    @POST("orderinter/findHistoryDoctorOrder")
    Call<ResponseBody> findHistoryDoctorOrder(@Field("para") String para);

    /**
     *  查询用户护士端历史订单
     */
    @FormUrlEncoded
    @POST("orderinter/findHistoryNurseOrder")
    Call<ResponseBody> findHistoryNurseOrder(@Field("para") String para);

    /**
     * 获取心电监测信息
     */
    @FormUrlEncoded
    @POST("monitorreportinter/getMonitorAECG")
    Call<ResponseBody> getMonitorAECG(@Field("para") String para);

    /**
     * 获取血压监测信息
     */
    @FormUrlEncoded
    @POST("monitorreportinter/getMonitorABPM")
    Call<ResponseBody> getMonitorABPM(@Field("para") String para);

    /**
     * 获取血氧监测信息
     */
    @FormUrlEncoded
    @POST("monitorreportinter/getMonitorBOS")
    Call<ResponseBody> getMonitorBOS(@Field("para") String para);

    /**
     * 获取服务包列表
     */
    @FormUrlEncoded
    @POST("monitorreportinter/getPackageList")
    Call<ResponseBody> getPackageList(@Field("para") String para);

    /**
     * 获取用户服务包信息
     */
    @FormUrlEncoded
    @POST("monitorreportinter/getPatientPackage")
    Call<ResponseBody> getPatientPackage(@Field("para") String para);

    /**
     * 订购服务包
     */
    @POST("monitorreportinter/orderPackage")
    Call<ResponseBody> orderPackage(@Body RequestBody requestBody);

    /**
     * 订购单个服务包
     */
    @POST("monitorreportinter/orderSinglePackage")
    Call<ResponseBody> orderSinglePackage(@Body RequestBody requestBody);

    /**
     * 上传心电数据
     */
    @Multipart
    @POST("monitorinter/saveAecg")
    Call<ResponseBody> saveAecg(@Part("para") RequestBody para, @Part MultipartBody.Part file);

    /**
     * 上传血氧数据
     */
    @FormUrlEncoded
    @POST("monitorinter/saveBos")
    Call<ResponseBody> saveBos(@Field("para") String para);

    /**
     * 上传血压数据
     */
    @FormUrlEncoded
    @POST("monitorinter/saveAbmp")
    Call<ResponseBody> saveAbmp(@Field("para") String para);

    /**
     * 上传手动测量血压数据
     */
    @FormUrlEncoded
    @POST("monitorinter/saveAbpmByHand")
    Call<ResponseBody> saveAbpmByHand(@Field("para") String para);



    /**
     * Posts para as a form field to monitorinter/startAbpmByHand. It follows the same form
     * convention as saveAbpmByHand above and stopAbpmByHand below. The request is sent only when
     * the returned Call is executed or enqueued, so creating the Call alone triggers nothing.
     */
    @FormUrlEncoded
    @POST("monitorinter/startAbpmByHand")
    Call<ResponseBody> startAbpmByHand(@Field("para") String para);
    /**
     * Posts para to monitorinter/stopAbpmByHand in the same form shape as startAbpmByHand. Each of
     * these methods returns a separate Call, so the caller controls when and in what order the
     * requests go out.
     */
    @FormUrlEncoded
    @POST("monitorinter/stopAbpmByHand")
    Call<ResponseBody> stopAbpmByHand(@Field("para") String para);


    /**
     * 获取最新心电报告数据
     */
    @FormUrlEncoded
    @POST("monitorreportinter/getNearAECG")
    Call<ResponseBody> getNearAECG(@Field("para") String para);

    /**
     *  获取护理团队列表
     */
    @FormUrlEncoded
    @POST("teaminter/findNurseTeamList")
    Call<ResponseBody> findNurseTeamList(@Field("para") String para);

    /**
     *  获取护理团队详细信息
     */
    @FormUrlEncoded
    @POST("teaminter/findNurseTeamDetails")
    Call<ResponseBody> findNurseTeamDetails(@Field("para") String para);


    /**
     * 查询过敏史
     */
    @FormUrlEncoded
    @POST("monitorinter/findAllergicHistry")
    Call<ResponseBody> findAllergicHistory(@Field("para") String para);

    /**
     * 查询患病史
     */
    @FormUrlEncoded
    @POST("monitorinter/findPrevalence")
    Call<ResponseBody> findPrevalence(@Field("para") String para);



    /**
     *  获取最新版本信息
     */
    @FormUrlEncoded
    @POST("versioninter/getNewVersion")
    Call<ResponseBody> getNewVersion(@Field("para") String para);

    /**
     * 查询历史处方
     */
    @FormUrlEncoded
    @POST("recipeinter/findHistoryPatientRp")
    Call<ResponseBody> findHistoryPatientRp(@Field("para") String para);

    /**
     * 获取硬件版本信息
     */
    @FormUrlEncoded
    @POST("versioninter/getHWVersion")
    Call<ResponseBody> getHWVersion(@Field("para") String para);

    /**
     * 上传健康数据状态
     */
    @FormUrlEncoded
    @POST("monitorinter/uploadhrmstatus")
    Call<ResponseBody> uploadHrmStatus(@Field("para") String para);

    /**
     * 新增用户医疗信息
     */
    @Multipart
    @POST("monitorinter/savePatientMedical")
    Call<ResponseBody> savePatientMedical(@Part("para") RequestBody para, @Part @Nullable MultipartBody.Part file);

    /**
     * 更新用户医疗信息
     */
    @Multipart
    @POST("monitorinter/updatePatientMedica")
    Call<ResponseBody> updatePatientMedica(@Part("para") RequestBody para, @Part @Nullable MultipartBody.Part file);

    /**
     *  查询用户自己上传的医疗信息
     */
    @FormUrlEncoded
    @POST("monitorinter/findPatientMedical")
    Call<ResponseBody> findPatientMedical(@Field("para") String para);

    /**
     * 删除用户自己上传的医疗信息
     */
    @FormUrlEncoded
    @POST("monitorinter/delPatientMedica")
    Call<ResponseBody> delPatientMedica(@Field("para") String para);

    /**
     * 保存计步数据
     */
    @FormUrlEncoded
    @POST("monitorinter/saveStep")
    Call<ResponseBody> saveStep(@Field("para") String para);

    /**
     * 查询当天计步
     */
    @FormUrlEncoded
    @POST("monitorinter/findTodayStep")
    Call<ResponseBody> findTodayStep(@Field("para") String para);

    /**
     * 查询历史计步
     */
    @FormUrlEncoded
    @POST("monitorinter/findHistoryStep")
    Call<ResponseBody> findHistoryStep(@Field("para") String para);

    /**
     * 查询健康报告
     */
    @FormUrlEncoded
    @POST("monitorreportinter/getMonitorReportList")
    Call<ResponseBody> getMonitorReportList(@Field("para") String para);

    /**
     * 获取报告路径
     */
    @FormUrlEncoded
    @POST("monitorreportinter/findReportpath")
    Call<ResponseBody> findReportpath(@Field("para") String para);

    /**
     * Posts para as a form field to orderinter/findCDoctorTaskType. It sits under the same order
     * path prefix as addOrder, saveDoctorOrder and the doctor order history and detail lookups.
     */
    @FormUrlEncoded
    @POST("orderinter/findCDoctorTaskType")
    Call<ResponseBody> findCDoctorTaskType(@Field("para") String para);

    /**
     * Posts para to teaminter/findDoctorTeamList. This mirrors findNurseTeamList for doctor teams,
     * and bindDoctorTeam is the matching binding call under the userinter prefix.
     */
    @FormUrlEncoded
    @POST("teaminter/findDoctorTeamList")
    Call<ResponseBody> findDoctorTeamList(@Field("para") String para);

    /**
     * Posts para to teaminter/getCDoctorList. bindCDoctor under the userinter prefix is the
     * matching call that binds one chosen entry.
     */
    @FormUrlEncoded
    @POST("teaminter/getCDoctorList")
    Call<ResponseBody> getCDoctorList(@Field("para") String para);

    /**
     * Posts para to teaminter/findDoctorTeamDetails. This mirrors findNurseTeamDetails for doctor
     * teams and returns the raw body for the caller to parse.
     */
    @FormUrlEncoded
    @POST("teaminter/findDoctorTeamDetails")
    Call<ResponseBody> findDoctorTeamDetails(@Field("para") String para);

    /**
     * Posts para to recipeinter/getRpNurseByLevel, under the same path prefix as
     * findHistoryPatientRp.
     */
    @FormUrlEncoded
    @POST("recipeinter/getRpNurseByLevel")
    Call<ResponseBody> getRpNurseByLevel(@Field("para") String para);

    /**
     * Posts para to recipeinter/getRpCheckByLevel in the same single-field form shape as
     * getRpNurseByLevel.
     */
    @FormUrlEncoded
    @POST("recipeinter/getRpCheckByLevel")
    Call<ResponseBody> getRpCheckByLevel(@Field("para") String para);
}
