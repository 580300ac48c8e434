/*
 * Stand-in for XXPermissions' request-fragment step commitFragmentDetach(), which takes the
 * fragment off its activity.
 */
package com.hjq.permissions.fragment;

public interface IFragmentMethodExtension {
    void commitFragmentDetach();
}
