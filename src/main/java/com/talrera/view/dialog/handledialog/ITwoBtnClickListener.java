package com.talrera.view.dialog.handledialog;

import android.app.Dialog;

/**
 * The two buttons of a result dialog; the first argument is the dialog's type or check value.
 */
public interface ITwoBtnClickListener {

    void onClickLeftBtn(int checkBoxValue, Dialog dialog);

    void onCLickRightBtn(int checkBoxValue, Dialog dialog);
}
