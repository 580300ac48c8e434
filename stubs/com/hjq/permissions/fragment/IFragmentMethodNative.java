/*
 * Stand-in for XXPermissions' view of a request fragment's own state.
 */
package com.hjq.permissions.fragment;

import android.app.Activity;

public interface IFragmentMethodNative {
    boolean isAdded();

    boolean isRemoving();

    Activity getActivity();
}
