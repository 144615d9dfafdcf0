/*
 * Hosts a WebView that shows the community service page and connects it to native features.
 * initWebView reads the token, hxid and hxpwd from preferences and realName from the application,
 * configures the WebView and exposes this activity to page scripts as "data". onPageStarted
 * records each page's URL, and androidToJs returns the stored credentials only while that URL
 * shares scheme, host and port with HOME_URL. For file uploads, onShowFileChooser keeps the page's
 * callback and launchImageChooser starts a camera-or-gallery chooser with request code 1.
 * onActivityResult then passes the picked Uris back through that callback. Page-load progress is
 * turned into handler messages that show, hide or dismiss the loading dialog.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.db.CustomWebChromeClient;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.widget.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 社区服务页面
 * 一个带有WebView的Activity
 */
@SuppressLint("NewApi") public class DrugPresActivity extends BaseActivity {
	
	private WebView webView;
	/**
	 * Read once in initWebView, so later changes to the preferences are not seen until the
	 * activity is recreated.
	 */
	private String token, realName,hxid,hxpwd;
	private LoadingDialog loadingDialog;//加载等待框
	/**
	 * Message codes for handler: LOADING shows the dialog, CLOSE hides it but keeps it for reuse,
	 * CloseALL dismisses it.
	 */
	private final static int LOADING = 0, CLOSE = 1,CloseALL=2;//等待框动作
	/**
	 * Serves both as the start page and as the origin that isHomeOrigin compares pages against.
	 */
	private final static String HOME_URL = System.getProperty("handsetmonitor.shop.url", "http://203.0.113.10:8080/ShopApp/communityservice.html");
	/**
	 * Written by onPageStarted on the UI thread and read by androidToJs, which WebView calls on
	 * its own background thread, hence volatile.
	 */
	private volatile String currentPageUrl;//当前主页面地址
	private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; it must receive exactly one value and then be
     * cleared, or the page cannot open another chooser.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * File the camera app is told to write into; returned when the activity result carries no
     * data.
     */
    private Uri cameraUri;
	
