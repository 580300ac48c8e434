/*
 * Stand-in for Getui's pass-through message: a task, a message id and the payload bytes.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String appid, String clientId, String pkgName, String taskId, String messageId, byte[] payload) {
        super(appid, clientId, pkgName);
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
