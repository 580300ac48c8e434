/*
 * Whether the user may verify others (canVerify 1).
 */
package com.dravator.basic.dao.model.response.user;

public class CheckOprPermResponse {
    public Data data;

    public static class Data {
        public int canVerify;
    }
}
