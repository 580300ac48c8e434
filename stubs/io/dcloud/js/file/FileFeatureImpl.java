/*
 * Stand-in for DCloud's file feature (io.dcloud.js.file.FileFeatureImpl, HTML5+ SDK), which
 * cannot be had here. The 5+ runtime is not rebuilt: a is its deferred file step, which does
 * nothing.
 */
package io.dcloud.js.file;

import io.dcloud.common.DHInterface.IWebview;

public class FileFeatureImpl {
    public static void a(FileFeatureImpl impl, IWebview webview, String first, String second, int position, String third, String fourth) {
    }
}