	/**
	 * Created during activity construction, so it runs on the main thread where the dialog may be
	 * touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case LOADING:
					// loadingDialog is created in initWebView before the WebView loads anything,
					// so progress messages never find it null.
					loadingDialog.show();
					break;
				case CLOSE:
					loadingDialog.hide();
					break;
				case CloseALL:
					if(loadingDialog!=null){
						loadingDialog.dismiss();
					}
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override 
	@SuppressLint("JavascriptInterface")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drupres);
		initWebView();
	}

	@Override public void onBackPressed() {
		// Type 2 steps back through the WebView's history first and only leaves the activity when
		// there is none.
		handleBack(2);
	}

	@Override
	protected void onDestroy() {
		// Drops queued show/hide messages so none reaches the dialog after it is dismissed here.
		handler.removeCallbacksAndMessages(null);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.wb_drupress);
	    token = SpUtil.getString2("token");
	    realName = MyApplication.realName;
	    hxid=SpUtil.getString2("hxid");
	    hxpwd=SpUtil.getString2("hxpwd");
	    
	    // The dialog is created once and reused by every later show/hide.
	    if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage("正在加载中...");
		}
	    
		WebSettings webSettings = webView.getSettings();//得到WebSetting，对WebView进行配置
		
		webSettings.setJavaScriptEnabled(true);//设置支持Javascript
		webSettings.setSupportZoom(true);// 支持缩放
		webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
		webSettings.setDisplayZoomControls(false);// 缩放控件
		webSettings.setUseWideViewPort(true);// 是否使用wideviewport标签
		webSettings.setLoadWithOverviewMode(true);// 当加载的网页的容量大于WebView的容量，是否使用WebView的概览模式加载页面，每一个实现者决定如何处理
		webSettings.setDomStorageEnabled(true);//开启DOM storage 
	    webSettings.setGeolocationEnabled(true);//开启地理位置支持
	    webSettings.setDatabaseEnabled(true);//开启数据库支持
	    // A private app directory that holds both the geolocation database and the application
	    // cache.
	    String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();//利用给定的路径创建数据库存储的根目录
	    webSettings.setGeolocationDatabasePath(dir);    //设置地理定位                    
	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  	
	    
	    //开启应用缓存
	    webSettings.setAppCachePath(dir);
	    webSettings.setAppCacheEnabled(true);
	    //判断是否连接了网络
	    if (isNetworkConnected()) {
	       webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
	    } else {
	       webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);   //设置缓存模式
	    }
	    
	    webSettings.setAllowFileAccess(true); //设置可以访问文件
	    
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setInitialScale(100);//初始缩放比例
		
		// Makes the @JavascriptInterface methods androidToJs and goBack callable from page script
		// as window.data.
		webView.addJavascriptInterface(this, "data");//添加javascriptInterface
		
		//根据后台地址，写入访问地址
		webView.loadUrl(HOME_URL);
		
		// 运用WebViewClient帮助WebView去处理一些页面控制和请求通知
		webView.setWebViewClient(new WebViewClient() {
			@Override public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Every page start updates the URL that androidToJs checks before releasing
				// credentials.
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("url-----------:" + url);
				// tel: links open the dialer with the number filled in; no call is placed.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (url.startsWith("alipays://")) {
					// 唤醒本地支付宝
					if (isAlipayStartUrl(url))
						try {
							Intent intent = Intent.parseUri(url,
									Intent.URI_INTENT_SCHEME);
							// BROWSABLE plus a cleared component makes the system resolve the
							// intent by its data and category, not by an explicit target named in
							// the URI.
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setComponent(null);
							startActivity(intent);
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
				} else
					view.loadUrl(url);
				return true;
			}
		});
		
		/* 处理定位权限、加载进度和文件选择 */
		webView.setWebChromeClient(new CustomWebChromeClient(){
			@Override     
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {     
			   // Location is granted only to the home origin and the choice is not retained, so
			   // each request asks again.
			   callback.invoke(origin, isHomeOrigin(origin), false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住     
			   super.onGeolocationPermissionsShowPrompt(origin, callback);
			   
			}   
			@Override
			public void onProgressChanged(WebView view, int newProgress) {//加载更新时
				// 100 hides the dialog; any lower value sends a LOADING message (what 0), which
				// shows it; arg1 is not read by the handler.
				if (newProgress==100) {//加载完毕
					handler.sendEmptyMessage(CLOSE);
				} else{//加载进度
					Message msg = Message.obtain();
					msg.what = 0;
					msg.arg1 = newProgress;
					handler.sendMessage(msg);
				}
			}
			
			@Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {              
                // Returning true commits this activity to answering the callback, which happens in
                // handleFileResult.
                uploadMessageAboveL = filePathCallback;
                launchImageChooser();
                return true;
            }
		});	
	}
	
