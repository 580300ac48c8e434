/*
 * The local news page. It asks for the location permission with an inform dialog; the answer
 * closes the dialog and, when granted, lets the page show the news of where the reader is.
 */
package com.dravator.basic.news.fragment

import androidx.fragment.app.Fragment
import com.dravator.zxing.view.PermissionApplyInformDialog
import com.tbruyelle.rxpermissions2.Permission

class LocalFragment : Fragment() {
    var locationGranted = false

    companion object {
        @JvmStatic
        fun onPermissionResult(fragment: LocalFragment, dialog: PermissionApplyInformDialog, permission: Permission) {
            dialog.dismiss()
            fragment.locationGranted = permission.granted
        }
    }
}
