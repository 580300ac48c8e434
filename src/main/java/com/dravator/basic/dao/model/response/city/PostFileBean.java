/*
 * One image of a city post; path_s is its small image.
 */
package com.dravator.basic.dao.model.response.city;

public class PostFileBean {
    private String path_s;

    public String getPath_s() {
        return path_s;
    }

    public void setPath_s(String path_s) {
        this.path_s = path_s;
    }
}
