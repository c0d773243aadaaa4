// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/** Visitor accounts are registered and logged in against an in-memory account table. */
public class ChatClient {
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_INVALID_PASSWORD = 202;
    public static final int ERROR_USER_ALREADY_EXIST = 203;
    public static final int ERROR_USER_NOT_FOUND = 204;
    public static final int ERROR_NOT_INITIALIZED = 1;

    private static final ChatClient INSTANCE = new ChatClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final ChatManager chatManager = new ChatManager();
    private Context context;
    private Options options;
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, Options options) {
        if (context == null || options == null) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        return true;
    }

    public Context getContext() {
        return context;
    }

    public Options getOptions() {
        return options;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String currentUserName() {
        return currentUser;
    }

    /**
     * The callback runs on the calling thread before register returns, whereas the SDK sends the
     * request to the helpdesk server and reports the answer asynchronously. Accounts here exist
     * only in this process's memory.
     */
    public void register(String username, String password, Callback callback) {
        int code;
        String error;
        synchronized (this) {
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                code = 101;
                error = "invalid username or password";
            } else if (accounts.containsKey(username)) {
                code = ERROR_USER_ALREADY_EXIST;
                error = "user already exist";
            } else {
                accounts.put(username, password);
                code = 0;
                error = null;
            }
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }

    public void login(String username, String password, Callback callback) {
        int code;
        String error = null;
        synchronized (this) {
            String stored = accounts.get(username);
            if (stored == null) {
                code = ERROR_USER_NOT_FOUND;
                error = "user not found";
            } else if (!stored.equals(password)) {
                code = ERROR_INVALID_PASSWORD;
                error = "invalid password";
            } else {
                currentUser = username;
                code = 0;
            }
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }

    /**
     * unbindToken is ignored, and logout only clears the current user locally. The SDK also signs
     * out on its server and, when unbindToken is true, unbinds the device's push token.
     */
    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static class Options {
        private String appkey;
        private String tenantId;
        /**
         * These options are only stored. The stub never reads the flags or the push settings,
         * while the SDK configures itself from them.
         */
        private boolean showAgentInputState;
        private boolean showVisitorWaitCount;
        private String mipushAppId;
        private String mipushAppKey;
        private boolean consoleLog;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Options showAgentInputState() {
            showAgentInputState = true;
            return this;
        }

        public Options showVisitorWaitCount() {
            showVisitorWaitCount = true;
            return this;
        }

        public Options setMipushConfig(String appId, String appKey) {
            mipushAppId = appId;
            mipushAppKey = appKey;
            return this;
        }

        public Options setConsoleLog(boolean consoleLog) {
            this.consoleLog = consoleLog;
            return this;
        }

        public String getAppkey() {
            return appkey;
        }

        public String getTenantId() {
            return tenantId;
        }
    }
}
