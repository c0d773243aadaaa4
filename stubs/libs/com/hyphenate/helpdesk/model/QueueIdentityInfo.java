// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.helpdesk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QueueIdentityInfo implements Parcelable {
    private String queueName;

    QueueIdentityInfo() {
    }

    public QueueIdentityInfo queueName(String queueName) {
        this.queueName = queueName;
        return this;
    }

    public String getQueueName() {
        return queueName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(queueName);
    }

    public static final Creator<QueueIdentityInfo> CREATOR = new Creator<QueueIdentityInfo>() {
        @Override
        public QueueIdentityInfo createFromParcel(Parcel source) {
            return new QueueIdentityInfo().queueName(source.readString());
        }

        @Override
        public QueueIdentityInfo[] newArray(int size) {
            return new QueueIdentityInfo[size];
        }
    };
}
