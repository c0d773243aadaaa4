/*
 * Base Retrofit callback that turns each response into a single onCallback(data, code) call and
 * shows error toasts. A non-200 HTTP status, a body that is not a BaseEntity, or a transport
 * failure each give onCallback(null, ERROR). Otherwise the BaseEntity itself is passed as data.
 * The setters return this so they can be chained before the callback is handed to enqueue.
 */
package com.talrera.net;

import android.widget.Toast;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class Tcallback<T> implements Callback<T> {
    /**
     * ERROR covers HTTP, type and transport failures; DATA_ERROR means the entity arrived but its
     * data is missing.
     */
    public static final int ERROR = -1;
    public static final int DATA_ERROR = -2;
    public Object extra;
    private boolean acceptNullData = false;
    private boolean showToast = true;

    public abstract void onCallback(T data, int code);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() != 200) {
            onCallback(null, ERROR);
            Toast.makeText(App.mContext, "当前网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!(response.body() instanceof BaseEntity)) {
            onCallback(null, ERROR);
            LogUtil.e(getClass().getSimpleName() + "泛型T须是BaseEntity");
            return;
        }

        BaseEntity baseEntity = (BaseEntity) response.body();

        if (baseEntity == null) {
            baseEntity = new BaseEntity();
            baseEntity.code = DATA_ERROR;
            baseEntity.msg = "数据错误";

        }

        // With null data the code is DATA_ERROR unless acceptNullData is set and the server code
        // is 200. For example, server code 200 with data null gives DATA_ERROR by default, but 200
        // once acceptNullData(true) is set.
        if (baseEntity.data == null) {
            if (acceptNullData && baseEntity.code == 200) {
                onCallback((T) baseEntity, 200);
            } else {
                onCallback((T) baseEntity, DATA_ERROR);
            }
        } else {
            // The HTTP status is 200 at this point, so the code passed is 200 regardless of the
            // server's own code, which stays in the entity.
            onCallback((T) baseEntity, Math.abs(response.code()));
        }

        // No toast appears when showToast is false, when the server code is 200 or 302, or when
        // the message is null.
        if (showToast && baseEntity.code != 200 && baseEntity.msg != null && baseEntity.code != 302) {
            ToastUtil.showToast(App.mContext, baseEntity.msg);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onCallback(null, ERROR);
        ToastUtil.showToast(App.mContext, "当前网络异常，请检查网络！");
    }

    /**
     * 设置后台data返回null 仍然回调T
     *
     * @param acceptNullData
     */
    public Tcallback<T> acceptNullData(boolean acceptNullData) {
        this.acceptNullData = acceptNullData;
        return this;
    }

    /**
     * 自动处理错误提示，如果showToast为false，请在onCallback给出提示
     *
     * @param showToast
     */
    public Tcallback<T> showToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * 额外的参数
     *
     * @param extra
     */
    public Tcallback<T> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }
}
