/*
 * Stand-in for Getui's notification message, which Getui shows itself; the stand-in delivers none.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private String taskId;
    private String messageId;
    private String title;
    private String content;

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
