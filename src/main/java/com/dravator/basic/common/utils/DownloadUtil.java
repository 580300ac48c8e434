/*
 * File downloads: the listener told of a finished download.
 */
package com.dravator.basic.common.utils;

import java.io.File;

public final class DownloadUtil {
    private DownloadUtil() {
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);
    }
}
