/*
 * A vertical media video row; it remembers whether its comment view is shown and from where.
 */
package com.dravator.basic.core.holder;

public class MediaVerticalVideoHolder {
    public boolean commentViewLocked;
    public int commentViewFrom = -1;

    public static void handleShowCommentView(MediaVerticalVideoHolder holder, boolean locked, int from) {
        holder.commentViewLocked = locked;
        holder.commentViewFrom = from;
    }
}
