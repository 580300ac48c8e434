/*
 * Stand-in for Getui's command result message; the stand-in delivers none.
 */
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
}
