/*
 * Holds the handler that opens WeChat mini programs, installed at start-up when WeChat is set up.
 */
package com.dravator.basic.common.utils;

public class WxMiniProgram {
    public static Object handler;
}
