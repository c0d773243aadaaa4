/*
 * Shows an update prompt for a Version and either installs an APK that is already downloaded or
 * starts its download. newInstance hands the Version over through a field, onViewCreated sets up
 * the buttons from it, and onClick goes to installApk or to TalreraHttp, whose listener calls
 * installApk once the file is complete. getNewVersionApk decides where the APK lives, so the
 * existence check, the download target and the install all use the same file. Back is always
 * swallowed; when upgrade_type is "Y" the cancel button is hidden and the dialog stays open after
 * the positive action.
 */
package com.talrera.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.bean.xml.Version;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHeaders;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.FileProvider;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 更新对话框
 */
public class UpdateDialog extends ExposedDialogFragment implements View.OnClickListener {

    /**
     * Bound to the looper of the thread that constructs the dialog; it runs the delayed dismiss
     * after an install starts.
     */
    private Handler mHandler = new Handler();
    private Context mContext;

    /**
     * The Version goes into a field, not into the arguments Bundle, so a recreated fragment comes
     * back with mVersion null and onViewCreated closes it.
     */
    public static UpdateDialog newInstance(Version version) {
        Bundle args = new Bundle();
        UpdateDialog fragment = new UpdateDialog();
        fragment.setArguments(args);
        fragment.mVersion = version;
        return fragment;
    }

    private Version mVersion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CompatDialog);
        // Kept so the download listener and the permission callbacks still have a Context after
        // the dialog has been dismissed.
        this.mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mVersion == null) {
            // 重建后没有版本信息，关闭对话框
            dismissAllowingStateLoss();
            return;
        }

        // With "Y" the negative button is hidden and gets no listener, so the only way forward is
        // the positive button.
        if (mVersion.upgrade_type.equals("Y")) {
            view.findViewById(R.id.negative).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.negative).setOnClickListener(this);
        }
        view.findViewById(R.id.positive).setOnClickListener(this);

        TextView tvUp = (TextView) view.findViewById(R.id.positive);
        // Relabels the positive button when the APK from an earlier download already sits at the
        // expected path.
        if (getNewVersionApk().isFile()) {
            tvUp.setText("立即安装");
        }

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes both the down and the up event of Back, so the dialog
                // cannot be cancelled that way.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative: {
                // Records the offered version as skipped before the closing check at the end of
                // onClick dismisses the dialog.
                SPUtils.put(getContext(), "latest_ver", mVersion.ver);
                SPUtils.put(getContext(), "pass_update", true);
                EventBus.getDefault().post(1009);
                break;
            }

            case R.id.positive: {
                File updateFile = getNewVersionApk();
                if (updateFile.isFile()) {
                    // 已下载，安装
                    installApk(updateFile);
                    // The dismiss runs one second later and is wrapped in try/catch because by
                    // then the fragment may no longer be attached.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!mVersion.upgrade_type.equals("Y")) {
                                    dismissAllowingStateLoss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SPUtils.put(getContext(), "versionDot", false);
                        }
                    }, 1000);
                    // Returns early so the immediate dismiss below is skipped in favour of the
                    // delayed one.
                    return;
                } else {
                    // 未下载，异步下载
                    if (mContext.getExternalCacheDir() != null) {
                        // Only the part of the URL before the first '#' is fetched, for example
                        // "host/app.apk#x" becomes "host/app.apk".
                        String[] split = mVersion.url.split("#");
                        // The file is saved in the external cache directory and named after
                        // mVersion.ver, which is exactly the path getNewVersionApk later checks.
                        TalreraHttp.createHttp().download(split[0], mContext.getExternalCacheDir().getAbsolutePath(), mVersion.ver, true, false, loadFontListener);
                    }
                }
                break;
            }
        }

        // Runs after the negative action and after a download starts; the download keeps going
        // after the dismiss and reports through loadFontListener.
        if (!mVersion.upgrade_type.equals("Y")) {
            dismiss();
        }
    }

    private void installApk(final File file) {
        if (!file.isFile()) return;

        // AndPermission checks the permission to install packages; the intent is built only in
        // onGranted.
        AndPermission.with(mContext)
                .install()
                .file(file)
                .onGranted(new Action<File>() {
                    @Override
                    public void onAction(File data) {

                        SPUtils.put(mContext, "latest_ver", mVersion.ver);

                        SPUtils.put(mContext, "pass_update", true);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets startActivity work even when mContext is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Uri dataUri;
                        if (APPUtils.sdk(24)) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            dataUri = FileProvider.getUriForFile(mContext, "com.ecigarette.lentil.fileprovider", file);

                        } else {
                            dataUri = Uri.fromFile(file);
                        }

                        intent.setDataAndType(
                                dataUri,
                                "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                    }
                })
                .onDenied(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        ToastUtil.showToast(mContext, "请到设置-允许安装未知来源处允许安装本应用才可升级");
                    }
                })
                .start();

    }

    /**
     * The name is the version string, such as cacheDir/"2.1.0" for ver "2.1.0".
     */
    private File getNewVersionApk() {

        File dir = mContext.getExternalCacheDir();
        if (dir == null) {
            // With no external cache directory, this returns a fixed path in internal storage, and
            // the download branch in onClick does not run.
            return new File(mContext.getFilesDir(), "a/a/a");
        }
        return new File(dir, mVersion.ver);
    }

    private CommonDownloadListener loadFontListener = new CommonDownloadListener() {

        @Override
        public void onStart(boolean isRangePrpt, long startPos, TalreraHeaders wholeskiplen, long totalBytes) {
            super.onStart(isRangePrpt, startPos, wholeskiplen, totalBytes);

            ToastUtils.showShortToast(mContext, "后台下载中...");
        }

        @Override
        public void onDownloadError(Exception exception) {

            ToastUtils.showShortToast(mContext, "下载失败");
        }

        @Override
        public void onFinish(String path) {

            ToastUtils.showShortToast(mContext, "下载完成");
            // Ignores path and rebuilds the file through getNewVersionApk, which matches because
            // the download used the same directory and name.
            installApk(getNewVersionApk());
        }
    };

}
