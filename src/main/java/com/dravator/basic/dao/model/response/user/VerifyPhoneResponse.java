/*
 * Whether the user's phone was verified.
 */
package com.dravator.basic.dao.model.response.user;

public class VerifyPhoneResponse {
    public Data data;

    public static class Data {
        public boolean verifyed;
    }
}
