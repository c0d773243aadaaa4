/*
 * Shows toasts, falling back to the application context when the given context is null and showing
 * an empty message when the text is null. The string variants use the short duration, and the
 * resource-id variant uses the long one. showToastOnCenter builds the same short toast but moves
 * it to the middle of the screen with zero offsets.
 */
package com.talrera.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.talrera.module.app.App;

public class ToastUtil {
	public static void showToast(Context mContext, String toastMsg){
		if(toastMsg == null){
			toastMsg = "";
		}

		if (mContext == null){
			Toast.makeText(App.mContext, toastMsg, Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void showToast(Context mContext, int resId){
		// Only the string lookup uses the given context; the toast itself is always built on the
		// application context.
		if(mContext == null)
			Toast.makeText(App.mContext, App.mContext.getResources().getString(resId), Toast.LENGTH_LONG).show();
		else
			Toast.makeText(App.mContext, mContext.getResources().getString(resId), Toast.LENGTH_LONG).show();
	}
	
    public static void showToastOnCenter(Context mContext, String toastMsg){

        if(toastMsg == null){
            toastMsg = "";
        }
        Toast toast = null;
        if (mContext == null){
            toast = Toast.makeText(App.mContext, toastMsg, Toast.LENGTH_SHORT);
        }else {
            toast = Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT);
        }

        if(toast != null){
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
	
	
}
