package android.support.v4.app;

import android.content.DialogInterface;

/**
 * DialogFragment placed in the support package so it can reach the package-private show state:
 * showAllowingLoss shows the dialog with commitAllowingStateLoss (safe after onSaveInstanceState).
 */
public class ExposedDialogFragment extends DialogFragment {

    private DialogInterface.OnDismissListener mOnDismissListener;

    public void showAllowingLoss(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public ExposedDialogFragment setOnDismissListening(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    private boolean mCanceledOnTouchOutside = true;

    /** Whether a touch outside the dialog closes it; applied when the dialog shows. */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(mCanceledOnTouchOutside);
    }
}
