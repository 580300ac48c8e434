/*
 * Told the user's answer to the authorization prompt that GetUserProfile's goAuthorization shows.
 */
package net.dravator.miniprogram.bridge.actions;

public interface GetUserProfile$goAuthorization$1 {
    void onAuthorization();

    void cancelAuthorization();
}
