/*
 * An empty dialog fragment type with no behaviour of its own.
 */
package com.talrera.module.common;

import android.support.v4.app.ExposedDialogFragment;

public class ChargeDialog extends ExposedDialogFragment {
}
