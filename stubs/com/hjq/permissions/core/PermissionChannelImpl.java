/*
 * Stand-in for XXPermissions' request channel: the request fragment (e), its one-shot callback
 * (f) and whether the request was made (d).
 */
package com.hjq.permissions.core;

public class PermissionChannelImpl {
    public boolean d;
    public final Object e;
    public OnPermissionFragmentCallback f;

    public PermissionChannelImpl(Object fragment, OnPermissionFragmentCallback callback) {
        this.e = fragment;
        this.f = callback;
    }
}
