// Stand-in for Android-PickerView (com.contrarywind, not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/** Bottom dialog with a year wheel and a month wheel (the columns enabled by setType); returns the chosen Date. */
public class TimePickerView {
    private final TimePickerBuilder options;
    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog() {
        final Context context = options.context;
        Calendar now = Calendar.getInstance();
        final Calendar start = options.startDate != null ? options.startDate : yearsFrom(now, -100);
        final Calendar end = options.endDate != null ? options.endDate : yearsFrom(now, 100);

        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setBackgroundColor(Color.TRANSPARENT);
        final Button submit = new Button(context);
        submit.setText("确定");
        submit.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(start.get(Calendar.YEAR));
        yearPicker.setMaxValue(Math.max(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
        yearPicker.setWrapSelectorWheel(false);
        final String yearLabel = options.labels[0] == null ? "" : options.labels[0];
        yearPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + yearLabel;
            }
        });
        monthPicker = new NumberPicker(context);
        // Months always run from 1 to 12, even in the first and last year of the range;
        // Android-PickerView narrows the month wheel in those years, while this stub only clamps
        // the result on submit.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        final String monthLabel = options.labels[1] == null ? "" : options.labels[1];
        monthPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + monthLabel;
            }
        });
        Calendar initial = now.before(start) ? start : now.after(end) ? end : now;
        yearPicker.setValue(initial.get(Calendar.YEAR));
        monthPicker.setValue(initial.get(Calendar.MONTH) + 1);
        yearPicker.setVisibility(options.type.length > 0 && options.type[0] ? View.VISIBLE : View.GONE);
        // Only the year and month flags of setType are read; the day, hour, minute and second
        // flags get no wheel here, unlike Android-PickerView, which shows a wheel for each enabled
        // column.
        monthPicker.setVisibility(options.type.length > 1 && options.type[1] ? View.VISIBLE : View.GONE);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        root.addView(wheels);
        d.setContentView(root);
        if (d.getWindow() != null) {
            d.getWindow().setGravity(Gravity.BOTTOM);
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                // With no day wheel, the result is midnight on the 1st of the picked month, then
                // clamped to the range: with start 15 March 2020, picking January 2020 returns a
                // clone of start, keeping its day and time.
                chosen.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                if (chosen.before(start)) {
                    chosen = (Calendar) start.clone();
                } else if (chosen.after(end)) {
                    chosen = (Calendar) end.clone();
                }
                d.dismiss();
                if (options.listener != null) {
                    options.listener.onTimeSelect(chosen.getTime(), submit);
                }
            }
        });
        return d;
    }

    private static Calendar yearsFrom(Calendar base, int years) {
        Calendar c = (Calendar) base.clone();
        c.add(Calendar.YEAR, years);
        return c;
    }
}
