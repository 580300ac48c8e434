/*
 * Checks this package's news list click listeners and deferred runnables. Each is built with a
 * holder, position, data and kind, fired, and then checked for the page it started or the state it
 * changed. Top-level helpers, also used by the other tests in this package, re-initialise ARouter
 * on the test application and assert the last started page with its extras. They also build news
 * item and comment fixtures whose ids feed predictable titles, pictures and media ids. Each test
 * runs routes(app) first, and because opened() consumes one started intent per call, launches are
 * checked in the order the taps made them.
 */
package com.dravator.basic.core.holder

import android.app.Application
import android.content.Intent
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.core.adapter.CommentCommonAdapter
import com.dravator.basic.core.adapter.NewsStyleCardMultiChannelIndicatorAdapter
import com.dravator.basic.dao.model.response.news.CommentBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import com.dravator.basic.core.widget.comment.ShrinkTimerTextView
import com.dravator.basic.core.widget.text.SpannableTextView
import com.dravator.basic.news.activity.CommentDetailActivity
import com.dravator.basic.news.activity.MediaHomeActivity
import com.dravator.basic.news.activity.NewsDetailActivity
import com.dravator.basic.news.activity.PhotoDetailActivity
import com.dravator.basic.news.adapter.LiveReportClickListener
import com.dravator.basic.news.adapter.PhotoClickListener
import com.dravator.basic.dao.model.response.live.LiveReportBean
import com.dravator.basic.main.launch.task.flows.ThirdPartySdkInitializer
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
import org.robolectric.util.ReflectionHelpers

/** ARouter started on the test's application as the app's launch chain starts it (ThirdPartySdkInitializer mode 3). */
fun routes(app: Application) {
    // ARouter skips initialisation once this static flag is set, and the flag persists across
    // tests in one JVM; clearing it lets the next line initialise routing again against this
    // test's application.
    ReflectionHelpers.setStaticField(ARouter::class.java, "hasInit", false)
    // The initialiser is constructed and then invoked at once.
    ThirdPartySdkInitializer(app, 3)()
}

/** The page the last tap started, with its extras. */
fun opened(app: Application, page: Class<*>, vararg extras: Pair<String, Any?>): Intent {
    // Takes one recorded start off Robolectric's list, so each started page is checked at most
    // once.
    val intent = shadowOf(app).nextStartedActivity
    // Fails with a NullPointerException if nothing was started or the intent has no explicit
    // component.
    assertEquals(page.name, intent.component!!.className)
    // Each key doubles as the assertion message; values compare with equals, so an Int extra
    // matches a boxed Int.
    for ((key, value) in extras) assertEquals(key, value, intent.extras!!.get(key))
    return intent
}

/**
 * Every derived field depends on the id: item("2", …) gets pictures 2-1.jpg and 2-2.jpg and media
 * id m2, which the tests below expect.
 */
fun item(id: String, type: Int) = NewsItemBean().apply {
    this.id = id
    title = "title $id"
    contentType = type
    picList = arrayListOf("$id-1.jpg", "$id-2.jpg")
    subscribeBean = SubscribeBean().apply { mediaId = "m$id"; name = "media $id" }
}

/**
 * Comment fixture whose id is checked after the comment passes through an intent.
 */
fun comment(id: String) = CommentBean().apply { this.id = id; username = "user $id"; txt = "text $id" }

