/*
 * A reply to a comment on a media account's content: its text, the content, the comment it
 * answers and the first comment of that thread.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.os.Parcel;

import java.util.Map;

public class MAddChildCommentParams extends MAddFirstCommentParams {
    public String replyId;
    public String firstCommentId;

    public MAddChildCommentParams() {
    }

    /**
     * super(in) must run first because writeToParcel writes the parent's content and contentId
     * before replyId and firstCommentId. The two reads here follow the same order.
     */
    protected MAddChildCommentParams(Parcel in) {
        super(in);
        replyId = in.readString();
        firstCommentId = in.readString();
    }

    @Override
    public Map<String, String> getMap() {
        // Builds on the parent's form, and put skips nulls. A reply with replyId "r2" and no
        // firstCommentId gives {txt, contentId, replyId=r2}.
        Map<String, String> map = super.getMap();
        put(map, "replyId", replyId);
        put(map, "firstCommentId", firstCommentId);
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(replyId);
        dest.writeString(firstCommentId);
    }

    /**
     * This class needs its own CREATOR. Without it, the inherited one would rebuild a plain
     * MAddFirstCommentParams and drop the two reply fields.
     */
    public static final Creator<MAddChildCommentParams> CREATOR = new Creator<MAddChildCommentParams>() {
        @Override
        public MAddChildCommentParams createFromParcel(Parcel in) {
            return new MAddChildCommentParams(in);
        }

        @Override
        public MAddChildCommentParams[] newArray(int size) {
            return new MAddChildCommentParams[size];
        }
    };
}
