/*
 * The native actions page script can call through JsBridge, named as the script names them
 * without their two-letter prefix ("xhShare" is share).
 */
package net.dravator.jssdk;

public enum JsAction {
    share,
    openMiniProgram
}
