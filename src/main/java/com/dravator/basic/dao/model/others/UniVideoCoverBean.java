/*
 * A mini program's videoCover event: the video whose cover is asked for.
 */
package com.dravator.basic.dao.model.others;

public class UniVideoCoverBean {
    private String path;

    public String getPath() {
        return path;
    }
}
