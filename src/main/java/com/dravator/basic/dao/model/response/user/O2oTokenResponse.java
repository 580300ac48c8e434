/*
 * The back end's answer to an O2O token request: the token the O2O pages log in with.
 */
package com.dravator.basic.dao.model.response.user;

public class O2oTokenResponse {
    public String token;

    public String getToken() {
        return token;
    }
}
