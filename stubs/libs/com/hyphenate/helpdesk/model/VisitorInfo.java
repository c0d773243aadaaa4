// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.helpdesk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class VisitorInfo implements Parcelable {
    private final JSONObject json;

    VisitorInfo() {
        this(new JSONObject());
    }

    private VisitorInfo(JSONObject json) {
        this.json = json;
    }

    private VisitorInfo set(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public VisitorInfo nickName(String nickName) {
        return set("userNickname", nickName);
    }

    public VisitorInfo name(String name) {
        return set("trueName", name);
    }

    public VisitorInfo phone(String phone) {
        return set("phone", phone);
    }

    public VisitorInfo qq(String qq) {
        return set("qq", qq);
    }

    public VisitorInfo email(String email) {
        return set("email", email);
    }

    public VisitorInfo companyName(String companyName) {
        return set("companyName", companyName);
    }

    public VisitorInfo description(String description) {
        return set("description", description);
    }

    public VisitorInfo vip(List<String> tags) {
        return set("tags", tags == null ? null : new JSONArray(tags));
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }

    public static final Creator<VisitorInfo> CREATOR = new Creator<VisitorInfo>() {
        @Override
        public VisitorInfo createFromParcel(Parcel source) {
            try {
                return new VisitorInfo(new JSONObject(source.readString()));
            } catch (JSONException e) {
                return new VisitorInfo();
            }
        }

        @Override
        public VisitorInfo[] newArray(int size) {
            return new VisitorInfo[size];
        }
    };
}
