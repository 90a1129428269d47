/*
 * Stand-in for the LinkedME SDK's com.microquation.linkedme.android.util.LinkProperties (vendor jar, not
 * served): what a deep link carries, handed to the handling activity under the extra "lmLinkProperties".
 */
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LinkProperties implements Parcelable {
    private final String channel;
    private final String lmLink;
    private final HashMap<String, String> controlParams;
    private final boolean lmNewUser;

    public LinkProperties(String channel, String lmLink, HashMap<String, String> controlParams, boolean lmNewUser) {
        this.channel = channel;
        this.lmLink = lmLink;
        this.controlParams = controlParams;
        this.lmNewUser = lmNewUser;
    }

    public String getChannel() {
        return channel;
    }

    public String getLMLink() {
        return lmLink;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    /** True for the first link this installation has opened. */
    public boolean isLMNewUser() {
        return lmNewUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(lmLink);
        dest.writeInt(controlParams.size());
        for (java.util.Map.Entry<String, String> e : controlParams.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
        dest.writeInt(lmNewUser ? 1 : 0);
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            String channel = in.readString();
            String link = in.readString();
            int n = in.readInt();
            HashMap<String, String> params = new HashMap<>();
            for (int i = 0; i < n; i++) {
                params.put(in.readString(), in.readString());
            }
            return new LinkProperties(channel, link, params, in.readInt() == 1);
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };

    @Override
    public String toString() {
        return "LinkProperties{channel=" + channel + ", link=" + lmLink + ", params=" + controlParams
                + ", newUser=" + lmNewUser + "}";
    }
}
