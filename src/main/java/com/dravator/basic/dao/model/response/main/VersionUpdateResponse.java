/*
 * The back end's answer to the version check: the newest version of each platform.
 */
package com.dravator.basic.dao.model.response.main;

public class VersionUpdateResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private VersionUpdateResult android;

        public VersionUpdateResult getAndroid() {
            return android;
        }
    }
}
