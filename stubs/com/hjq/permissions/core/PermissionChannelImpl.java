/*
 * Stand-in for XXPermissions' request channel: the request fragment, its one-shot callback and
 * whether the channel itself detached the fragment.
 */
package com.hjq.permissions.core;

public class PermissionChannelImpl {
    public boolean mManualDetach;
    public final Object mFragmentMethod;
    public OnPermissionFragmentCallback mPermissionFragmentCallback;

    public PermissionChannelImpl(Object fragment, OnPermissionFragmentCallback callback) {
        this.mFragmentMethod = fragment;
        this.mPermissionFragmentCallback = callback;
    }
}
