/*
 * MVP fragment base. onCreateView inflates the subclass layout and binds ButterKnife. When the
 * fragment implements BaseView, it also builds a Retrofit model and a presenter. It then creates
 * two EasyDialog loaders from the attached activity and finally calls initData(). Subclasses show
 * or hide the waiting dialog and toggle view visibility through the helper methods.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.util.InstanceUtil;
import com.talrera.util.LogUtil;
import com.talrera.view.dialog.EasyDialog;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<M, P extends BasePresenter> extends Fragment {
    protected M mModel;
    protected P mPresenter;


    public View getMyView() {
        return myView;
    }

    public View myView;
    private EasyDialog progressDialog;
    private EasyDialog progressDialog_load_gif;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views are bound first, then the model and presenter are built, then the
        // dialogs, so initData() can use all of them.
        View view = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, view);
        initMVP();
        myView = view;
        initProgressDialog();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public BaseActivity mActivity;

    public void showLoadingProgress() {
        showProgress();
    }

    public void showProgress() {
        // progressDialog exists only after onCreateView, so calling this earlier throws
        // NullPointerException.
        LogUtil.d("SSSSSStart "+progressDialog.isShowing());
        progressDialog.showDialog();
    }

    public void dismissLoadingProgress() {
        dismissProgress();
    }

    public void dismissProgress() {
        // Unlike showProgress, dismissal tolerates a missing dialog and swallows exceptions thrown
        // while dismissing.
        try {
            if (progressDialog != null) {
                progressDialog.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void initData();

    protected abstract int setContentView();

    private void initMVP() {
        if (this instanceof BaseView) {
            // Reads the first type argument of the direct generic superclass, so a subclass must
            // extend this class itself with concrete types, e.g. BaseFragment<SomeApi,
            // SomePresenter>. If the direct superclass is not parameterized, the cast throws
            // ClassCastException.
            mModel = App.retrofit.create((Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            mPresenter = (P) InstanceUtil.getInstance(this, 1);
            // The presenter comes from InstanceUtil; only when it is non-null does it receive the
            // activity, the model and this fragment.
            if (mPresenter != null) {
                mPresenter.setMV(getActivity(), mModel, this);
            }
        }
    }

    private void initProgressDialog() {
        // fragmentActivity is set in onAttach, which runs before onCreateView.
        progressDialog = new EasyDialog(fragmentActivity, R.layout.base_waiting_progress_toast, false);
        progressDialog_load_gif = new EasyDialog(fragmentActivity, R.layout.layout_loading_gif, false);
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

    protected Activity fragmentActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = activity;
    }

}
