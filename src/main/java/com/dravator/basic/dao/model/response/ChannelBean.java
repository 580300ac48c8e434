/*
 * A news channel: its name, type (5: a client page), link and alias. Pages receive it as a
 * parcelable argument.
 */
package com.dravator.basic.dao.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelBean implements Parcelable {
    public String name;
    public int channelType;
    public String linkUrl;
    /**
     * Unlike the public fields, alias is read only through getAlias. It is set by the parcel
     * constructor, and the no-argument constructor leaves it null.
     */
    private String alias;

    public ChannelBean() {
    }

    /**
     * Reads the four fields in the exact order writeToParcel writes them, with channelType as an
     * int between the strings. A change to either method must be made in the other.
     */
    protected ChannelBean(Parcel in) {
        name = in.readString();
        channelType = in.readInt();
        linkUrl = in.readString();
        alias = in.readString();
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(channelType);
        dest.writeString(linkUrl);
        dest.writeString(alias);
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this field to rebuild a ChannelBean when a page reads its argument.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel in) {
            return new ChannelBean(in);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };
}
