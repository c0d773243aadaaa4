/*
 * Supplies the permission library's rationale callback; it only converts the requested permission
 * names to text through Permission.transformText.
 */
package com.talrera.util;

import android.content.Context;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * <p>Rationale permission.</p>
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
        Permission.transformText(context, data);
    }

}
