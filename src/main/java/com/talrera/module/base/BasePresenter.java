package com.talrera.module.base;

import android.content.Context;

/**
 * M is the Retrofit model interface, V the view. Both are handed in by setMV once the owning
 * screen has built them.
 */
public abstract class BasePresenter<M, V> {

    protected Context mContext;
    protected M mModule;
    protected V mView;

    public void setMV(Context context, M module, V view) {
        this.mContext = context;
        this.mModule = module;
        this.mView = view;
        initRequest();
    }

    /**
     * Called once the model and view are set.
     */
    protected void initRequest() {
    }
}
