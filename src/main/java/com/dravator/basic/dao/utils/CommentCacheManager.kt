/*
 * Keeps a local map of comments the user has posted. The map is loaded once as JSON from shared
 * preferences when the object is first used, and written back in full after each new comment.
 * createComment builds a CommentBean from the send params and the current user, stores it and
 * returns it to the caller.
 */
package com.dravator.basic.dao.utils

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.common.utils.Utils
import com.dravator.basic.dao.appConfig.UserCache
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.CommentBean

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CommentCacheManager {
    lateinit var commentMap: HashMap<String, CommentBean>

    /**
     * Missing, empty or unreadable stored text starts an empty map. Otherwise Gson rebuilds the map
     * through a TypeToken, so the values come back as CommentBean.
     */
    init {
        val content = SPUtils.getString(Utils.getContext(), "USER_COMMENT_MAP")
        if (TextUtils.isEmpty(content)) {
            commentMap = HashMap()
        } else {
            try {
                val type = object : TypeToken<HashMap<String, CommentBean>>() {}.type

                commentMap = Gson().fromJson(content, type)
            } catch (e: Exception) {
                e.printStackTrace()
                commentMap = HashMap()
            }

        }

    }

    @JvmStatic
    fun createComment(commentId: String, params: AddCommentParams): CommentBean {
        val userInfo = UserCache.getInstance().userInfo
        val comment = CommentBean()
        comment.id = commentId
        comment.txt = params.txt
        comment.username = userInfo.username
        comment.headImg = userInfo.headimg
        comment.contentId = params.contentId

        comment.firstCommentId = params.firstCommentId
        comment.replyId = params.replyId
        comment.replyUsername = params.replyName

        val date = Date(System.currentTimeMillis())
        // createTime uses yyyy-MM-dd HH:mm:ss in the device time zone, and it stays null if
        // formatting throws.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        var formatDate: String? = null
        try {
            formatDate = simpleDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        comment.createTime = formatDate


        // The key joins user id, content id and comment id with underscores, for example u1_c9_m3,
        // so the same comment id under another user or content is a separate entry. The whole map
        // is serialized and saved again on every call.
        val key = UserCache.getInstance().userId + "_" + comment.contentId + "_" + commentId
        commentMap[key] = comment
        SPUtils.putString(Utils.getContext(), "USER_COMMENT_MAP", Gson().toJson(commentMap))


        return comment
    }


}
