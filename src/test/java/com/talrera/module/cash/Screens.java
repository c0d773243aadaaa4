package com.talrera.module.cash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Small steps the wallet tests share: follow a started screen, read a list row, fill the pay-password dialog. */
public final class Screens {
    private Screens() {
    }

    /** Builds the screen an intent started, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent started) {
        try {
            Class<T> c = (Class<T>) Class.forName(started.getComponent().getClassName());
            return Robolectric.buildActivity(c, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The row view at a position, laid out if the list has not been yet. */
    public static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            h = rv.findViewHolderForAdapterPosition(position);
        }
        return h.itemView;
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap until then). */
    public static void tap(View v) {
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types a six-digit password into the open pay-password dialog and confirms it. */
    public static void enterPayPassword(String pwd) {
        Dialog d = ShadowDialog.getLatestDialog();
        int[] boxes = {R.id.tv_pay_num_1, R.id.tv_pay_num_2, R.id.tv_pay_num_3, R.id.tv_pay_num_4,
                R.id.tv_pay_num_5, R.id.tv_pay_num_6};
        for (int i = 0; i < 6; i++) {
            ((EditText) d.findViewById(boxes[i])).setText(pwd.substring(i, i + 1));
        }
        tap(d.findViewById(R.id.tv_sure));
    }
}
