/*
 * Settings screen that shows the app version and the current cache size. An update row appears
 * only when the shared App.getconfig reports a newer Android version. Clicks start an APK
 * download, clear caches, open the about and feature-introduction screens, or confirm and run a
 * logout. Both the update-row check and the download read the same static configuration, and each
 * does nothing useful when it is null.
 */
package com.talrera.module.myinfo.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.ecigarette.lentil.R;
import com.talrera.bean.xml.Version;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.kefu.KefuLogin;
import com.talrera.module.myinfo.about.AboutActivity;
import com.talrera.net.Getconfig;
import com.talrera.net.im.IMClient;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.CleanDataUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EasyDialog;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.update_frame)
    RelativeLayout mUpdateFrame;
    @BindView(R.id.tv_clean)
    TextView tv_clean;
    @BindView(R.id.tv_version_code)
    TextView tv_version_code;
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.tv_settings_dot)
    TextView mTvSettingsDot;
    @BindView(R.id.tv_logOut)
    TextView mTvLogOut;
    @BindView(R.id.titleBar)
    NewTitleBar mTitleBar;


    @Override
    protected int getContentView() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initData() {
        String ifOpenSign = (String) SPUtils.get(App.app, "ifOpenSign", "");
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);
        tv_version_code.setText(APPUtils.getVersion(this, true));
        mTitleBar.setCenterTextBold(true);
        mTitleBar.setTitle(getResources().getString(R.string.settings_zh));
        checkUpdate();
        // Cache-size reading can throw. On failure the label keeps its layout text.
        try {
            tv_clean.setText(CleanDataUtils.getTotalCacheSize(SettingsActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查升级
     */
    private void checkUpdate() {
        // With no loaded config, the update row is hidden.
        if (App.getconfig != null && App.getconfig.appinfo != null) {
            Getconfig.Appinfo appinfo = App.getconfig.appinfo;
            // The row is visible only when APPUtils.needUpdate accepts the configured version
            // number.
            mUpdateFrame.setVisibility(APPUtils.needUpdate(appinfo.getAndroid().getVnum()) ? View.VISIBLE : View.GONE);
        } else {
            mUpdateFrame.setVisibility(View.GONE);
        }
    }


    /**
     * The annotation routes all five ids here, and the switch tells them apart by view id.
     */
    @OnClick({R.id.update_frame, R.id.rl_clean, R.id.rl_about, R.id.tv_logOut, R.id.rl_function})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_frame:
                // Without a loaded config, tapping the update row does nothing.
                if (App.getconfig != null && App.getconfig.appinfo != null) {
                    Version version = new Version();
                    version.url = App.getconfig.appinfo.getAndroid().getApkurl();
                    version.ver = App.getconfig.appinfo.getAndroid().getVnum();
                    version.upgrade_type = App.getconfig.appinfo.getAndroid().getUpgrade_type();
                    UpdateConfiguration configuration = new UpdateConfiguration().setJumpInstallPage(true)
                            .setDialogImage(com.azhon.appupdate.R.drawable.ic_dialog_default)
                            .setDialogButtonColor(Color.parseColor("#3C7AFF"))
                            .setDialogButtonTextColor(Color.WHITE)
                            .setShowNotification(true);
                    // "N" and "Y" set the forced flag. Any other value leaves the configuration's
                    // default.
                    if ("N".equals(version.upgrade_type)) {
                        configuration.setForcedUpgrade(false);
                    } else if ("Y".equals(version.upgrade_type)) {
                        configuration.setForcedUpgrade(true);
                    }
                    DownloadManager manager = DownloadManager.getInstance(this);
                    manager.setApkName("appupdate.apk")
                            .setApkUrl(version.url)
                            .setConfiguration(configuration)
                            .setApkVersionName(version.ver)
                            .setApkDescription(version.content)
                            .setSmallIcon(R.drawable.app_launcher)
                            .download();
                }
                break;
            case R.id.rl_clean:
                try {
                    // Sums the internal cache and, only when external storage is mounted, the
                    // external cache. For example, 2 MB plus 1 MB is reported as 3 MB in the
                    // toast.
                    long size = CleanDataUtils.getFolderSize(getCacheDir());
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        size += CleanDataUtils.getFolderSize(getExternalCacheDir());
                    }
                    // When both caches are empty, nothing is cleared and no toast appears.
                    if (size > 0) {
                        CleanDataUtils.clearAllCache(SettingsActivity.this);
                        // The label is re-read after clearing instead of being set to zero.
                        tv_clean.setText(CleanDataUtils.getTotalCacheSize(this));
                        ToastUtil.showToast(SettingsActivity.this, "清理了" + CleanDataUtils.getFormatSize(size));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_logOut:
                // Button 0 (cancel) only closes the dialog, and button 1 runs the logout sequence.
                DialogUtils.showTwoBtnSimpleDialog(this, null, getString(R.string.want_to_logout), getString(R.string.cancel), getString(R.string.logout), new DialogUtils.IDialogSelect() {
                    @Override
                    public void onSelected(EasyDialog dialog, int btn) {
                        switch (btn) {
                            case 0:
                                dialog.dismissDialog();
                                break;
                            case 1:
                                // Runs local logout, then dismisses the dialog, removes the cached
                                // account entry, disconnects IM and the support client, and calls
                                // App.cleanAndKick.
                                APPUtils.outLogin(SettingsActivity.this);
                                dialog.dismissDialog();
                                ACache.get(App.mContext).remove("save_my_account_data");
                                IMClient.disconnect();
                                KefuLogin.logout();
                                App.cleanAndKick(SettingsActivity.this);
                                // The switch-account flag and badge reset run after cleanAndKick.
                                App.isSwicthAccount = true;
                                ShortcutBadger.removeCount(SettingsActivity.this);
                                break;
                        }
                    }
                });
                break;
            case R.id.rl_function:
                startActivity(new Intent(this, FunctionIntroduceActivity.class));
                break;
        }
    }

    /**
     * Accepts any Context. Starting from a non-activity context on some Android versions requires
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }
}
