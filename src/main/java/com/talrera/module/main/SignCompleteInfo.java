/*
 * Carries the image, text, button label and button link shown for a claimed sign-in reward, each a
 * plain string with a getter and setter that stays null until set.
 */
package com.talrera.module.main;

/**
 * Reward shown after claiming a day of the new sign-in, with an optional button link.
 */
public class SignCompleteInfo {

    private String signImg;
    private String signContent;
    /**
     * Nothing ties the button text to the URL, so either can be set without the other.
     */
    private String buttonText;
    private String buttonUrl;

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getSignContent() {
        return signContent;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }
}