@RunWith(RobolectricTestRunner::class)
class NewsListHoldersTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Each read makes a new TextView; tests that need one view across several taps store it first,
     * as follow and praise do.
     */
    private val view get() = TextView(app)

    @Before
    fun setUp() = routes(app)

    /**
     * Checks the detail page along with the item's id, content type and title extras.
     */
    private fun detail(bean: NewsItemBean) =
        opened(app, NewsDetailActivity::class.java, "contentId" to bean.id, "contentType" to bean.contentType, "title" to bean.title)

    private fun media(id: String?) = opened(app, MediaHomeActivity::class.java, "mediaId" to id)

    /**
     * Comment detail receives the comment in serialised form, so ids are compared, not instances.
     */
    private fun reply(bean: CommentBean, reply: Boolean) =
        assertEquals(bean.id, (opened(app, CommentDetailActivity::class.java, "reply" to reply).getSerializableExtra("comment") as CommentBean).id)

    @Test
    fun newsRowTapsOpenWhatTheRowIs() {
        val holder = XYBaseViewHolder(view)
        val article = item("1", NewsItemBean.TYPE_ARTICLE)
        val photos = item("2", NewsItemBean.TYPE_PHOTO)
        val live = item("3", NewsItemBean.TYPE_LIVE)
        val video = item("4", NewsItemBean.TYPE_VIDEO)
        val topic = item("5", NewsItemBean.TYPE_TOPIC)

        // Kind 0 opens the item's detail, kinds 1 and 3 open the item's media account, kind 2
        // opens its pictures, and kind 4 opens a video's detail.
        NewsFlashClickListener(holder, 0, article).onClick(view)
        detail(article)
        NewsFlashClickListener(holder, 1, article).onClick(view)
        media("m1")
        NewsFlashClickListener(holder, 2, photos).onClick(view)
        // picList becomes a JSON array string, and kind 2 opens at picture 0.
        opened(app, PhotoDetailActivity::class.java, "picString" to "[\"2-1.jpg\",\"2-2.jpg\"]", "photo_index" to 0)
        NewsFlashClickListener(holder, 3, live).onClick(view)
        media("m3")
        NewsFlashClickListener(holder, 4, video).onClick(view)
        detail(video)

        // Video listener kinds 0 and 1 open the bound bean's detail, and kind 2 opens its media
        // home.
        val videoHolder = NewsVideoHolder(view).apply { bean = video }
        NewsVideoClickListener(videoHolder, 0, 0).onClick(view)
        detail(video)
        NewsVideoClickListener(videoHolder, 0, 1).onClick(view)
        detail(video)
        NewsVideoClickListener(videoHolder, 0, 2).onClick(view)
        media("m4")

        val newsHolder = NewsViewHolder(view).apply { newsList += listOf(article, topic) }
        // The first number picks the item from newsList, so position 1 is the topic; the last
        // number picks detail or media.
        NewsViewClickListener(newsHolder, holder, 1, 0).onClick(view)
        detail(topic)
        NewsViewClickListener(newsHolder, holder, 1, 1).onClick(view)
        media("m5")

        // Layout id 0 is never inflated; the adapter serves only as a data source.
        val topics = object : BaseQuickAdapter<NewsItemBean, BaseViewHolder>(0, mutableListOf(article, live)) {
            override fun convert(holder: BaseViewHolder, item: NewsItemBean) {}
        }
        // Position 1 of the adapter's data is the live item, so its detail page opens.
        TopicStyleItemClickListener(holder, StyleCardBean()).onItemClick(topics, view, 1)
        detail(live)
    }

    @Test
    fun mediaTapsOpenTheAccountOrFollowIt() {
        val holder = XYBaseViewHolder(view)
        val bean = MediaBean().apply { mediaId = "42"; name = "Daily" }
        // Kinds 0, 2 and 3 open the media home page with the bean's id and name.
        for (kind in listOf(0, 2, 3)) {
            MediaBeanClickListener(holder, bean, kind).onClick(view)
            opened(app, MediaHomeActivity::class.java, "mediaId" to "42", "name" to "Daily")
        }
        // One view is kept across both follow taps so its selected state can be seen toggling.
        val follow = view
        // Kind 1 toggles follow on the bean and selection on the tapped view, and starts no page.
        MediaBeanClickListener(holder, bean, 1).onClick(follow)
        assertTrue(bean.isFollow && follow.isSelected)
        MediaBeanClickListener(holder, bean, 1).onClick(follow)
        assertFalse(bean.isFollow || follow.isSelected)
        // The loop's intents were all consumed, so null here means the follow taps started
        // nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun photoAndLiveTapsOpenTheirPageThenClickTheRowRoot() {
        // The row holds a child with the news module's root id; its click count shows the listener
        // also clicks that child.
        val row = FrameLayout(app)
        val root = View(app).apply { id = com.dravator.basic.news.R.id.root }
        row.addView(root)
        var rootClicks = 0
        root.setOnClickListener { rootClicks++ }
        val holder = BaseViewHolder(row)

        // With three pictures, position 3 opens the photo page at index 2.
        PhotoClickListener(arrayListOf("a.jpg", "b.jpg", "c.jpg"), holder, 3).onClick(view)
        opened(app, PhotoDetailActivity::class.java, "picString" to "[\"a.jpg\",\"b.jpg\",\"c.jpg\"]", "photo_index" to 2)
        assertEquals(1, rootClicks)

        // A live report opens the news detail page as live content, using liveId as the content
        // id.
        LiveReportClickListener(LiveReportBean().apply { liveId = "L7"; title = "Flood" }, holder, 0).onClick(view)
        opened(app, NewsDetailActivity::class.java, "contentId" to "L7", "contentType" to NewsItemBean.TYPE_LIVE, "title" to "Flood")
        assertEquals(2, rootClicks)
    }

    @Test
    fun commentTapsReplyOpenOrPraise() {
        val first = comment("c0")
        val second = comment("c1")
        val holder = NewsCommentHolder(view).apply { comments += listOf(first, second) }
        // Position 1 picks the second comment; kind 0 opens it as a reply and kind 1 opens it
        // without reply.
        NewsCommentClickListener(holder, 1, 0).onClick(view)
        reply(second, true)
        NewsCommentClickListener(holder, 1, 1).onClick(view)
        reply(second, false)
        val praise = view
        // Two praise taps on the same view end praised with a count of 1, so a second tap does not
        // undo the first.
        NewsCommentClickListener(holder, 0, 2).onClick(praise)
        NewsCommentClickListener(holder, 0, 2).onClick(praise)
        assertTrue(first.isPraise && praise.isSelected)
        assertEquals("1", praise.text.toString())
        assertEquals(1, first.praiseCount)

        val detail = NewsCommentDetailHolder(view).apply { comments += second }
        // Detail holder kinds 0 and 1 mirror the comment holder's, and kind 5 praises the comment.
        NewsCommentDetailClickListener(detail, 0, 0).onClick(view)
        reply(second, true)
        NewsCommentDetailClickListener(detail, 0, 1).onClick(view)
        reply(second, false)
        NewsCommentDetailClickListener(detail, 0, 5).onClick(view)
        assertTrue(second.isPraise)

        val media = MNewsCommentResponse().apply { id = "m0" }
        // Pop listeners take the comment directly as data; kind 0 opens it for reply.
        NewsCommentPopClickListener(NewsCommentPopHolder(view), 0, first, 0).onClick(view)
        reply(first, true)
        NewsMCommentPopClickListener(NewsMCommentPopHolder(view), 0, media, 0).onClick(view)
        reply(media, true)
        // Kind 1 on a media comment praises it, leaving praiseCount at 1.
        NewsMCommentPopClickListener(NewsMCommentPopHolder(view), 0, media, 1).onClick(view)
        assertEquals(1, media.praiseCount)

        // A mixed adapter holding a plain comment and a media comment, used as the target for
        // kinds 2 and 3.
        val replies = CommentCommonAdapter(mutableListOf<BaseResponse>(first, media))
        // Kinds 0 to 3 each open the comment passed as data for reply, whether the target is a
        // child holder or the adapter.
        MultiActionClickListener(MNewsCommentChildHolder(view), 0, media, 0).onClick(view)
        reply(media, true)
        MultiActionClickListener(NewsCommentChildHolder(view), 0, first, 1).onClick(view)
        reply(first, true)
        MultiActionClickListener(replies, 0, first, 2).onClick(view)
        reply(first, true)
        MultiActionClickListener(replies, 1, media, 3).onClick(view)
        reply(media, true)
    }

    @Test
    fun postedTasksPutTextInPlaceOnlyWhileTheRowHoldsIt() {
        val text = ShrinkTimerTextView(app)
        val replies = CommentCommonAdapter(mutableListOf<BaseResponse>(comment("r0"), MNewsCommentResponse().apply { txt = "ok" }))
        // After the text view come the item, commenter, reply target, adapter and two positions;
        // the text is written only when the adapter still holds that item there.
        DeferredHolderRunnable(NewsCommentPopChildHolder(view), text, replies.data[0], "Ann", "Bob", replies, 0, 0).run()
        // A non-empty target gives the commenter, the reply marker and the target, then the text
        // after a full-width colon.
        assertEquals("Ann 回复 Bob：text r0", text.text.toString())
        DeferredHolderRunnable(NewsMCommentPopChildHolder(view), text, replies.data[1], "Cy", "", replies, 1, 1).run()
        // An empty target drops the reply part, giving the commenter, a colon, then the text.
        assertEquals("Cy：ok", text.text.toString())
        // This item is not the adapter's item at position 0, so the earlier text stays.
        DeferredHolderRunnable(NewsCommentPopChildHolder(view), text, comment("gone"), "Dee", "", replies, 0, 0).run()
        assertEquals("Cy：ok", text.text.toString())

        val holder = XYBaseViewHolder(view)
        val title = SpannableTextView(app)
        val shown = item("1", NewsItemBean.TYPE_ARTICLE)
        // This argument order sets the title for the given item.
        SpannedTextRunnable(shown, holder, title, SpannableString("first")).run()
        assertEquals("first", title.text.toString())
        // The other argument order checks the item first; item 2 differs from the one set above,
        // so the text stays.
        SpannedTextRunnable(title, item("2", NewsItemBean.TYPE_ARTICLE), SpannableString("other row"), holder).run()
        assertEquals("first", title.text.toString())
        // The same item as the first call, so the text is replaced.
        SpannedTextRunnable(title, shown, SpannableString("updated"), holder).run()
        assertEquals("updated", title.text.toString())
    }

    @Test
    fun multiChannelTapsMoveThePagerAndTheTabsFollow() {
        // A three-page pager with empty pages; only its current item is read.
        val pager = ViewPager2(app)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(app)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        val tabs = NewsStyleCardMultiChannelIndicatorAdapter(mutableListOf("A", "B", "C"))
        // Child-click kinds 0 and 1 both move the pager and the tab selection together to the
        // tapped position.
        MultiChannelChildClickListener(pager, tabs, app, 0).onItemChildClick(tabs, view, 2)
        assertEquals(2, pager.currentItem)
        assertEquals(2, tabs.selectedPosition)
        MultiChannelChildClickListener(pager, tabs, app, 1).onItemChildClick(tabs, view, 1)
        assertEquals(1, pager.currentItem)
        assertEquals(1, tabs.selectedPosition)

        // An item click moves the pager; the indicator runnable then brings the tab selection to
        // the pager's current item.
        MultiChannelItemClickListener(pager, app, 0).onItemClick(tabs, view, 0)
        assertEquals(0, pager.currentItem)
        MultiChannelIndicatorRunnable(pager, tabs, 0).run()
        assertEquals(0, tabs.selectedPosition)
        // Kind 1 gives the same result: the pager moves to 2, then the tabs reach 2 once the
        // runnable runs.
        MultiChannelItemClickListener(pager, app, 1).onItemClick(tabs, view, 2)
        MultiChannelIndicatorRunnable(pager, tabs, 1).run()
        assertEquals(2, tabs.selectedPosition)
    }
}
