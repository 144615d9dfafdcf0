package com.jalroro.www.handsetmonitor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ImLoginService extends IntentService {

    private String loginId;
    private String loginPassword;
    private EMCallBack loginCallback = new EMCallBack() {
        @Override
        public void onSuccess() {

            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            loggedIn = true;
            Log.d("pwj", "ImLoginService:onSucess" );

        }

        @Override
        public void onError(int i, String s) {
            if(i==200){
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                loggedIn = true;
            }
            Log.d("ImLoginService:onError", i+"   "+s);
        }

        @Override
        public void onProgress(int i, String s) {
            Log.d("onProgress", i+"   "+s);
        }
    };
    private volatile boolean loggedIn = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ImLoginService", "ImLoginService销毁了"+loggedIn);

    }

    public ImLoginService() {
        super("ImLoginService");
    }

    /** * The IntentService calls this method from the default worker thread with the intent that started the service.
     * When this method returns, IntentService stops the service, as appropriate. */
    @Override protected void onHandleIntent(Intent intent) {

        loginId = intent.getStringExtra("hxid");
        loginPassword = intent.getStringExtra("hxpwd");

        Log.d("ImLoginService", "user" + loginId);
        Log.d("ImLoginService", "psw" + (loginPassword == null ? null : "***"));

        while (!loggedIn){
            EMClient.getInstance().login(loginId,loginPassword, loginCallback);
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
