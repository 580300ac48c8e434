package com.dravator.basic.dao.utils

import android.os.Looper
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.dao.ACache
import com.dravator.basic.dao.appConfig.UserCache
import com.dravator.basic.dao.manager.LocalDataManager
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.alireview.AliTokenResponse
import com.dravator.basic.dao.model.response.integral.IntegralTaskData
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.news.AddIntegralResponse
import com.dravator.basic.dao.model.response.news.ArticleBean
import com.dravator.basic.dao.model.response.news.ContentPicLinkResult
import com.dravator.basic.dao.model.response.news.LiveNewBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult
import com.dravator.basic.dao.model.response.user.MobileMediaTokenResponse
import com.dravator.basic.dao.presenter.news.NewsCallbackAdapter
import com.dravator.basic.dao.services.UserService
import com.dravator.basic.news.fragment.FirstNewsFragment
import com.google.gson.JsonObject
import io.reactivex.Observable
import net.dravator.miniprogram.NetworkClients
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url
import zlc.season.rxdownload4.downloader.Dispatcher
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

/** The network layer's jobs against the back-end replacement on loopback. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A path relative to the working directory; withDataFileMissing renames files inside it so the
     * server lacks them.
     */
    private val dataDir = File("stubs/backend/data")

    interface Documents {
        // Fetches any URL, relative or absolute, as a raw body.
        @GET
        fun get(@Url url: String): Call<ResponseBody>
    }

    /**
     * Started before every test.
     */
    @Before
    fun start() = BackendServer.start()

    /** Runs the main looper until [done] holds (requests answer on other threads). */
    private fun await(done: () -> Boolean) {
        // Callbacks are posted to the main looper, so each pass flushes it; the 10 ms sleep gives
        // the network threads time to answer.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The rename must succeed, or the block would run with the file still present. The finally
     * puts the file back even when the block throws or an assertion fails.
     */
    private fun <T> withDataFileMissing(path: String, block: () -> T): T {
        val file = File(dataDir, path)
        val moved = File(dataDir, "$path.away")
        assertTrue(file.renameTo(moved))
        try {
            return block()
        } finally {
            moved.renameTo(file)
        }
    }

    @Test
    fun siteConfigIsLoadedParsedAndCached() {
        var result: RequestSiteInfoResult? = null
        // The callback returns null because its type expects a return value.
        SiteUtil.loadSiteInfo(app) { result = it as RequestSiteInfoResult; null }
        await { result != null }
        val site = result!!
        assertEquals("fc86237fb0064383829c1b4c4274efdd", site.id)
        val cache = LocalDataManager(app).aCache
        // The raw JSON is cached under SiteString- plus the site id, and the parsed object under
        // Site- plus the id.
        assertTrue(cache.getAsString("SiteString-fc86237fb0064383829c1b4c4274efdd")!!.contains("\"name\":\"News\""))
        assertEquals(site.id, (cache.getAsObject(RequestSiteInfoResult::class.java, "Site-${site.id}") as RequestSiteInfoResult).id)

        // A failed response gives an empty result, not an error.
        val missing = Retrofit.Builder().baseUrl("http://127.0.0.1:18080/")
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().url("http://127.0.0.1:18080/missing.sitejson").build())
            }.build())
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build()
        // The interceptor sends every request to missing.sitejson, which the server lacks, and
        // fetchSiteInfo then emits an empty RequestSiteInfoResult with no id.
        // RxJava2CallAdapterFactory is added because the result is read as an Observable.
        val empty = SiteUtil.fetchSiteInfo(app, missing).blockingFirst() as RequestSiteInfoResult
        assertNull(empty.id)
    }

    @Test
    fun cacheTotalsFollowItsFilesAndAFullCacheMakesRoom() {
        val dir = File(app.cacheDir, "totals").apply { mkdirs() }
        // A file stored later than everything below, so the scan's count shows it has ended.
        File(dir, "kept").apply { writeText("0123456789"); setLastModified(System.currentTimeMillis() + 3_600_000) }
        // ACache counts the files already in its directory in the background, so the loop waits up
        // to 5 s for that count to reach 1.
        val cache = ACache(dir)
        val end = System.currentTimeMillis() + 5_000
        while (cache.manager.fileCount.get() != 1 && System.currentTimeMillis() < end) Thread.sleep(10)
        // Writing the same key twice counts as one file: the 10 bytes kept plus 5 for k give 15
        // bytes in two files, not 20 bytes in three.
        cache.putString("k", "12345")
        cache.putString("k", "abcde")
        assertEquals(15L, cache.manager.totalSize.get())
        assertEquals(2, cache.manager.fileCount.get())
        // Removing k takes its 5 bytes and one file off the totals.
        cache.remove("k")
        assertEquals(10L, cache.manager.totalSize.get())
        assertEquals(1, cache.manager.fileCount.get())

        // A missing key read first, then two values that together pass the size limit.
        assertNull(cache.getAsString("missing"))
        // The short sleeps give the reads and writes distinct timestamps.
        Thread.sleep(5)
        val half = "x".repeat(26_000_000)
        cache.putString("a", half)
        Thread.sleep(5)
        // The second write runs on a daemon thread with a 20 s join, so a write that blocked would
        // fail the test instead of hanging it.
        val put = thread(isDaemon = true) { cache.putString("b", half) }
        put.join(20_000)
        assertFalse(put.isAlive)
        // The two 26,000,000-byte values together pass the limit, so a is dropped. kept, dated an
        // hour ahead, stays, which leaves 26,000,000 plus 10 bytes.
        assertNull(cache.getAsString("a"))
        assertEquals(26_000_010L, cache.manager.totalSize.get())
        dir.deleteRecursively()
    }

    @Test
    fun siteRedirectRewritesTheFixedPrefix() {
        // The factory is built by reflection around a plain OkHttpClient.
        val proxy = Class.forName("com.dravator.basic.common.http.jx.JXSiteRedirectCallFactory")
            .getConstructor(okhttp3.Call.Factory::class.java).apply { isAccessible = true }.newInstance(OkHttpClient()) as okhttp3.Call.Factory
        // The BaseUrl header carries the prefix that replaces the request's scheme and host.
        val request = Request.Builder().url("https://portal.example/json/config/site.sitejson")
            .header("BaseUrl", "http://127.0.0.1:18080/").build()
        proxy.newCall(request).execute().use {
            assertEquals(200, it.code)
            // The executed request went to the loopback address with the same path, and the header
            // was stripped before sending.
            assertEquals("http://127.0.0.1:18080/json/config/site.sitejson", it.request.url.toString())
            assertFalse(it.request.headers.names().contains("BaseUrl"))
        }
        val rewrite = proxy.javaClass.getMethod("rewriteUrl", String::class.java, Request::class.java).apply { isAccessible = true }
        // With an empty base, rewriteUrl returns the request's URL unchanged.
        assertEquals(request.url, rewrite.invoke(proxy, "", request) as HttpUrl)
    }

    @Test
    fun newsFetchesDeliverTheirItemOnTheMainThread() {
        // The fragment serves only as the host handed to the loaders and is never attached.
        val fragment = FirstNewsFragment()
        var headlines: NewsContentResult? = null
        var onMain = false
        // onMain is recorded inside the callback, so it reflects the thread that delivered the
        // result.
        NewsUtils.loadTodayHeadlines(fragment) { headlines = it as NewsContentResult; onMain = Looper.myLooper() == Looper.getMainLooper(); null }
        await { headlines != null }
        assertTrue(onMain)
        val items = headlines!!.list!!
        assertEquals(listOf("12", "34"), items.map { it.id })

        var praise: JsonObject? = null
        // Praise counts come back in the order the items were sent: 5 for id 12 and 2 for id 34.
        NewsUtils.loadPraiseCounts(fragment, ArrayList(items)) { praise = it as JsonObject; null }
        await { praise != null }
        assertEquals(listOf(5, 2), praise!!.getAsJsonArray("data").map { it.asJsonObject["praiseCount"].asInt })

        // The item is given a creation time before its labels are requested.
        val item = items[0].apply { articleBean = ArticleBean().apply { createtime = "2026-12-01 08:30:00" } }
        var labels: JsonObject? = null
        NewsUtils.loadNewsLabels(fragment, item) { labels = it as JsonObject; null }
        await { labels != null }
        assertEquals("[\"要闻\",\"城市\"]", labels!!["labels"].toString())

        // Builds a bean from content type, list pattern and an optional live state; with no state,
        // no live bean is attached.
        fun label(type: Int, pattern: Int, live: Int? = null) = NewsUtils.getNewsTypeLabel(NewsItemBean().apply {
            contentType = type; mListpattern = pattern; newLiveBean = live?.let { LiveNewBean().apply { liveState = it } }
        })
        // Type 2 with pattern 3 and type 5 with pattern 8 have labels, while type 4 with pattern 8
        // has none. Type 53 gives one label with live state 2 and another with no live bean.
        assertEquals("图集", label(2, 3))
        assertNull(label(4, 8))
        assertEquals("音频", label(5, 8))
        assertEquals("直播中", label(53, 1, 2))
        assertEquals("直播", label(53, 1))
    }

    @Test
    fun pointsTaskIsOfferedOnlyWhenDue() {
        val answers = mutableListOf<IntegralTaskData?>()
        // With no token stored, the callback gets null at once, without a request.
        IntegralUtil.awardIntegral(app, "c1", "read") { answers += it; null }
        assertEquals(listOf<IntegralTaskData?>(null), answers)  // logged out

        // Stores a token and a user id in the user prefs, so the following calls count as signed
        // in.
        com.blankj.utilcode.util.Utils.getApp().getSharedPreferences(UserCache.PREFS, 0).edit().putString(UserCache.KEY_TOKEN, "tk")
            .putString(UserCache.KEY_USER_ID, "u9").commit()
        answers.clear()
        IntegralUtil.awardIntegral(app, "c1", "read") { answers += it; null }  // no stored record: fetched
        await { answers.isNotEmpty() }
        assertEquals("read", answers.single()!!.code)

        val cache = LocalDataManager(com.dravator.basic.common.utils.Utils.getContext()).aCache
        // Power 0 under AddIntegral-share makes the share task give null. Read has power 1, but a
        // record keyed by today's yyyyMMdd date plus channel, code and user id (the date followed
        // by c1readu9) marks it done today.
        cache.putObject(AddIntegralResponse().apply { time = DateUtils.getCurrentTime(); power = 0 }, "AddIntegral-share")
        cache.putObject(AddIntegralResponse().apply { time = DateUtils.getCurrentTime(); power = 1 }, "AddIntegral-read")
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        cache.putObject(AddIntegralResponse().apply { power = 1 }, today + "c1readu9")
        answers.clear()
        // Both answers arrive without await, so neither call reaches the server.
        IntegralUtil.awardIntegral(app, "c1", "share") { answers += it; null }  // power 0
        IntegralUtil.awardIntegral(app, "c1", "read") { answers += it; null }   // today's channel record
        assertEquals(listOf<IntegralTaskData?>(null, null), answers)

        answers.clear()
        // Only the channel differs from the stored record, so the task for c2 is fetched again.
        IntegralUtil.awardIntegral(app, "c2", "read") { answers += it; null }  // no record for c2: fetched
        await { answers.isNotEmpty() }
        assertEquals("read", answers.single()!!.code)

        answers.clear()
        // With rule.json renamed away, fetchIntegralTask hands null to the callback instead of
        // failing.
        withDataFileMissing("json/integral/rule.json") {
            IntegralUtil.fetchIntegralTask(app, "read") { answers += it; null }
            await { answers.isNotEmpty() }
        }
        assertEquals(listOf<IntegralTaskData?>(null), answers)
    }

    private class Answer : VerifyListener {
        /**
         * Volatile because the listener is called on another thread while await polls these fields
         * on the test thread.
         */
        @Volatile var words: List<String>? = null
        @Volatile var error: String? = null
        override fun onSuccess(content: String, flaggedWords: List<String>) { words = flaggedWords }
        override fun onError(message: String) { error = message }
    }

    /**
     * Sends text, or an image address when image is set, and waits until either callback has
     * fired.
     */
    private fun scan(token: AliTokenResponse?, text: String?, image: Boolean = false): Answer {
        val answer = Answer()
        if (image) VerifyUtils.scanImage(token, text, answer) else VerifyUtils.scanText(token, text, answer)
        await { answer.words != null || answer.error != null }
        return answer
    }

    @Test
    fun contentScanIsSignedAndChecked() {
        // With no token passed in, a text holding a flagged word returns that word, a clean text
        // returns an empty list, and an empty text returns an error message.
        assertEquals(listOf("赌博"), scan(null, "这里有赌博广告").words)
        assertEquals(emptyList<String>(), scan(null, "今天天气很好").words)
        assertEquals("检测词为空", scan(null, "").error)

        // A real token is fetched from the server through UserService.
        val token = RetrofitManager.getInstance().retrofit.create(UserService::class.java)
            .getAliToken(BaseParam().mapNotNull).execute().body()!!
        assertEquals(emptyList<String>(), scan(token, "http://127.0.0.1:18080/obs/a.png", image = true).words)
        // Changing the secret makes the server's signature check fail, so the request is signed
        // with that secret; the error message ends with the server's code.
        token.credentials!!.accessKeySecret = "not-the-secret"
        assertEquals("检测失败：SignatureDoesNotMatch", scan(token, "今天天气很好").error)
    }

    @Test
    fun callbackAdapterKinds() {
        val media = MobileMediaTokenResponse().apply { userId = "u1"; token = "t1" }
        var points: JsonObject? = null
        (NewsCallbackAdapter(10).apply(media) as Observable<*>).subscribe { points = it as JsonObject }
        await { points != null }
        // Kind 10 returns an Observable of a points response. The second call reads one more point
        // than the first, so each call adds one point on the server.
        val first = points!!["data"].asJsonObject["points"].asInt
        points = null
        (NewsCallbackAdapter(10).apply(media) as Observable<*>).subscribe { points = it as JsonObject }
        await { points != null }
        assertEquals(first + 1, points!!["data"].asJsonObject["points"].asInt)

        fun link(id: String, enabled: Int, url: String?) = ContentPicLinkResult.PicLink().apply {
            this.id = id; linkEnabled = enabled; otherUrl = url; linkName = "n$id"
        }
        // Links are kept only when enabled and non-blank: p1's anchor markup is reduced to its
        // href with the surrounding spaces trimmed, p3 is disabled and p4 is blank.
        val links = ContentPicLinkResult().apply {
            isSuccess = true
            list = listOf(link("p1", 1, " <a href=\"https://shop.example/1\">买</a> "), link("p2", 1, "https://shop.example/2"),
                link("p3", 0, "https://shop.example/3"), link("p4", 1, "  "))
        }
        @Suppress("UNCHECKED_CAST")
        val map = NewsCallbackAdapter(14).apply(links) as Map<String, ShortVideoBindDataResult>
        assertEquals(mapOf("p1" to "https://shop.example/1", "p2" to "https://shop.example/2"), map.mapValues { it.value.link })
        val failed = ContentPicLinkResult().apply { status = 500 }
        // A response with status 500 makes kind 14 throw an IOException instead of returning a
        // map.
        assertTrue(runCatching { NewsCallbackAdapter(14).apply(failed) }.exceptionOrNull() is IOException)

        ShadowLog.clear()
        // Kind 17 writes the message at DEBUG under the tag Logger.
        NewsCallbackAdapter(17).log("--> POST /green/text/scan")
        assertEquals("--> POST /green/text/scan", ShadowLog.getLogsForTag("Logger").single { it.type == Log.DEBUG }.msg)

        // onCreateViewHolder throws, so the check passes only if the adapter's item count is read
        // and no view holder is made.
        val list = RecyclerView(app).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 3
                override fun onCreateViewHolder(p: android.view.ViewGroup, t: Int) = throw UnsupportedOperationException()
                override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) = Unit
            }
        }
        // With three items, position 1 keeps its divider and position 2, the last one, hides it.
        assertFalse(NewsCallbackAdapter(0).shouldHideDivider(1, list))
        assertTrue(NewsCallbackAdapter(0).shouldHideDivider(2, list))
    }

    @Test
    fun miniProgramClientsReachTheServer() {
        // The relative path resolves, so the client's base URL points at the loopback server.
        NetworkClients.getRetrofit().create(Documents::class.java).get("json/config/site.sitejson").execute().let {
            assertTrue(it.isSuccessful)
            it.body()!!.close()
        }
        // Both download objects are singletons, read from their INSTANCE fields by reflection.
        val request = Class.forName("net.dravator.miniprogram.HttpDownloadRequest").getField("INSTANCE")
            .get(null) as zlc.season.rxdownload4.request.Request
        val dispatcher = Class.forName("net.dravator.miniprogram.NormalDispatcher").getField("INSTANCE").get(null) as Dispatcher
        val file = File(app.cacheDir, "rule.json")
        val response = request.get("http://127.0.0.1:18080/json/integral/rule.json", mapOf("Accept" to "application/json")).blockingSingle()
        // download returns the number of bytes written, which equals the served file's length, and
        // the copy matches the file's text.
        assertEquals(File(dataDir, "json/integral/rule.json").length(), dispatcher.dispatch(response).download(response, file))
        assertEquals(File(dataDir, "json/integral/rule.json").readText(), file.readText())

        val missing = request.get("http://127.0.0.1:18080/json/none.json", emptyMap()).blockingSingle()
        // A missing file still yields a response carrying 404, not an error in the stream.
        assertEquals(404, missing.code())
    }
}
