// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static VisitorInfo createVisitorInfo(String content) {
        return new VisitorInfo();
    }

    public static OrderInfo createOrderInfo(String content) {
        return new OrderInfo();
    }

    public static QueueIdentityInfo createQueueIdentityInfo(String content) {
        return new QueueIdentityInfo();
    }
}
