/*
 * Stand-in for XXPermissions' request-fragment step r2(), which makes the system request.
 */
package com.hjq.permissions.fragment;

public interface IFragmentMethodExtension {
    void r2();
}
