// Stand-in for the Getui push SDK: the real push service and its server can't be had here. It starts the service
// classes the app gives it (context.startService), hands the registered intent service a generated client id,
// and delivers a pushed payload only when a test or try calls deliverForTest; turnOnPush/turnOffPush switch that
// delivery on and off.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    static final String EXTRA_CLIENT_ID = "gt_client_id";
    static final String EXTRA_PAYLOAD = "gt_payload";

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class intentService;
    private String clientId;
    private boolean pushOn = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * For tests and tries only: stands for the push server sending a pass-through message. The registered intent
     * service is started with it and hands it to onReceiveMessageData.
     *
     * @param payload the message's payload (UTF-8 text, e.g. JSON)
     * @return false (nothing delivered) while push is off or before initialize and registerPushIntentService
     */
    public static boolean deliverForTest(String payload) {
        synchronized (INSTANCE) {
            if (!INSTANCE.pushOn || INSTANCE.clientId == null || INSTANCE.intentService == null) {
                return false;
            }
            INSTANCE.startIntentService(EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
            return true;
        }
    }

    public synchronized void registerPushIntentService(Context context, Class intentService) {
        this.context = context.getApplicationContext();
        this.intentService = intentService;
        if (clientId == null) {
            this.context.startService(new Intent(this.context, intentService));
        } else {
            startIntentService(EXTRA_CLIENT_ID, clientId);
        }
    }

    public synchronized void initialize(Context context, Class pushService) {
        this.context = context.getApplicationContext();
        this.context.startService(new Intent(this.context, pushService));
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            if (intentService != null) {
                startIntentService(EXTRA_CLIENT_ID, clientId);
            }
        }
    }

    private void startIntentService(String name, String value) {
        context.startService(new Intent(context, intentService).putExtra(name, value));
    }

    private void startIntentService(String name, byte[] value) {
        context.startService(new Intent(context, intentService).putExtra(name, value));
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }
}
