/*
 * Fragment base that wires MVP in onCreate, before any view exists. When the fragment implements
 * BaseView, it creates a Retrofit model from the first generic type argument and hands it to a
 * presenter with a null activity. Subclasses supply their own view and use hide/show to toggle
 * visibility.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrera.module.app.App;
import com.talrera.util.InstanceUtil;
import com.talrera.util.LogUtil;

import java.lang.reflect.ParameterizedType;

public abstract class WawaRoomBaseFragment<M, P extends BasePresenter> extends Fragment {
    protected M mModel;
    protected P mPresenter;

    protected Activity fragmentActivity;
    public BaseActivity mActivity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMVP();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass result is returned unchanged, so a subclass must override this to display
        // a layout.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initMVP() {
        if (this instanceof BaseView) {
            // Requires the direct superclass to be parameterized, as in BaseFragment.
            mModel = App.retrofit.create((Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            mPresenter = (P) InstanceUtil.getInstance(this, 1);
            if (mPresenter != null) {
                // Passes null where BaseFragment passes the activity, so the presenter gets no
                // activity through this path.
                mPresenter.setMV(null, mModel, this);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void hide(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    protected void show(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = activity;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs each destruction together with this fragment's toString() so instances can be told
        // apart.
        LogUtil.e("--111--onDestroy--base--"+toString());
    }
}
