/*
 * Stand-in for UpdateAppManager (com.github.WVector:AppUpdate): the update dialog's listener
 * type, which the app's callbacks implement without any of its methods.
 */
package com.vector.update_app.listener;

public interface IUpdateDialogFragmentListener {
}
