// Stand-in for AppUpdate (com.azhon:appupdate, not served here): only the members this app calls.
package com.azhon.appupdate.config;

public class UpdateConfiguration {
    private boolean jumpInstallPage = true;
    private int dialogImage = -1;
    private int dialogButtonColor = -1;
    private int dialogButtonTextColor = -1;
    private boolean showNotification = true;
    private boolean forcedUpgrade = false;

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public UpdateConfiguration setDialogImage(int dialogImage) {
        this.dialogImage = dialogImage;
        return this;
    }

    public UpdateConfiguration setDialogButtonColor(int dialogButtonColor) {
        this.dialogButtonColor = dialogButtonColor;
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public int getDialogImage() {
        return dialogImage;
    }

    public int getDialogButtonColor() {
        return dialogButtonColor;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }
}
