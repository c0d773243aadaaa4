package com.talrera.flavor;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talrera.module.app.MsgEvent;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Flavor-specific payment entry points. No payment SDK (Alipay, Huawei) is in this build, so each
 * pay call hands the order to a stand-in pay step that answers "not paid": the caller sees the
 * same result as a user who cancelled the payment.
 */
public class FlavorHelper {

    private static final String TAG = "FlavorHelper";

    /** This build is the first-issue (launch channel) build: the welcome screen shows the channel logo. */
    public static boolean FirstIssue = true;

    /** Alipay result code for a payment the user cancelled. */
    private static final String ALI_RESULT_CANCELED = "6001";

    /**
     * Pays an Alipay order string. The result map (resultStatus, result, memo, as Alipay's
     * PayTask.payV2 returns it) is sent to handler as message what=flag, obj=map.
     */
    public static void payByAli(final Activity activity, final String orderInfo, final Handler handler, final int flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = unpaidAliResult();
                Log.i(TAG, "payByAli: no payment SDK, order not paid");
                if (handler != null) {
                    Message msg = handler.obtainMessage(flag, result);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /** Pays coins (or a week/month card) through the flavor's in-app payment. */
    public static void payCoin(Activity activity, String productId, String name, String productType, String couponId) {
        Log.i(TAG, "payCoin " + productType + " " + productId + ": no payment SDK, order not paid");
        postCanceled();
    }

    /** Pays a VIP membership through the flavor's in-app payment. */
    public static void payVip(Activity activity, String productId, String name) {
        Log.i(TAG, "payVip " + productId + ": no payment SDK, order not paid");
        postCanceled();
    }

    /** Pays hold-machine time for a machine through the flavor's in-app payment. */
    public static void payBaJi(String productId, String name, String machineId) {
        Log.i(TAG, "payBaJi " + productId + " on " + machineId + ": no payment SDK, order not paid");
        postCanceled();
    }

    private static Map<String, String> unpaidAliResult() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", ALI_RESULT_CANCELED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /** MsgEvent 2001 is the "payment cancelled" event the pay screens listen to (2008 = paid). */
    private static void postCanceled() {
        new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(MsgEvent.obtain(2001));
            }
        });
    }
}
