// Stand-in for the lljjcoder CityPicker library (customized copy, not served): only the members this app calls.
package com.lljjcoder.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast sToast;

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        sToast.show();
    }
}
