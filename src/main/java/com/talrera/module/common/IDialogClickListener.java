package com.talrera.module.common;

import android.support.v4.app.DialogFragment;

/**
 * Click callback of the home pop-up dialogs: which is the button (-1 close, 2 image...).
 */
public interface IDialogClickListener {
    void onDialogClick(int which, DialogFragment fragment);
}
