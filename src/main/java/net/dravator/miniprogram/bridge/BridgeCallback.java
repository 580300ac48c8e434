/*
 * Receives the answer to a mini-program bridge request: success with the result, or error with a
 * message and a code.
 */
package net.dravator.miniprogram.bridge;

public interface BridgeCallback {
    void success(Object result);

    void error(String message, int code);
}
