package com.talrera.net;

import com.talrera.module.base.BaseCallBack;
import com.talrera.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands every outcome to a BaseCallBack as onResult(body, code). code is
 * the HTTP status (200 on transport success); the body's own code is left to the caller. A failed
 * request arrives as (null, Tcallback.ERROR). No toast is shown here.
 */
public class NetCallback<T> implements Callback<T> {

    private final BaseCallBack<T> callBack;

    public NetCallback(BaseCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (callBack == null) return;
        callBack.onResult(response.body(), response.code());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtil.e("NetCallback onFailure: " + t);
        if (callBack == null) return;
        callBack.onResult(null, Tcallback.ERROR);
    }
}
