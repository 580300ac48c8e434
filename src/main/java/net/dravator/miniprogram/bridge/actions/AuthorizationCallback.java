/*
 * Told the user's answer to the authorization prompt that GetUserProfile's goAuthorization shows.
 */
package net.dravator.miniprogram.bridge.actions;

public interface AuthorizationCallback {
    void onAuthorization();

    void cancelAuthorization();
}
