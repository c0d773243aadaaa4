package android.support.v4.app;

/**
 * The dialog base of the headwear dialogs: the same as ExposedDialogFragment.
 */
public class NewExposedDialogFragment extends ExposedDialogFragment {
}
