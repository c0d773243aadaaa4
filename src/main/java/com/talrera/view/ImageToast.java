/*
 * Builds and shows a centred toast for a sign-in reward, with an optional line for a VIP bonus.
 * Each public overload writes the message text and hands it to one builder, which styles a
 * TextView with a rounded translucent background and uses it as the toast's own view.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The sign-in reward toast: "+N 乐币" (and the VIP bonus when there is one), centred on screen.
 */
public class ImageToast {

    public static void makeText(Context context, String lebi, int duration) {
        show(context, "签到成功\n+" + lebi + " 乐币", duration);
    }

    public static void makeText(Context context, String lebi, String vipLebi, int duration) {
        show(context, "签到成功\n+" + lebi + " 乐币\nVIP额外 +" + vipLebi + " 乐币", duration);
    }

    private static void show(Context context, String text, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        // 16 dp in pixels is used for the top and bottom padding, and twice that for the sides, so
        // at density 2 the padding is 32 px vertically and 64 px horizontally.
        int pad = (int) (16 * density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        view.setBackground(bg);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Toast has only two lengths, so any duration above 2000 ms becomes LENGTH_LONG; for
        // example 3000 gives LONG, and 2000 or 0 gives SHORT.
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
