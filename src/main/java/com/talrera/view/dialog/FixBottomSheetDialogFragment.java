package com.talrera.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;

/**
 * A BottomSheetDialogFragment whose sheet opens at its content's full height, on a transparent sheet
 * background (see FixHeightBottomSheetDialog).
 */
public class FixBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new FixHeightBottomSheetDialog(getContext(), getTheme());
    }
}
