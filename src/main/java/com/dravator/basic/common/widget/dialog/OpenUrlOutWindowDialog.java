/*
 * Dialog that lets the user pick an app to open a link with.
 */
package com.dravator.basic.common.widget.dialog;

public class OpenUrlOutWindowDialog {

    /** The list of apps offered. */
    public static class AppChooserAdapter {
        /** Told of the app the user picked. */
        public interface OnItemClickListener {
        }
    }
}
