package com.talrera.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.dolls.dollfavorites.DollsCollectionActivity;
import com.talrera.module.dolls.dollsorder.EditAddrActivity;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.main.catchTochatch.PhoneLoginActivityPerson;
import com.talrera.module.rankings.HistoryRankingsActivity;
import com.talrera.module.task.TaskHomeActivity;
import com.talrera.net.NewModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * App-wide helpers: the app:// link router, version checks, input and screen helpers, text checks.
 */
public class APPUtils {

    /**
     * Starts at 0, so the first isFastClick() call is always accepted.
     */
    private static long lastClickTime;

    // ---------------------------------------------------------------- links

    /**
     * Opens a link from a banner, popup, task or H5 page. http(s) links open in WebViewActivity; app:// links
     * name a screen (app://name); anything else is left to the system.
     */
    public static void dealUrl(Context context, String url) {
        // A null context or an empty url does nothing.
        if (context == null || TextUtils.isEmpty(url)) return;
        url = url.trim();
        LogUtil.i("dealUrl " + url);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent i = new Intent(context, WebViewActivity.class);
            i.putExtra("url", url);
            startActivity(context, i);
            return;
        }
        // Other schemes (for example tel: or market:) go to ACTION_VIEW; when no app handles them,
        // the failure is only logged.
        if (!url.startsWith("app://")) {
            try {
                startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                LogUtil.e("dealUrl: no app for " + url);
            }
            return;
        }
        String name = url.substring("app://".length());
        int q = name.indexOf('?');
        if (q >= 0) name = name.substring(0, q);
        if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
        switch (name) {
            case "signIn":
                startActivity(context, new Intent(context, TaskHomeActivity.class));
                break;
            case "myWallet":
                startActivity(context, new Intent(context, BuyActivity.class));
                break;
            case "mydolls":
                startActivity(context, new Intent(context, MyDollActivity.class));
                break;
            case "jump_collection":
                startActivity(context, new Intent(context, DollsCollectionActivity.class));
                break;
            case "lookRank":
                startActivity(context, new Intent(context, HistoryRankingsActivity.class));
                break;
            case "addAddress":
                startActivity(context, new Intent(context, EditAddrActivity.class));
                break;
            case "inputInvitationCode":
                startActivity(context, new Intent(context, InputInvitationCodeActivity.class));
                break;
            case "bindPhone":
                // The login screen doubles as the phone-binding screen when the "bind" extra is
                // true.
                startActivity(context, new Intent(context, PhoneLoginActivityPerson.class).putExtra("bind", true));
                break;
            default:
                // Unknown names are only logged, so no screen opens.
                LogUtil.e("dealUrl: unknown link " + url);
                break;
        }
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a non-activity context without NEW_TASK throws, so the flag is
        // added for every such context.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Value of a query parameter of a url ("" when absent). */
    public static String getValueByName(String url, String name) {
        if (url == null || name == null) return "";
        // Without a '?' the whole string is parsed as the query. Example: "a?x=1&y=%20b#top" with
        // name "y" gives the query "x=1&y=%20b" and returns " b". The first matching pair wins,
        // and pairs with an empty name are skipped.
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) query = query.substring(0, hash);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                String v = pair.substring(eq + 1);
                try {
                    return Uri.decode(v);
                } catch (Exception e) {
                    return v;
                }
            }
        }
        return "";
    }

    /** Full image url: relative paths are put under App.LOADIMAGE_URL. */
    public static String getImgUrl(String uri) {
        if (TextUtils.isEmpty(uri)) return "";
        // Absolute URLs, file and content URIs, and paths starting with "/" are returned
        // unchanged.
        if (uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("file:")
                || uri.startsWith("content:") || uri.startsWith("/")) {
            return uri;
        }
        // Anything else is appended to the base as is; for example, "img/a.png" becomes
        // App.LOADIMAGE_URL + "img/a.png".
        return App.LOADIMAGE_URL + uri;
    }

    public static <T> T getService(Class<T> service) {
        // Each call asks the shared Retrofit instance for a new proxy of the interface.
        return App.retrofit.create(service);
    }

    public static String getRequestId() {
        // A random UUID with its dashes removed: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getRandomCharAndNumr(int length) {
        // A 62-character alphabet; a length of 0 yields "".
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** The user name of an IM address "name@domain". */
    public static String getUserNameByMk(String from) {
        if (from == null) return "";
        int at = from.indexOf('@');
        // "abc@host" gives "abc"; a string without '@' is returned whole.
        return at >= 0 ? from.substring(0, at) : from;
    }

    // ---------------------------------------------------------------- account and version

    /** Tells the server the user logs out; the caller clears the local state. */
    public static void outLogin(Context context) {
        try {
            // Fire-and-forget: the outcome is only logged, and an exception while building the
            // call is swallowed.
            App.retrofit.create(NewModel.class).outLogin().enqueue(new Callback<BaseEntity<String>>() {
                @Override
                public void onResponse(Call<BaseEntity<String>> call, Response<BaseEntity<String>> response) {
                    LogUtil.i("outLogin done");
                }

                @Override
                public void onFailure(Call<BaseEntity<String>> call, Throwable t) {
                    LogUtil.e("outLogin failed: " + t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Customer service needs a logged-in account (its helpdesk account is made from the user id). */
    public static boolean supportKefu() {
        // Each level of the account chain is null-checked before the id is read.
        return App.myAccount != null && App.myAccount.data != null && !TextUtils.isEmpty(App.myAccount.data.user_id);
    }

    /** The installed version name, with a "V" in front when withPrefix. */
    public static String getVersion(Context context, boolean withPrefix) {
        String name = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the package lookup fails or yields an empty name, App.curVersion is used, or "" if
        // that is null.
        if (TextUtils.isEmpty(name)) name = App.curVersion == null ? "" : App.curVersion;
        return withPrefix ? "V" + name : name;
    }

    /** true when the server's version (dotted numbers) is newer than the running one. */
    public static boolean needUpdate(String serverVersion) {
        if (TextUtils.isEmpty(serverVersion)) return false;
        String current = App.curVersion;
        if (TextUtils.isEmpty(current)) return false;
        // Compares part by part as integers. For example, server "1.10" against current "1.9.3": 1
        // equals 1, then 10 > 9, so the result is true. Missing parts count as 0, so "2.0" against
        // "2" is equal and gives false.
        String[] s = serverVersion.trim().split("\\.");
        String[] c = current.trim().split("\\.");
        int n = Math.max(s.length, c.length);
        for (int i = 0; i < n; i++) {
            int a = i < s.length ? parseIntSafe(s[i]) : 0;
            int b = i < c.length ? parseIntSafe(c[i]) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    private static int parseIntSafe(String s) {
        try {
            // Non-digits are stripped first: "3-beta" becomes 3. A part with no digits, or too
            // many to fit an int, throws NumberFormatException and counts as 0.
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void goAppStore(Context context) {
        String pkg = context.getPackageName();
        try {
            // Tries a market app first, then the Play Store web page; if neither can be opened, a
            // toast is shown.
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(context, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException ignored) {
                ToastUtil.showToast(context, "未找到应用市场");
            }
        }
    }

    // ---------------------------------------------------------------- clicks, input, clipboard

    /** true when called again within 500 ms of the last accepted call. */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected call does not move the window. Example: accepted at 1000 ms, a call at 1400
        // ms returns true, and a call at 1500 ms is accepted again.
        if (time - lastClickTime < 500) return true;
        lastClickTime = time;
        return false;
    }

    public static void hideInputMethod(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used instead.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideInputMethod(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideKeyBoard(Activity activity) {
        hideInputMethod(activity);
    }

    public static void showSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so calling it while the keyboard is up hides it.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showSoftInput(View view) {
        if (view == null) return;
        // showSoftInput acts only on a focused view, so focus is forced first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is copied as ""; the clip label is "text".
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    // ---------------------------------------------------------------- screen and views

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** percent % of the screen width, in pixels. */
    public static int getWidth(Context context, float percent) {
        // Truncates. For example, a 1080 px wide screen at 50 gives 540.
        return (int) (getWidth(context) * percent / 100f);
    }

    public static int getStatusBarHeight() {
        return ALDisplayMetricsManager.getStatusBarHeight();
    }

    /** true on tall screens (height/width of 1.9 or more). */
    public static boolean checkPhoneRatio() {
        DisplayMetrics dm = App.mContext.getResources().getDisplayMetrics();
        // Using min and max makes the result independent of orientation: 1080×2280 gives about
        // 2.11 (true), while 1080×1920 gives about 1.78 (false).
        int w = Math.min(dm.widthPixels, dm.heightPixels);
        int h = Math.max(dm.widthPixels, dm.heightPixels);
        return w > 0 && h / (float) w >= 1.9f;
    }

    /**
     * Sizes a view to percent % of the screen width: type 0 sets the width, type 1 width and height (square).
     */
    public static void setPercentSize(View view, int type, float percent) {
        if (view == null) return;
        int size = getWidth(view.getContext(), percent);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // Without existing params, type 1 makes a square and any other type keeps wrap_content
            // height. With existing params, any type other than 1 leaves the height unchanged.
            lp = new ViewGroup.LayoutParams(size, type == 1 ? size : ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = size;
            if (type == 1) lp.height = size;
        }
        view.setLayoutParams(lp);
    }

    /** Twinkles three star images (scale and fade, repeating); the caller cancels the returned set. */
    public static AnimatorSet showStarAnimation(ImageView left, ImageView right, ImageView up) {
        AnimatorSet set = new AnimatorSet();
        // Start delays of 0, 300 and 600 ms keep the three stars pulsing out of phase.
        set.playTogether(twinkle(left, 0), twinkle(right, 300), twinkle(up, 600));
        set.start();
        return set;
    }

    private static AnimatorSet twinkle(ImageView v, long delay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0.2f, 1f);
        ObjectAnimator sx = ObjectAnimator.ofFloat(v, "scaleX", 0.6f, 1f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(v, "scaleY", 0.6f, 1f);
        for (ObjectAnimator a : new ObjectAnimator[]{alpha, sx, sy}) {
            // Each animator runs 0.2→1 and back indefinitely, so it only stops when the returned
            // set is cancelled.
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.setRepeatMode(ValueAnimator.REVERSE);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, sx, sy);
        // The set's duration applies to each child, giving 800 ms per direction, a 1600 ms pulse.
        set.setDuration(800);
        set.setStartDelay(delay);
        return set;
    }

    public static boolean sdk(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only checks that the active network is connected, not that a server is reachable.
        return info != null && info.isConnected();
    }

    // ---------------------------------------------------------------- text

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** 11-digit mainland mobile number starting with 1; any other input is told to the user. */
    public static boolean verifyPhone(String phone) {
        // The regex requires "1" followed by exactly 10 digits. On failure a toast is shown, so
        // this check has a visible side effect.
        if (phone != null && phone.matches("^1\\d{10}$")) return true;
        ToastUtil.showToast(App.mContext, "请输入正确的手机号");
        return false;
    }

    /** "13812345678" as "138****5678". */
    public static String dealPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) return phone == null ? "" : phone;
        // Anything shorter than 11 is returned as is. Longer input keeps its first 3 and last 4
        // characters, so "8613812345678" becomes "861****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** A number as text with two decimals ("12.5" -> "12.50"); other text unchanged. */
    public static String getTwoPointNum(String num) {
        if (TextUtils.isEmpty(num)) return "0.00";
        try {
            // Rounds half up ("2.345" becomes "2.35"); text that is not a number is returned
            // unchanged, and empty text gives "0.00".
            return new BigDecimal(num.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /** Drops trailing zeros and a trailing dot: "6.00" -> "6", "6.50" -> "6.5". */
    public static String subZeroAndDot(String s) {
        if (s == null) return "";
        // Only text with a dot after its first character is trimmed, so "100" and ".5" are
        // unchanged. "6.500" loses all its trailing zeros to "6.5", and "6.00" becomes "6." and
        // then "6".
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    public static String subZeroAndDot(Object o) {
        return subZeroAndDot(String.valueOf(o));
    }

    /** The first max characters, with "..." when cut. */
    public static String substringText(String text, int max) {
        if (text == null) return "";
        // The "..." is added beyond max characters, so a cut result has max + 3 characters.
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    public static boolean containsEmoji(String source) {
        if (source == null) return false;
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Any character outside these ranges counts as an emoji, including surrogate halves
            // (characters beyond the BMP), other control characters, and 0xFFFE/0xFFFF. Symbols
            // inside the BMP such as U+2600 are not caught.
            if (!(c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                    || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Per-position weights for the first 17 digits; the sum modulo 11 indexes ID_CHECK.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** Checks a mainland identity card number: 15 digits, or 17 digits and a valid check character. */
    public static boolean checkIdentityCode(String code) {
        if (code == null) return false;
        code = code.trim().toUpperCase();
        // The 15-digit form is accepted with no checksum test.
        if (code.matches("^\\d{15}$")) return true;
        Matcher m = Pattern.compile("^(\\d{17})([0-9X])$").matcher(code);
        if (!m.matches()) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (code.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: a weighted sum of 255 gives 255 % 11 = 2, so the last character must be 'X'; a
        // lowercase 'x' also passes because of the earlier toUpperCase().
        return ID_CHECK[sum % 11] == code.charAt(17);
    }
}
