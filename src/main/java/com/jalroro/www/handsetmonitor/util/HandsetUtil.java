/*
 * Static helpers shared across the app. Network replies are read from a Retrofit body, decrypted
 * with the shared StringCipher and split into status, message and result objects, but only after a
 * connectivity check. Other helpers parse comma-separated "code:name" address strings, validate
 * phone, ID card and version strings, and save an update package to the public Downloads folder;
 * installUpdateApk later opens that same file only when its signature matches the installed app.
 * Both static fields are built when the class loads, so MyApplication.appContext must already be
 * set before any member is first used.
 */
package com.jalroro.www.handsetmonitor.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.crypto.codec.StringCipher;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.AddrInfo;
import com.jalroro.www.handsetmonitor.bean.AddrInfoStr;
import com.jalroro.www.handsetmonitor.bean.AddrModel;
import com.jalroro.www.handsetmonitor.bean.DrugInfo;
import com.jalroro.www.handsetmonitor.bean.DrugItem;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.common.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Description:工具类
 */
public class HandsetUtil {
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so the number of
     * concurrent runInBackground tasks has no fixed limit.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool(); //使用线程池
    /**
     * The instance is resolved once, from the application context. The send, register and
     * unregister helpers all use it, so their broadcasts reach only receivers registered in this
     * process.
     */
    private static LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(MyApplication.appContext);

    /**
     * This always returns true, so the network test in both response parsers comes down to
     * isNetworkAvailable alone.
     */
    public static boolean isNetworkCheckEnabled() {
        return true;
    }

    /**
     * 接口数据加解密
     */
    public static final StringCipher codec = new StringCipher();

    /**
     * The flag true is passed in both directions; decrypt must use the same flag to reverse
     * encrypt. Both response parsers run every body through decrypt before parsing the JSON.
     */
    public static String encrypt(String str) {
        return codec.encrypt(str, true);
    }

    public static String decrypt(String str) {
        return codec.decrypt(str, true);
    }

