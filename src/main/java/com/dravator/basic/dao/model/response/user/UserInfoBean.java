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
}
