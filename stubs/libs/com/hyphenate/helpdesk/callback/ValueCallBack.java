// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.helpdesk.callback;

public interface ValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
