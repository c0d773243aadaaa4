// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.helpdesk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
    private String title;
    private String orderTitle;
    private String desc;
    private String imageUrl;

    OrderInfo() {
    }

    public OrderInfo title(String title) {
        this.title = title;
        return this;
    }

    public OrderInfo orderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
        return this;
    }

    public OrderInfo desc(String desc) {
        this.desc = desc;
        return this;
    }

    public OrderInfo imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title).put("order_title", orderTitle).put("desc", desc).put("img_url", imageUrl);
        } catch (JSONException ignored) {
        }
        return json;
    }

    static OrderInfo fromJson(JSONObject json) {
        return new OrderInfo().title(json.optString("title", null)).orderTitle(json.optString("order_title", null))
                .desc(json.optString("desc", null)).imageUrl(json.optString("img_url", null));
    }
}
