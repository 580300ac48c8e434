/*
 * The share panel of a page; a tap on one of its entries closes the panel. share sends a page to
 * one platform through Umeng share: its link, with its title and description.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.app.Dialog
import com.dravator.basic.dao.model.others.ShareInfo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb

class ShareUtil private constructor() {
    var shareDialog: Dialog? = null

    fun handleItemChildClick() {
        shareDialog?.dismiss()
    }

    fun share(activity: Activity, info: ShareInfo, media: SHARE_MEDIA) {
        val web = UMWeb(info.linkUrl)
        web.setTitle(info.title)
        web.setDescription(info.description)
        ShareAction(activity).setPlatform(media).withMedia(web).share()
    }

    companion object {
        private val instance = ShareUtil()

        @JvmStatic
        fun getInstance(): ShareUtil = instance
    }
}
