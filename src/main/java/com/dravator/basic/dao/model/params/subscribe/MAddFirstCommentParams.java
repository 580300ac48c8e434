/*
 * A new comment on a media account's content: its text and the content it is on. It travels to
 * the request-logic service in the request Bundle.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MAddFirstCommentParams implements Parcelable {
    public String content;
    public String contentId;

    public MAddFirstCommentParams() {
    }

    protected MAddFirstCommentParams(Parcel in) {
        content = in.readString();
        contentId = in.readString();
    }

    /** The request's form; unset fields are left out. */
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        put(map, "txt", content);
        put(map, "contentId", contentId);
        return map;
    }

    static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(contentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MAddFirstCommentParams> CREATOR = new Creator<MAddFirstCommentParams>() {
        @Override
        public MAddFirstCommentParams createFromParcel(Parcel in) {
            return new MAddFirstCommentParams(in);
        }

        @Override
        public MAddFirstCommentParams[] newArray(int size) {
            return new MAddFirstCommentParams[size];
        }
    };
}
