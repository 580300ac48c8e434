/*
 * Stand-in for LRecyclerView's refresh header (com.github.jdsjlzx), which cannot be had here: the
 * animation drawable every header shows, l.
 */
package com.github.jdsjlzx.view;

public class CustomRefreshHeader {
    public static int l;
}
