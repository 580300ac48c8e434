/*
 * Checks that the comment cache builds new comments from request params and the signed-in user,
 * saves them to shared preferences and reads them back on a later load. Each load goes through
 * FreshCache, which defines the cache class anew so that its singleton runs its first-load code
 * again against whatever is stored. signIn runs first, because the created comment takes its
 * author fields from the stored user info.
 */
package com.dravator.basic.dao.utils

import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.common.utils.Utils
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.CommentBean
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommentCacheManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        Utils.init(app)
        com.blankj.utilcode.util.Utils.init(app)
        // commit() writes synchronously, so the user id and user info are in place before any
        // cache class is loaded.
        app.getSharedPreferences("user_cache", 0).edit().putString("user_id", "u7")
            .putString("user_info", """{"username":"Li","headimg":"h.png"}""").commit()
    }

    /** The cache object as a first use in a new process loads it: its class defined afresh. */
    private class FreshCache {
        private val type: Class<*>
        init {
            val name = CommentCacheManager::class.java.name
            val parent = CommentCacheManager::class.java.classLoader!!
            // Classes whose names start with the cache's own name, nested ones included, are
            // defined by this loader from the parent's class files. Every other class comes from
            // the parent, so CommentBean and AddCommentParams stay the same types and the casts
            // below hold.
            val loader = object : ClassLoader(parent) {
                override fun loadClass(className: String, resolve: Boolean): Class<*> {
                    if (!className.startsWith(name)) return super.loadClass(className, resolve)
                    // The lock and the findLoadedClass check keep a class from being defined twice
                    // by this loader, which defineClass would reject.
                    synchronized(getClassLoadingLock(className)) {
                        findLoadedClass(className)?.let { return it }
                        val bytes = parent.getResourceAsStream(className.replace('.', '/') + ".class")!!.readBytes()
                        return defineClass(className, bytes, 0, bytes.size)
                    }
                }
            }
            type = loader.loadClass(name)
        }

        /**
         * The map is read through the reloaded singleton's INSTANCE field by reflection, since
         * that class is not the one the test was compiled against.
         */
        @Suppress("UNCHECKED_CAST")
        val map: Map<String, CommentBean>
            get() = type.getMethod("getCommentMap").invoke(type.getField("INSTANCE").get(null)) as Map<String, CommentBean>

        /**
         * createComment is reached as a static method, invoked with a null receiver.
         */
        fun create(id: String, params: AddCommentParams) =
            type.getMethod("createComment", String::class.java, AddCommentParams::class.java).invoke(null, id, params) as CommentBean
    }

    @Test
    fun postedCommentsAreBuiltFromParamsAndUserAndKeptAcrossLoads() {
        val old = CommentBean().apply { id = "c0"; txt = "old" }
        // The stored map's keys join the user id, content id and comment id with underscores.
        SPUtils.putString(app, "USER_COMMENT_MAP", Gson().toJson(mapOf("u7_n1_c0" to old)))
        val cache = FreshCache()
        assertEquals("old", cache.map["u7_n1_c0"]!!.txt)

        val params = AddCommentParams().apply {
            txt = "hi"; contentId = "n1"; firstCommentId = "c0"; replyId = "c0"; replyName = "Wang"
        }
        val comment = cache.create("c1", params)
        assertEquals("c1", comment.id)
        assertEquals("hi", comment.txt)
        // The author name and avatar come from the stored user info, and the reply name comes from
        // the params' replyName.
        assertEquals("Li", comment.username)
        assertEquals("h.png", comment.headImg)
        assertEquals("Wang", comment.replyUsername)
        assertTrue(comment.createTime!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))

        // A second fresh load sees both the seeded comment and the new one, so creating a comment
        // saved the whole map.
        val reloaded = FreshCache().map
        assertEquals(setOf("u7_n1_c0", "u7_n1_c1"), reloaded.keys)
        assertEquals("hi", reloaded["u7_n1_c1"]!!.txt)
    }

    @Test
    fun unreadableStoredCommentsStartAnEmptyCache() {
        SPUtils.putString(app, "USER_COMMENT_MAP", "{not json")
        // Stored text that is not JSON leaves an empty map, and the next create overwrites it with
        // a map holding only u7_n2_c2.
        val cache = FreshCache()
        assertEquals(0, cache.map.size)
        cache.create("c2", AddCommentParams().apply { txt = "again"; contentId = "n2" })
        assertEquals(setOf("u7_n2_c2"), FreshCache().map.keys)
    }
}
