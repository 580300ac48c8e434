/*
 * The signed-in user's profile as UserCache keeps it.
 */
package com.dravator.basic.dao.model.response.user;

public class UserInfoBean {
    public String phone;

    public String getPhone() {
        return phone;
    }

    public String username;
    public String headimg;
    public String m2oId;

    public String getM2oId() {
        return m2oId;
    }
}
