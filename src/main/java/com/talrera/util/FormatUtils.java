/*
 * Stateless helpers for input checks, timestamp formatting, masking and short text conversions.
 * Date helpers come in two kinds: transformToDate* take milliseconds, while isToday,
 * transformToDate_ymd_ymd and the countdown methods take seconds and multiply by 1000 before
 * formatting. Every SimpleDateFormat is created per call with the default locale and time zone.
 * verifyPassword and copyText show toasts as a side effect, and checkReceiveNameCorrect reads
 * App.mContext for its message.
 */
package com.talrera.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.ecigarette.lentil.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.module.app.App;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {
    //手机号码验证
    public static boolean verifyPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        // Accepts exactly 11 digits starting with 1, such as 13812345678; any other character or
        // length fails.
        String phoneStr = "[1]\\d{10}";
        return phoneNumber.matches(phoneStr);
    }

    //密码验证
    public static boolean verifyPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLongToast(context, "请输入6～16位的密码");
            return false;
        }

        // Length is checked before the pattern so too-short and too-long input each get their own
        // toast; the regex then only rejects characters other than ASCII letters and digits.
        if (password.length() < 6) {
            ToastUtils.showLongToast(context, "密码至少为6位");
            return false;
        }

        if (password.length() > 16) {
            ToastUtils.showLongToast(context, "密码不能超过16位");
            return false;
        }

        String validStr = "^([0-9]|[a-zA-Z]){6,16}$";
        if (!password.matches(validStr)) {
            ToastUtils.showLongToast(context, "密码格式不正确");
            return false;
        }
        return true;
    }

    //当前时间 转换为时间字符串
    public static String transformToDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new java.util.Date());
        return date;
    }

    //时间戳 转换为时间字符串 yyyy年MM月dd日
    public static String transformToDateYMD(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String date = sdf.format(new java.util.Date(timeStamp));
        return date;
    }

    //时间戳 转换为时间字符串 MM月dd日
    public static String transformToDateMD2(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String date = sdf.format(new java.util.Date(timeStamp));
        return date;
    }

    //时间戳 与当前时间对比 判断是不是同一天
    public static boolean isToday(long timeStamp) {
        // timeStamp is in seconds; both values are formatted as yyyy-MM-dd in the default time
        // zone and compared as strings.
        CharSequence date1 = transformToDateY_M_D(timeStamp * 1000);
        CharSequence date2 = transformToDateY_M_D(System.currentTimeMillis());
        if (date1.toString().equals(date2.toString())) {
            return true;
        }
        return false;
    }

    //                        ---普通时间返回方法---                      ↓
    //时间戳  时间字符串
    public static String transformToDateY_M_D(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new java.util.Date(timeStamp));
        return date;
    }

    //时间戳  时间字符串
    public static String transformToDateM_D(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String date = sdf.format(new java.util.Date(timeStamp));
        return date;
    }

    //时间戳  时间字符串
    public static String transformToDateY_M_D_H_M_S(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new java.util.Date(timeStamp));
        return date;
    }

    //时间戳 时间字符串 H:M
    public static String transformToDateH_M(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String date = sdf.format(new java.util.Date(timeStamp));
        return date;
    }

    //时间戳  时间字符串
    public static String transformToDateYMDHM(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String date = sdf.format(new java.util.Date(timeStamp));
        return date;
    }

    //时间戳  时间字符串
    public static String transformToDateYMD_(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String date = sdf.format(new java.util.Date(timeStamp));
        return date;
    }

    //时间戳  时间字符串
    public static String transformToDateMD(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        String date = sdf.format(new java.util.Date(timeStamp));
        return date;
    }

    //时间戳  时间字符串
    public static String transformToDateYMD__(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String date = sdf.format(new java.util.Date(timeStamp));
        return date;
    }

    //转换格式:yyyy/MM/dd-yyyy/MM/dd
    public static String transformToDate_ymd_ymd(long dateStamp, long dateStamp2) {
        // Both inputs are in seconds, e.g. two stamps give "2024/01/01-2024/01/31".
        String date1 = transformToDateYMD__(dateStamp * 1000);
        String date2 = transformToDateYMD__(dateStamp2 * 1000);
        return date1 + "-" + date2;
    }

    // 去掉末尾的空白字符(首字符不检查)
    public static CharSequence trimFrom(CharSequence str) {
        int last = str.length() - 1;
        // The loop stops at index 0, so a leading character is kept even if it matches, and a
        // single-space string stays as is; an empty input gives last = -1 and returns an empty
        // sequence.
        while (last > 0 && matches(str.charAt(last))) {
            last--;
        }
        return str.subSequence(0, last + 1);
    }

    /**
     * A fixed set of code points plus the range 0x2000 to 0x200a count as matches, with 0x2007
     * carved out of that range.
     */
    private static boolean matches(char ch) {
        switch (ch) {
            case 0x09:
            case 0x0a:
            case 0x0b:
            case 0x0c:
            case 0x0d:
            case 0x20:
            case 0x85:
            case 0x1680:
            case 0x2028:
            case 0x2029:
            case 0x205f:
            case 0x3000:
                return true;
            case 0x2007:
                return false;
            default:
                return (ch >= 0x2000 && ch <= 0x200a);
        }
    }

    //生成随机字符串
    public static String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        // 参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {
            // Each position is a coin flip between a letter and a digit; a letter then picks an
            // uppercase base ('A', 65) or lowercase base ('a', 97) plus 0 to 25, and a digit is 0
            // to 9. Zero or negative length returns an empty string.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 字符串
                // 取得大写字母还是小写字母
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {

                // 数字
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    //复制文字至剪切板
    public static void copyText(Context context, String message) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", message));
        ToastUtil.showToast(context, "文字已复制到剪切板");
    }

    //乐币转换,固定返回"0"
    public static String transformToLeBi(String leBi) {
        return "0";
    }

    public static String checkReceiveNameCorrect(String receiveName) {
        String msg = "";
        // Accepts one or more CJK ideographs, optionally joined by single '·' separators; the
        // method returns an empty string when the name passes and the receive_name_check message
        // otherwise.
        String regex = "^[\u4e00-\u9fa5]+(·[\u4e00-\u9fa5]+)*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(receiveName);
        if (!matcher.matches()) {
            msg = App.mContext.getString(R.string.receive_name_check);
        } else {
            int len = receiveName.length();
            // The length bound of 2 to 25 counts the separators too.
            if (len < 2 || len > 25) {
                msg = App.mContext.getString(R.string.receive_name_check);
            }
        }
        return msg;
    }

    //金钱 保留两位小数
    public static double getTwoDecimal(double src) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)); //构造方法的字符格式这里如果小数不足2位,会以0补足.
        String p = decimalFormat.format(src);//format 返回的是字符串
        // Locale.US keeps the decimal point as '.', so Double.valueOf can parse the text; e.g.
        // 3.456 formats as "3.46" and returns 3.46.
        return Double.valueOf(p);
    }

    //倒计时 15天
    public static String countdown15Day(long endTime) {
        String countdown;
        // endTime is in seconds; 15 days (1,296,000,000 ms) are added before subtracting now, and
        // past dates clamp to 0.
        long diff = endTime * 1000 + 3600000 * 24 * 15 - System.currentTimeMillis();
        diff = Math.max(0, diff);
        long min = diff / (3600000 * 24);
        int daysBeforeEnd = (int) min;
        if (daysBeforeEnd == 0) {
            countdown = "今天过期";
        } else {
            // Whole days are rounded down then incremented: 36 hours left gives 1, shown as
            // "2天后过期", while anything under 24 hours shows "今天过期".
            countdown = daysBeforeEnd + 1 + "天后过期";
        }
        return countdown;
    }

    //倒计时 取整天
    public static String countdownDay(long endTime) {
        String countdown;
        // Same day rounding as countdown15Day, without the 15-day extension.
        long diff = endTime * 1000 - System.currentTimeMillis();
        diff = Math.max(0, diff);
        long min = diff / (3600000 * 24);
        int daysBeforeEnd = (int) min;
        if (daysBeforeEnd == 0) {
            countdown = "今天过期";
        } else {
            countdown = daysBeforeEnd + 1 + "天后过期";
        }
        return countdown;
    }

    //根据起始位置,隐藏字符串中的某段词,变成****  星号替换方法
    public static String getStarString(String str, int start, int end) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // start and end must both be valid indexes below the length with start < end, or the input
        // comes back unchanged; this means the last character can never be masked. E.g.
        // "13812345678", 3, 7 gives "138****5678".
        if (start >= str.length() || start < 0) {
            return str;
        }
        if (end >= str.length() || end < 0) {
            return str;
        }
        if (start >= end) {
            return str;
        }
        String substr = "";
        for (int i = start; i < end; i++) {
            substr += "*";
        }
        return str.substring(0, start) + substr + str.substring(end, str.length());
    }

    /**
     * 功能描述: 只保留末尾maskCount位,其余字符替换为*
     * 参数:
     * str        原字符串
     * 返回值:    格式化后的字符串
     */
    public static String formatStrViewBack(String str, int maskCount) {
        String formatStr = "";
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Strings no longer than maskCount are returned whole.
        if (str.length() <= maskCount) {
            return str;
        }
        int viewCount = str.length() - maskCount;
        String shortPhoneStr = str.substring(str.length() - maskCount);
        // Writes viewCount stars then appends the tail once; e.g. "13812345678" with 4 gives
        // "*******5678".
        for (int i = 0; i < str.length(); i++) {
            if (i >= viewCount) {
                formatStr += shortPhoneStr;
                break;
            } else {
                formatStr += "*";
            }
        }
        return formatStr;
    }

    /*
     * 根据type 转换商品类型字符串
     *
     * */
    public static String getPurchaseItemType(int type) {
        // Type 5 maps to "monthCard", 4 to "card", 6 to "holdMachineCoin", and every other value
        // falls back to "coin".
        String itemType = "coin";
        if (type == 5) {
            itemType = "monthCard";
        } else if (type == 4) {
            itemType = "card";
        } else if (type == 6) {
            itemType = "holdMachineCoin";
        }
        return itemType;
    }
}
