// Stand-in for the Ping++ payment SDK: no payment channel or charge service can be had here, and nothing is ever
// paid. createPayment answers the activity on the main thread through its onActivityResult with
// REQUEST_CODE_PAYMENT, RESULT_OK and the extras "pay_result", "error_msg", "extra_msg", the way the callers read
// them. The answer is "cancel" (unpaid) whatever the charge, key or setting; only a test's own call to
// answerNextPaymentForTest can make one answer say otherwise.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x5050;

    private static String nextAnswer;

    /**
     * For tests only: the next createPayment (one call) answers {@code payResult} ("success", "fail", "cancel" or
     * "invalid") instead of "cancel".
     */
    public static synchronized void answerNextPaymentForTest(String payResult) {
        nextAnswer = payResult;
    }

    private static synchronized String takeAnswer() {
        String answer = nextAnswer == null ? "cancel" : nextAnswer;
        nextAnswer = null;
        return answer;
    }

    public static void createPayment(final Activity activity, String charge) {
        String answer = takeAnswer();
        final Intent data = new Intent();
        data.putExtra("pay_result", answer);
        data.putExtra("error_msg", answer.equals("success") ? "" : "no payment service here");
        data.putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
