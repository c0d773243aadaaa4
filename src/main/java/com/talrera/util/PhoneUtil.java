/*
 * Reads phone entries from the device contacts provider and turns each usable one into a
 * ContactsInfoBean. getPhone queries only the number and display-name columns and cleans each
 * number through handlePhone. It keeps only rows whose cleaned number has exactly 11 characters,
 * and gives each kept bean the fixed lebi text and state 0. An instance needs a Context for its
 * content resolver, while handlePhone is static and works on its own.
 */
package com.talrera.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.talrera.bean.ContactsInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作联系人类
 *
 */
public class PhoneUtil {

    /**
     * 联系人显示名称
     */
    public static final String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;

    /**
     *  电话号码
     */
    public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;

    /**
     * Phone data rows rather than aggregate contacts, so a contact with several numbers yields one
     * row per number.
     */
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;// 联系人的Uri
    private Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * 读取联系人
     */
    public List<ContactsInfoBean> getPhone() {
        List<ContactsInfoBean> contacts = new ArrayList<>();
        Cursor phoneCursor = context.getContentResolver().query(
                phoneUri,                                       // Uri
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},                   // 查询的字段
                null,                                                      // 查询的条件
                null,                                                      // 查询的条件参数
                null);                                                     // 排序
        // Rows arrive in the provider's default order, because no sort order is passed.
        while (phoneCursor.moveToNext()) {
            // 得到手机号码
            String phoneNumber = handlePhone(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            // 当手机号码不是11位时 跳过当前循环
            if (phoneNumber.length() != 11)
                continue;
            // Example: a stored "+86 138-0000-0000" becomes "13800000000", which has 11 characters
            // and so is kept.
            ContactsInfoBean infoBean = new ContactsInfoBean();
            infoBean.name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            infoBean.phone = phoneNumber;
            infoBean.lebi = "10.00元";
            infoBean.state = 0;
            contacts.add(infoBean);
        }
        // Closed once the loop ends, so the cursor is released before the list is returned.
        phoneCursor.close();
        return contacts;
    }

    /**
     * 处理电话号码 去除”-“ ” “ “+86” “+010” “+020”
     */
    public static String handlePhone(String phone) {
        // Removal runs in this order: spaces, then hyphens, then the prefixes. So "+86 138" first
        // loses its space and then matches "+86". Each prefix is removed wherever it occurs in the
        // string, not only at the start.
        String replace = phone.replaceAll(" ", "").replaceAll("-", "").replaceAll("(\\+86)", "").replaceAll("\\+86", "").replaceAll("\\+010", "").replaceAll("\\+020", "");
        return replace;
    }
}
