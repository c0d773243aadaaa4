package com.talrera.bean;

/**
 * EventBus event telling the live room whether the chat input should be shown.
 */
public class SoftBean {

    private boolean show;

    public SoftBean(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
