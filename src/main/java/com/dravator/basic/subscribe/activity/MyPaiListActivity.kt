/*
 * The reader's "pai" videos of one media account; picking another account shows its videos.
 */
package com.dravator.basic.subscribe.activity

import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.dao.model.response.user.MediaIdListBean

class MyPaiListActivity : AppCompatActivity() {
    var media: MediaIdListBean? = null

    companion object {
        @JvmStatic
        fun onMediaSelected(activity: MyPaiListActivity, media: MediaIdListBean) {
            activity.media = media
            activity.title = media.name
        }
    }
}
