/*
 * Wraps the system contact picker: selectContacts opens the picker, and the caller passes the
 * returned Intent to contacts, which looks up the chosen contact's name and first phone number
 * through the content resolver. contacts then posts the pair to the server through Retrofit
 * without waiting for the reply. One shared instance is created when the class loads.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.inviteqrcode.IInviteQRCodeMVP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 短信
 */

public class SmsUtils {

    /**
     * Created eagerly; newInstance hands back this same object on every call rather than building
     * a new one.
     */
    private static SmsUtils smsUtils = new SmsUtils();

    public static SmsUtils newInstance() {
        return smsUtils;
    }

    /**
     * 打开系统通讯录选择联系人页面
     */
    public void selectContacts(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/contact");
        // Request code 0 reaches the activity's onActivityResult, whose Intent is what contacts
        // expects.
        activity.startActivityForResult(intent, 0);
    }


    /**
     * 通讯录得到联系人的回调，获取联系人名字和联系人号码，并提交给服务器
     *
     * @return 姓名 号码
     */
    public String[] contacts(Intent data) {
        // A missing Intent, a missing URI or a null cursor all yield null, and then nothing is
        // sent to the server.
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        String[] contacts = getPhoneContacts(uri);
        if (contacts == null) {
            return null;
        }
        IInviteQRCodeMVP.Model m = App.retrofit.create(IInviteQRCodeMVP.Model.class);
        // The number (index 1) is passed before the name (index 0); the call is queued, so the
        // array is returned before any reply arrives and the reply does not change it.
        m.sms_others(App.myAccount.data.sid, contacts[1], contacts[0]).enqueue(new Callback<BaseEntity<String>>() {
            @Override
            public void onResponse(Call<BaseEntity<String>> call, Response<BaseEntity<String>> response) {
                if (response.body() != null) {
                    int code = response.body().code;
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<String>> call, Throwable t) {

            }
        });

        // The number slot can still be null when the contact has no phone rows.
        return contacts;
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver resolver = App.app.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
            cursor.moveToFirst();
            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone data rows are filtered by the picked contact's _ID, and only the first row's
            // data1 column is kept as the number.
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    + "=" + id, null, null);
            if (phone != null) {
                try {
                    if (phone.moveToFirst()) {
                        contact[1] = phone.getString(phone.getColumnIndex("data1"));
                    }
                } finally {
                    // The nested finally blocks close both cursors even if reading a column
                    // throws.
                    phone.close();
                }
            }
            } finally {
                cursor.close();
            }
        } else {
            return null;
        }
        return contact;
    }
}
