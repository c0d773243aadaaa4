package com.talrera.module.kefu;

/**
 * Easemob helpdesk welcome text (HTML; a robot menu when it holds "choice").
 */
public class GreetingBean {
    private String greetingText;

    public String getGreetingText() {
        return greetingText;
    }
}
