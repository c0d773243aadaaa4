/*
 * Callback that WheelView posts after it snaps, with the settled row's index.
 */
package com.talrera.WheelView.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