    /**
     * 检查是否是手机号码，11位，1开头
     */
    public static boolean isPhoneNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // matches() must cover the whole string: a 1 followed by exactly ten digits. For example,
        // "13800000000" passes, while the ten-character "1380000000" fails.
        return str.matches("1[0-9]{10}");
    }

    /**
     * This accepts the same shape as isPhoneNumber, but it has no empty check. An empty string
     * simply fails the match, and a null string is not accepted by Pattern.matcher.
     */
    public static boolean isChinaPhoneNumber(String str) {
        // 验证手机号正则表达式
        String regex = "^(1[0-9][0-9])\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(str);

        // 字符串是否与正则表达式相匹配
        return matcher.matches();
    }

    /**
     * 保留两位小数
     */
    public static double roundTwoDecimals(double d) {
        // new BigDecimal(double) keeps the exact binary value, so HALF_UP rounds that value. For
        // example, 2.675 is stored slightly below 2.675 and rounds to 2.67.
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String removeDigitsAndSymbols(String src) {
        // Colons and commas are removed first, then every digit. For example,
        // "420000:湖北省,420100:武汉市" becomes "湖北省武汉市".
        return src.replaceAll(":", "").replaceAll(",", "").replaceAll("\\d", "");
    }

    /**
     * The input must have at least four comma-separated "code:name" parts, in the order province,
     * city, county, street; fewer parts throw ArrayIndexOutOfBoundsException. An empty or null
     * input is replaced by a fixed default address first.
     */
    public static AddrInfo parseAddrInfo(String addrstr) {
        if (TextUtils.isEmpty(addrstr)) {
            addrstr = "420000:湖北省,420100:武汉市,420102:江岸区,420102002:大智街办事处";
        }

        AddrInfo info = new AddrInfo();

        String[] split = addrstr.split(",");
        // Index 0 after splitting on ":" is the code before the colon; the names are ignored here.
        info.provinceid = split[0].split(":")[0];
        info.cityid = split[1].split(":")[0];
        info.countryid = split[2].split(":")[0];
        info.streetid = split[3].split(":")[0];

        return info;
    }

    /**
     * This reads the same layout as parseAddrInfo, but takes the name after each colon. There is
     * no empty-input default, and a part without a colon throws.
     */
    public static AddrInfoStr parseAddrInfoStr(String str) {
        AddrInfoStr infoStr = new AddrInfoStr();

        String[] split = str.split(",");
        infoStr.province = split[0].split(":")[1];
        infoStr.city = split[1].split(":")[1];
        infoStr.country = split[2].split(":")[1];
        infoStr.street = split[3].split(":")[1];

        return infoStr;
    }

    /**
     * When online, the body is read once, decrypted and parsed as JSON into status, msg and
     * result. An IOException while reading leaves the return value null. When offline, a failed
     * response with empty strings comes back instead.
     */
    public static HttpResponse parseHttpResponse(Response<ResponseBody> response) {
        HttpResponse resp = null;
        if (isNetworkCheckEnabled() && isNetworkAvailable(MyApplication.appContext)) {
            try {
                // string() consumes the body, so the same response cannot be parsed a second time.
                String result = response.body().string();
                result = decrypt(result);
                DebugLog.log("Util", "resolveResponse: " + result);
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);

                final String msg = jsonObject.getString("msg");
                final Boolean status = jsonObject.getBoolean("status");
                String resultStr = null;
                if (jsonObject.containsKey("result")) {
                    resultStr = jsonObject.getString("result");
                    // A result of two characters or fewer, such as "[]", "{}" or "", is treated as
                    // absent and passed on as null.
                    if (resultStr.length() <= 2) {
                        resultStr = null;
                    }
                }
                resp = new HttpResponse(status, msg, resultStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            DebugLog.log("Util", "请检查网络: ");
            resp = new HttpResponse(false, "", "");
        }
        return resp;
    }

    /**
     * This differs from parseHttpResponse in two ways. A null response or null body gives a failed
     * result with empty strings instead of being dereferenced. The result field is kept exactly as
     * sent, including "[]". An IOException still returns null.
     */
    public static HttpReslut parseHttpResult(Response<ResponseBody> response) {
        HttpReslut returnData = null;
        if (isNetworkCheckEnabled() && isNetworkAvailable(MyApplication.appContext)) {
            if (response != null && response.body() != null) {
                DebugLog.log("Util", "getHttpResult: " + isNetworkCheckEnabled());
                try {
                    String result = response.body().string();
                    result = decrypt(result);
                    DebugLog.log("Util", "resolveResponse: " + result);
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);

                    final String msg = jsonObject.getString("msg");
                    final Boolean status = jsonObject.getBoolean("status");
                    final String resultStr = jsonObject.getString("result");
                    returnData = new HttpReslut(status, msg, resultStr);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                returnData = new HttpReslut(false, "", "");
            }
        } else {
            DebugLog.log("Util", "请检查网络: ");
            returnData = new HttpReslut(false, "", "");
        }
        return returnData;
    }

    public static boolean isMobileNumber(String mo) {
        // The second character must come from the bracketed set, and exactly nine digits must
        // follow, for eleven characters in all.
        String regExp = "^1[3|4|5|7|8]\\d{9}$";
        return Pattern.matches(regExp, mo);
    }

    /**
     * 将用药信息转换为列表项
     */
    public static DrugItem toDrugItem(DrugInfo info) {
        // Dosage is shown as "frequency/singledose" and the period as "begin至end". The day count
        // is the difference of the two toDayNumber values, so 2020-03-01 to 2020-03-10 gives 9. If
        // either date fails to parse, the count stays 0 and the text reads "共0天".
        String name = info.getName();
        String dosage = info.getFrequency() + "/" + info.getSingledose();
        String period = info.getBegintime() + "至" + info.getEndtime();
        int days = 0;
        try {
            days = toDayNumber(info.getEndtime()) - toDayNumber(info.getBegintime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String total = "共" + days + "天";
        return new DrugItem(name, dosage, period, total);
    }

    /**
     * This turns a yyyy-MM-dd date into an ordinal day count from year 1 under Gregorian leap
     * rules, so subtracting two results gives the days between them. For example, 2020-03-01 gives
     * 489 leap years before 2020, plus 2019*365 = 736935, plus 31+29+1 = 61, which totals 737485.
     * Input that does not fit the pattern throws ParseException to the caller.
     */
    public static int toDayNumber(String str) throws ParseException {

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");

        Date date = simpleDate.parse(str);

        // 使用 Calendar 类来获取日期的年、月、日

        Calendar c = Calendar.getInstance();

        c.setTime(date);

        int day = c.get(Calendar.DAY_OF_MONTH);

        int year = c.get(Calendar.YEAR);

        int month = c.get(Calendar.MONTH) + 1;


        // 从 公元元年开始算，判断闰年

        int sumDay[] = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        // A year is leap if it divides by 400, or if it divides by 4 but not by 100. So 2000 is
        // leap and 1900 is not, and February grows to 29 days.
        if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0))

        {

            sumDay[2] = 29;

        }

        // 公元元年，到当前年间的闰年数

        int temp1 = (year - 1) / 4 - (year - 1) / 100 + (year - 1) / 400;

        // 公元元年，到当前年初，总天数

        temp1 = temp1 + (year - 1) * 365;

        // 算出当前年的天数

        int temp2 = 0;

        // Index 0 holds 0, so the loop adds only the months before the current one. For March it
        // adds January and February.
        for (int i = 0; i < month; i++)

        {

            temp2 = temp2 + sumDay[i];

        }

        // 算出当前月的 天数

        temp2 = temp2 + day;

        // 总天数是当前天数加上当前年之前的天数

        temp1 = temp1 + temp2;

        return temp1;
    }

    /**
     * 保存的头像的图片是否正确
     *
     * @return true 图片错误；false图片正确
     */
    public static boolean isBadPhoto(String path) {
        BitmapFactory.Options options = null;

        //先使用参数inJustDecodeBounds 来读取图片宽和高
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        // With inJustDecodeBounds set, only the image header is read and no pixels are allocated.
        // Width and height of -1 mean the file could not be decoded as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            DebugLog.log("Util", "checkPhoto: 坏的");
            return true;//不能生成图片
        } else {
            DebugLog.log("Util", "checkPhoto: 好的");
            return false;
        }
    }

    /**
     * The URL is opened over HttpURLConnection and only the header is decoded. Any exception, such
     * as a malformed URL, an IO error or network use on the main thread, is caught and reported as
     * a bad photo, so call this from a background thread, for example through runInBackground.
     */
    public static boolean isBadPhotoUrl(String url) {
        DebugLog.log("Util", "getbitmap:" + url);
        //使用参数inJustDecodeBounds 来读取图片宽和高
        InputStream inputStream = null;
        try {
            BitmapFactory.Options options = null;
            if (options == null) {
                options = new BitmapFactory.Options();
            }
            options.inJustDecodeBounds = true;
            URL newurl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) newurl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            inputStream = connection.getInputStream();
            BitmapFactory.decodeStream(inputStream, null, options);
            DebugLog.log("Util", "checkPhotoFromNet: " + options.outWidth + options.outHeight);
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                DebugLog.log("Util", "checkPhoto: 坏的");
                inputStream.close();
                return true;//不能生成图片
            } else {
                DebugLog.log("Util", "checkPhoto: 好的");
                inputStream.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("Util", "checkP 坏的");
            return true;
        }
    }

    /**
     * This reads the same Downloads/monitor.apk that downloadApk writes. The package installer
     * opens only when the file exists and passes hasOwnSignature; otherwise a toast is shown.
     * NEW_TASK is needed here because the activity is started from the application context.
     */
    public static void installUpdateApk() {
        File sdcardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);  //创建这个文件对象
        File apkFile = new File(sdcardDir, "monitor.apk");
        if (apkFile.exists() && hasOwnSignature(MyApplication.appContext, apkFile)) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果在Service里跳转Activity，一定要给Intent加上这个标记
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            MyApplication.appContext.startActivity(intent);
        } else {
            UiUtil.showToast("没有找到更新包", false);
        }
    }

    /**
     * The archive passes only if it can be read, carries at least one signature, and declares this
     * app's own package name. If any check fails, or the package lookup throws, the result is
     * false.
     */
    private static boolean hasOwnSignature(Context context, File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element and in order, so the
            // sets must match exactly.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 处理文件，写入SD卡
     */
    public static boolean downloadApk(ResponseBody body) {
        // The body is streamed in 4096-byte chunks into Downloads/monitor.apk. The result is true
        // only if no IOException occurs while writing or closing.
        boolean success = true;
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fos = null;
        Intent intent = new Intent();
        intent = (Intent) intent.clone();
        try {
            // 创建这个文件对象
            final File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            final File apkFile = new File(destDir, "monitor.apk");
            if (apkFile.exists()) {
                // Any earlier file is deleted and a new empty one created, so a shorter download
                // never leaves old bytes at the end of the file.
                apkFile.delete();
            }
            apkFile.createNewFile();
            is = body.byteStream();
            // OkHttp reports -1 when the length is unknown; the value is only used in the progress
            // log.
            final long total = body.contentLength();
            long sum = 0;
            fos = new FileOutputStream(apkFile);
            // read returns -1 at end of stream; len can be smaller than the buffer on any pass, so
            // only len bytes are written.
            while ((len = is.read(buf)) != -1) {

                fos.write(buf, 0, len);
                sum += len;
                Log.d("Util", "file download: " + sum + " of " + total);

            }
            fos.flush();
        } catch (IOException e) {
            success = false;
        } finally {
            // Both streams are closed even after a failure, and a failure while closing also makes
            // the method return false.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                success = false;
            }
        }
        return success;
    }


    /**
     * 判断当前是否有可用的网络连接
     */
    public static Boolean isNetworkAvailable(Context mContext) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // This needs an active network that is also connected; an active network that is still
        // connecting counts as unavailable.
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 判断本应用是否处于前台：取第一个前台进程，比较其进程名与包名
     */
    public static boolean isAppInForeground(Context Context) {
        ActivityManager am = (ActivityManager) Context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) return false;
        // The list is scanned in its own order and stops at the first foreground process. If
        // another app's process comes first, the result is false even when this app is also in the
        // foreground.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return (appProcess.processName.equals(Context.getPackageName()));
            }
        }

        return false;
    }

    /**
     * 获得当前Time
     */
    public static String getCurrentTime() {
        // The time is formatted in the device's default time zone on a 24-hour clock, in the same
        // pattern that isTimeWithinHour parses.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        return date;
    }

    /**
     * 判断输入的时间是否早于当前时间一小时之后
     */
    public static boolean isTimeWithinHour(String time) {
        //time格式：yyyy-MM-dd HH:mm:ss
        boolean returndata = false;

        // The result is true for any time before now plus one hour, past times included. For
        // example, at 10:00, 10:59:59 gives true and 11:00:00 gives false. Text that fails to
        // parse gives false.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = df.parse(time);
            long ttt = date.getTime();//输入时间转化为ms
            long l = System.currentTimeMillis();//当前时间的ms
            long n = l + 60 * 60 * 1000;//后一小时的ms=当前时间ms+3600，000
            if (ttt < n) {
                returndata = true;
            } else {
                returndata = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returndata;
    }


    /**
     * 验证身份证
     */
    public static boolean isIdCardNumber(String idNum) {
        // The first alternative is the 18-character form, with a birth year beginning 18, 19 or
        // 20–39 and a final digit or X. The second is the 15-digit form with a two-digit year.
        return idNum.matches("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)");
    }

    /**
     * 设置listview空盒子
     */
    public static void setListEmptyView(Context mContext, ListView listView) {
        // Each call inflates and adds a new view. The ListView's parent must be a ViewGroup,
        // because the empty view is attached there and the ListView only toggles its visibility.
        View emptyView = View.inflate(mContext, R.layout.view_empty, null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    /**
     * 设置adapterempty
     */
    public static void setAdapterEmptyView(Context mContext, BaseQuickAdapter adapter) {

        // The adapter holds and shows this view itself, so no parent layout needs to be changed.
        View emptyView = View.inflate(mContext, R.layout.view_empty, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
    }

    /**
     * 获取本机第一个非回环的IPv4地址
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are checked in enumeration order, and the first
            // non-loopback IPv4 address wins. Any exception, or finding none, gives an empty
            // string.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }


    /**
     * 查询当前app版本的versionCode
     */
    public static int getVersionCode(Context mContext) {
        // The value stays 1 when the package lookup fails.
        int versionCode = 1;
        try {
            // ---get the package info---
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 版本比较
     *
     * @return 如果currentVersion低于serverVersion，方法return true。否则return false。
     */
    public static boolean isVersionAtMost(String currentVersion, String serverVersion) {
        // Both strings must have the form "major-minor-patch" with numeric parts, otherwise
        // parsing throws. Parts are compared as numbers, so "1-10-0" is newer than "1-9-0". Equal
        // versions return false, and true means the current version is strictly lower.
        String[] split = currentVersion.split("-");
        String[] splitServer = serverVersion.split("-");
        int big1 = Integer.valueOf(split[0]);
        int middle1 = Integer.valueOf(split[1]);
        int little1 = Integer.valueOf(split[2]);
        int big2 = Integer.valueOf(splitServer[0]);
        int middle2 = Integer.valueOf(splitServer[1]);
        int little2 = Integer.valueOf(splitServer[2]);

        boolean flag = true;
        if (big1 > big2) {
            flag = false;
        } else if (big1 == big2) {
            if (middle1 > middle2) {
                flag = false;
            }
            else if(middle1 == middle2){
                if(little1>=little2){
                    flag=false;
                }
            }
        }
        return flag;
    }


    /**
     * 广播发送
     */
    public static void sendLocalBroadcast(Intent intent) {
        // Delivery happens only to receivers registered through registerLocalReceiver on the same
        // shared manager.
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 广播注册
     */
    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Each receiver registered here must be removed with unregisterLocalReceiver before its
        // owner is destroyed, or the manager keeps a reference to it.
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * 广播取消注册
     */
    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 申请状态栏颜色
     */
    public static void applyStatusBarColor(Activity act, int color) {
        // The bar's dark mode is set first, for the type that detectType reports for this
        // activity; the color is applied afterwards.
        StatusBarUtil.setDarkMode(act, StatusBarUtil.detectType(act));
        //修改颜色
        StatusBarUtil.setStatusBarColor(act, color);
    }

    /**
     * 申请浅色的状态栏颜色
     */
    public static void applyStatusBarLight(Activity act, int color) {
        // This is the same order as applyStatusBarColor, but light mode is set before the color.
        StatusBarUtil.setLightMode(act, StatusBarUtil.detectType(act));
        //修改颜色
        StatusBarUtil.setStatusBarColor(act, color);
    }

    /**
     * 过滤html标签
     */
    public static String stripHtmlTags(String newsBody) {
        // Script and style blocks are removed together with their contents before the general tag
        // pass. The tag pass alone would strip only the tags and leave script or CSS text behind.
        // The lazy quantifiers stop each match at the nearest closing tag.
        Pattern p_script = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(newsBody);
        newsBody = m_script.replaceAll("");

        Pattern p_style = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(newsBody);
        newsBody = m_style.replaceAll("");

        Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(newsBody);
        newsBody = m_html.replaceAll("");

        return newsBody;
    }

    /**
     * 字节转化成两位大写十六进制字符串
     */
    public static String byteToHex(byte b) {
        // Masking with 0xFF turns a negative byte into 0–255, so (byte)-1 gives "FF". A single
        // digit gets a leading zero, so 10 gives "0A".
        String hexString = Integer.toHexString(b & 0xFF).toUpperCase();

        if (hexString.length() == 1) {
            hexString = '0' + hexString;
        }
        return hexString;
    }

    public static String getExternalStorageDir() {
        File f = Environment.getExternalStorageDirectory();
        return f.getAbsolutePath();
    }

    public static String getExternalFilePath(String file) {
        // This joins the name to the storage root; for example, "log.txt" becomes root +
        // "/log.txt".
        return getExternalStorageDir() + File.separator + file;
    }

    public static CharSequence buildAddressText(AddrModel item){
        String address = item.getAddress();
        // The name after each colon is appended with no separator, then the detail is added. For
        // example, "1:A,2:B" with detail "x" gives "ABx". Any part without a colon throws.
        String[] split = address.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        for (String text : split) {
            String[] textSplit = text.split(":");
            stringBuilder.append(textSplit[1]);
        }
        stringBuilder.append(item.getDetail());
        return stringBuilder;
    }

    /**
     * 在线程池中执行后台任务
     *
     * @param task 执行后台任务的线程
     */
    public static void runInBackground(Runnable task) {
        // The task runs on a pool thread, and nothing is returned to the caller.
        executor.execute(task);
    }

    /**
     * 设置NumberPicker字体颜色
     */
    public static boolean setPickerTextColor(NumberPicker pickerView, int color) {
        // Reflection reads the private mSelectorWheelPaint field declared on the picker's exact
        // runtime class, so a subclass fails with NoSuchFieldException. For each EditText child,
        // both the wheel paint and the text are recolored. The result is true if at least one
        // child succeeded.
        boolean result = false;
        int count = pickerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = pickerView.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field field = pickerView.getClass().getDeclaredField("mSelectorWheelPaint");
                    field.setAccessible(true);
                    ((Paint) field.get(pickerView)).setColor
                            (color);
                    ((EditText) child).setTextColor(color);
                    pickerView.invalidate();
                    result = true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(File file) {
        // A null file is ignored. A directory's contents are deleted recursively before the
        // directory itself is deleted at the end.
        if (file != null) {
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
                file.delete();
            } else {
                DebugLog.log("Util", "deleteFile: 文件不存在");
            }
        }
    }

}
