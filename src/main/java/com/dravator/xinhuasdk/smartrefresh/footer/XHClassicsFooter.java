/*
 * The text list footers show when there is no more data to load.
 */
package com.dravator.xinhuasdk.smartrefresh.footer;

public final class XHClassicsFooter {
    public static String noMoreDataText;

    private XHClassicsFooter() {
    }
}
