/*
 * Stand-in for UpdateAppManager (com.github.WVector:AppUpdate): the update dialog's listener
 * type, told when the user cancels the update offer.
 */
package com.vector.update_app.listener;

import com.vector.update_app.UpdateAppBean;

public interface IUpdateDialogFragmentListener {
    void onUpdateNotifyDialogCancel(UpdateAppBean updateApp);
}