	/**
	 * 获取本地图片
	 * */
	private void launchImageChooser() {
        // Photos go into the public Pictures/MyApp folder, created on first use.
        File imagePath = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        // Each launch names a new file by the current milliseconds, e.g. IMG_1234567890123.jpg, so
        // captures never overwrite each other.
        File file = new File(imagePath + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis()) + ".jpg");

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cameraUri = Uri.fromFile(file);// 保存相机拍照图片的uri
        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        // One explicit intent is built for each installed camera app, and each is told to save its
        // photo at cameraUri.
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(
                captureIntent, 0);
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            cameraIntents.add(intent);
        }
        // The gallery pick is the chooser's main intent and the camera intents are added as
        // initial intents, so both appear in one list.
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                cameraIntents.toArray(new Parcelable[]{}));
        // Request code 1 is the value onActivityResult and handleFileResult check for.
        startActivityForResult(chooserIntent, 1);
    }

	/** 返回 
	 * @param type 为1时直接结束，否则能回退时先回退
	 * */
	public void handleBack(int type){
		// Both branches dismiss the dialog before leaving so it does not outlive the activity's
		// window.
		if (type==1) {
			handler.sendEmptyMessage(CloseALL);
			super.onBackPressed();
		} else {
			if (webView.canGoBack()) {
				webView.goBack();
			}else {
				handler.sendEmptyMessage(CloseALL);
				super.onBackPressed();
			}
		}
	}
	
	/**
	 * 返回true/false
	 * 判断网络连接是否开启
	 * @return 有已连接的网络时返回true
	 */
	public boolean isNetworkConnected() {
		  // Returns true at the first network whose state is CONNECTED; a missing
		  // ConnectivityManager or an empty network list gives false.
		  boolean result=false;
		  ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		  if (cm != null) {
		   NetworkInfo[] infoArray = cm.getAllNetworkInfo();
		   if (infoArray != null && infoArray.length > 0) {
		    for (int i = 0; i < infoArray.length; i++) {
		    System.out.println(i+"===状态==="+infoArray[i].getState());
		    System.out.println(i+"===类型==="+infoArray[i].getTypeName());
		    if (infoArray[i].getState() == NetworkInfo.State.CONNECTED) {
		     result=true;
		     return result;
		    }
		   }}
		  }
		  return result;
		 }
	
	/**
	 * 判断是否为唤起支付宝的地址
	 */
	public boolean isAlipayStartUrl(String url) {
        // Only "platformapi/startapp" in the URL yields true; every other URL, including one
        // containing "web-other", yields false.
        boolean isStartByAliPay = false;
        if(url.contains("platformapi/startapp")){
            isStartByAliPay = true;
        }else if(url.contains("web-other")){}
        return isStartByAliPay;
    }
		
	/**
	 * 判断地址是否与社区服务页面同源
	 */
	private boolean isHomeOrigin(String url) {
		// A null URL, as before any page has started, never counts as the home origin.
		if (url == null) {
			return false;
		}
		Uri home = Uri.parse(HOME_URL);
		Uri page = Uri.parse(url);
		// Schemes and hosts compare ignoring case and ports must be equal; getPort gives -1 when
		// no port is written, so with the default home address a page on the same host and port
		// 8080 matches whatever its path, while the same host with no port does not.
		return home.getScheme().equalsIgnoreCase(page.getScheme())
				&& home.getHost().equalsIgnoreCase(page.getHost())
				&& home.getPort() == page.getPort();
	}

	/** 供JS调用，返回用户信息（仅对社区服务页面） */
	@JavascriptInterface public String androidToJs() {
		JSONObject json = new JSONObject();
		if (!isHomeOrigin(currentPageUrl)) {
			return json.toString();
		}
		try {
			json.put("token", token);
			json.put("hxid",hxid);//从首选项获得
			json.put("hxpwd",hxpwd );//从首选项获得
			json.put("realname", realName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Script calls arrive on a WebView background thread, so the work is posted to the UI thread;
	 * step 1 leaves at once, any other step goes back in history first.
	 */
	@JavascriptInterface public void goBack(final int step) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				if (step ==1) {
					handleBack(1);
				} else {
					handleBack(2);
				}
			}
		});
	}
	
	
	
	@TargetApi(Build.VERSION_CODES.BASE)
    private void handleFileResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        if (requestCode == 1) {
            if (null == uploadMessageAboveL) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // A successful result with neither data nor clip data is taken to be a camera
                // capture, so cameraUri is returned.
                if (intent == null || (intent.getData() == null && intent.getClipData() == null)) {
                    results = new Uri[]{cameraUri};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    // A multi-select fills one entry per clip item, but a non-null data string
                    // then replaces it: three clip items plus a data string give a single Uri.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            System.out.println("result1:"+results);
            // A cancel or failure sends null, still answering the callback once so the page can
            // open the chooser again.
            if (results != null) {
                uploadMessageAboveL.onReceiveValue(results);
                uploadMessageAboveL = null;
            } else {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    /*
     * 选择文件后的结果回调，把结果返回给网页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // result is the returned data Uri when an intent is present, or cameraUri when the intent
        // is null, and only on RESULT_OK.
        Uri result = null;       
        if (requestCode == 1) {
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            if (intent!=null){
                if (intent != null && resultCode == RESULT_OK)
                    result = intent.getData();
            }else {
                if (cameraUri!=null&& resultCode == RESULT_OK)
                    result = cameraUri;
            }
            
            // A pending multi-Uri callback takes priority and works out its own result from the
            // intent in handleFileResult.
            if (uploadMessageAboveL!=null){
                handleFileResult(requestCode, resultCode, intent);
            }else if (uploadMessage!=null){
            System.out.println("result2:"+result);
            if (result != null)
                uploadMessage.onReceiveValue(result);
            else
                uploadMessage.onReceiveValue(null);
            uploadMessage = null;
            }
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key with history is consumed here; otherwise default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键时的操作
			webView.goBack();
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}
}
