/*
 * Drives MultiActionClickListener directly with a target, position, data object and integer kind,
 * then checks the page it opens or the state it flips. It also covers the EPG fragment's date and
 * program adapters, an OverflowLinearLayout's popup menu, and row binding in several list
 * adapters. Every test runs under Robolectric, and setUp re-initialises ARouter through
 * routes(app). Page launches are read back with opened(), which consumes Robolectric's record of
 * started intents. Views used only as click sources are fresh TextViews from the view getter,
 * while adapters are attached to a RecyclerView and measured and laid out so their rows are bound.
 */
package com.dravator.basic.core.holder

import android.app.Application
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dravator.basic.core.R
import com.dravator.basic.core.adapter.BaseVBQuickAdapter
import com.dravator.basic.core.adapter.CityPostImageListAdapter
import com.dravator.basic.core.adapter.NewsBankWealthAdapter
import com.dravator.basic.core.adapter.VBViewHolder
import com.dravator.basic.core.widget.media.XYRecordPlayer
import com.dravator.basic.core.widget.rich.RichTextView
import com.dravator.basic.dao.model.response.city.PostFileBean
import com.dravator.basic.dao.model.response.news.CommentBean
import com.dravator.basic.dao.model.response.news.NewsBankWealthBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.rtf.EPGBean
import com.dravator.basic.dao.model.response.user.CollectionMediaBean
import com.dravator.basic.dao.model.response.user.MediaIdListBean
import com.dravator.basic.dao.utils.FontManager
import com.dravator.basic.main.databinding.LayoutChannelVideoItemBinding
import com.dravator.basic.main.fragment.MainJXXWFragment
import com.dravator.basic.me.holder.AnswerHolder
import com.dravator.basic.me.holder.CollectionMediaHolder
import com.dravator.basic.me.holder.MediaCommentHolder
import com.dravator.basic.me.holder.MediaReceivedCommentHolder
import com.dravator.basic.me.holder.NewsReceivedCommentHolder
import com.dravator.basic.news.activity.CommentDetailActivity
import com.dravator.basic.news.activity.MediaHomeActivity
import com.dravator.basic.news.activity.NewsDetailActivity
import com.dravator.basic.news.activity.PhotoDetailActivity
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity
import com.dravator.basic.rft.fragment.EPGFragment
import com.dravator.basic.subscribe.adapter.MediaChooseAdapter
import com.dravator.basic.subscribe.holder.QuestionDetailOnePicHolder
import com.dravator.basic.subscribe.holder.QuestionDetailThreePicHolder
import com.dravator.basic.subscribe.holder.QuestionDetailTwoPicHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.overflow.OverflowLinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Looks up a child by id and fails with a NullPointerException when the row lacks it, so a missing
 * view fails at the lookup rather than at a later assertion.
 */
private fun <T : View> View.at(id: Int): T = findViewById<T>(id)!!

@RunWith(RobolectricTestRunner::class)
class MultiActionAndAdaptersTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored view: each read builds a new TextView, so every click gets its own
     * source view with no selection state carried over.
     */
    private val view get() = TextView(app)

    @Before
    fun setUp() = routes(app)

    /**
     * Builds a one-shot listener and fires it at once; the kind argument alone decides which
     * branch handles the target and data.
     */
    private fun click(target: Any, position: Int, data: Any?, kind: Int) =
        MultiActionClickListener(target, position, data, kind).onClick(view)

    private fun <F : Fragment> shown(fragment: F): F {
        // setup() takes the activity through create, start and resume, giving the fragment a live
        // host.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so it has its activity and views before
        // the caller uses it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun appKindsCallTheirHandlers() {
        // item() gives id 9 the media id m9 and pictures 9-1.jpg and 9-2.jpg; only its id and type
        // are checked here.
        val news = item("9", NewsItemBean.TYPE_VIDEO)
        // Kind 4: the holder's list supplies the item at position 0, and the opened detail page
        // carries that item's id and type.
        click(NewsRecommendFlashStyle4Holder(view).apply { newsList += news }, 0, XYBaseViewHolder(view), 4)
        opened(app, NewsDetailActivity::class.java, "contentId" to "9", "contentType" to NewsItemBean.TYPE_VIDEO)
        // Kind 5 takes the item from the result's list by position, so position 1 must open b, not
        // a; the fragment passed as data is attached first through shown().
        click(NewsContentResult().apply { list = listOf(item("a", 1), item("b", 1)) }, 1, shown(MainJXXWFragment()), 5)
        opened(app, NewsDetailActivity::class.java, "contentId" to "b")

        // The shadow player only prepares data sources it has media info for; this registers the
        // URL used by the players below, with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val holders = mapOf(6 to AnswerHolder(view), 12 to QuestionDetailOnePicHolder(view), 14 to QuestionDetailThreePicHolder(view), 16 to QuestionDetailTwoPicHolder(view))
        // Kinds 6, 12, 14 and 16 share one rule: the first click starts the player and selects it,
        // and the second stops and deselects it.
        for ((kind, holder) in holders) {
            // A new player per kind, so each pass starts from a stopped, unselected state.
            val player = XYRecordPlayer(app).apply { audioUrl = "http://127.0.0.1/a.mp3" }
            click(holder, 0, player, kind)
            assertTrue(player.isPlaying && player.isSelected)
            click(holder, 0, player, kind)
            assertFalse(player.isPlaying || player.isSelected)
        }

        // Kind 7 opens the media home page with the bean's id and name.
        click(CollectionMediaHolder(view), 0, CollectionMediaBean().apply { mediaId = "cm"; name = "Kept" }, 7)
        opened(app, MediaHomeActivity::class.java, "mediaId" to "cm", "name" to "Kept")
        val mine = comment("mine")
        // Kinds 8, 9 and 10 all open comment detail for the holder's comment at position 0; only
        // kind 8 opens it with reply false.
        click(MediaCommentHolder(view).apply { comments += mine }, 0, XYBaseViewHolder(view), 8)
        opened(app, CommentDetailActivity::class.java, "reply" to false)
        click(MediaReceivedCommentHolder(view).apply { comments += mine }, 0, XYBaseViewHolder(view), 9)
        opened(app, CommentDetailActivity::class.java, "reply" to true)
        click(NewsReceivedCommentHolder(view).apply { comments += mine }, 0, XYBaseViewHolder(view), 10)
        // The comment travels as a Serializable extra, so its id is compared rather than the
        // instance.
        assertEquals("mine", (opened(app, CommentDetailActivity::class.java, "reply" to true).getSerializableExtra("comment") as CommentBean).id)

        val chooser = MediaChooseAdapter(mutableListOf(MediaIdListBean().apply { name = "Daily"; mediaId = "d1" }))
        // This first kind 11 click happens before any listener is set, and it must neither throw
        // nor record anything.
        click(chooser, 3, chooser.data[0], 11)
        val chosen = mutableListOf<String>()
        chooser.onItemClickListener = MediaChooseAdapter.OnItemClickListener { name, id, position -> chosen += "$name $id $position" }
        click(chooser, 3, chooser.data[0], 11)
        // The callback gets the bean's name and id with the clicked position 3, not the item's
        // index 0 in the adapter.
        assertEquals(listOf("Daily d1 3"), chosen)

        // Kinds 13 and 15 take a list of picture paths as data and open the photo page on it.
        for ((kind, holder) in mapOf(13 to QuestionDetailThreePicHolder(view), 15 to QuestionDetailTwoPicHolder(view))) {
            click(holder, 1, listOf("p.jpg", "q.jpg"), kind)
            // The list arrives as a JSON array string, and the photo index equals the clicked
            // position 1.
            opened(app, PhotoDetailActivity::class.java, "picString" to "[\"p.jpg\",\"q.jpg\"]", "photo_index" to 1)
        }
    }

    @Test
    fun programGuideTapsChangeTheSelectionOnce() {
        // The fragment is attached first so its adapters exist; the test then fills them by hand
        // instead of loading a schedule.
        val guide = shown(EPGFragment())
        val morning = EPGBean().apply { id = "A"; title = "Morning"; url = "http://127.0.0.1/a.m3u8" }
        val noon = EPGBean().apply { id = "B"; title = "Noon"; url = "http://127.0.0.1/b.m3u8" }
        // Programs are keyed by the date string; 11-30 has no entry, so selecting it must leave
        // the program list empty.
        guide.programsByDate["12-01"] = listOf(morning, noon)
        guide.dateAdapter.dates += listOf("11-30", "12-01")
        val days = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); adapter = guide.dateAdapter }
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); adapter = guide.programAdapter }
        // Measures and lays out on every call so rows reflect the latest adapter contents; a raw
        // 1000 reads as an unspecified spec of size 1000, and layout then fixes a 1000 by 1000
        // box.
        fun row(recycler: RecyclerView, position: Int): View {
            recycler.measure(1000, 1000); recycler.layout(0, 0, 1000, 1000)
            return recycler.findViewHolderForAdapterPosition(position)!!.itemView
        }

        // Tapping a date moves the date selection and reloads the program adapter from
        // programsByDate for that date.
        row(days, 0).performClick()
        assertEquals(0, guide.dateAdapter.selectedPosition)
        assertEquals(0, guide.programAdapter.itemCount)
        row(days, 1).performClick()
        assertEquals(1, guide.dateAdapter.selectedPosition)
        assertEquals(listOf(morning, noon), guide.programAdapter.programs)

        // Tapping a program selects it and opens the radio detail page with that program's title
        // and URL.
        row(list, 1).performClick()
        assertEquals(noon, guide.programAdapter.selectedProgram)
        opened(app, RtfRadioVodDetailActivity::class.java, "title" to "Noon", "url" to "http://127.0.0.1/b.m3u8")
        // A second tap on the already selected program starts no page.
        row(list, 1).performClick()
        assertNull(shadowOf(app).nextStartedActivity)

        // With the callback cleared, a tap on another program no longer changes the selection, so
        // noon stays selected.
        guide.programAdapter.callback = null
        row(list, 0).performClick()
        assertEquals(noon, guide.programAdapter.selectedProgram)
    }

    @Test
    fun otherKindsFillAndShowTheOverflowMenu() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val themed = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_Material3_Light)
        // Built on a Material3 themed context because MaterialButton requires a Material theme.
        val bar = OverflowLinearLayout(themed)
        var taps = 0
        // Bold is checkable and checked, and Italic is disabled, so the menu copy of each can be
        // checked for both states.
        val bold = MaterialButton(themed).apply { text = "Bold"; isCheckable = true; isChecked = true; setOnClickListener { taps++ } }
        val italic = MaterialButton(themed).apply { text = "Italic"; isEnabled = false }
        bar.addView(bold, OverflowLinearLayout.LayoutParams(400, 100))
        bar.addView(italic, OverflowLinearLayout.LayoutParams(400, 100))
        activity.setContentView(bar, ViewGroup.LayoutParams(500, 100))
        // Two 400-wide buttons in an exactly 500-wide bar total 800, so they cannot both fit and
        // the bar reports overflow.
        bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        assertTrue(bar.isOverflowed)

        val popup = PopupMenu(themed, bar)
        // A leftover entry: the assertion below expects exactly the overflowed buttons' titles, so
        // the listener must clear the menu before filling it.
        popup.menu.add("stale")
        // Kind 99 reaches the overflow branch: the popup passed as data is filled from the bar's
        // overflowed views.
        MultiActionClickListener(bar, 8, popup, 99).onClick(bar)
        // Read after the click, so the expected list is the bar's own overflowed views at that
        // moment.
        val overflowed = bar.overflowedViews.toList()
        assertTrue(overflowed.isNotEmpty())
        // Menu items must follow the overflowed views in order, one title per button text.
        assertEquals(overflowed.map { (it as MaterialButton).text.toString() }, (0 until popup.menu.size()).map { popup.menu.getItem(it).title.toString() })
        for (i in overflowed.indices) {
            assertEquals(overflowed[i].isEnabled, popup.menu.getItem(i).isEnabled)
            assertEquals((overflowed[i] as MaterialButton).isChecked, popup.menu.getItem(i).isChecked)
        }
        val first = popup.menu.getItem(0)
        val checked = first.isChecked
        popup.menu.performIdentifierAction(first.itemId, 0)
        // The menu action clicks the matching button, so the tap counter moves only when the first
        // overflowed view is Bold.
        assertEquals(if (overflowed[0] === bold) 1 else 0, taps)
        // A checkable item flips its state and a non-checkable one keeps it; Bold starts checked,
        // so if it comes first it must end unchecked.
        assertEquals(first.isCheckable && !checked || !first.isCheckable && checked, first.isChecked)
    }

    @Test
    fun adaptersBindTheirRows() {
        // Type 1 binds the bean's wealth fields and type 2 its deposit fields; the same bean feeds
        // both.
        val wealth = NewsBankWealthAdapter(app, 1)
        val deposit = NewsBankWealthAdapter(app, 2)
        val bean = NewsBankWealthBean().apply {
            rateValue = "3.20%"; saveRateValue = "1.75%"; rateValueTag = "近一年"; setPD_NM("Steady"); setTAG_TP1("Low risk")
            remindAmt = "Left 5"; wealthMptType = "1万起购"; saveDepMtpType = ""; pdLws = "365天"; savePdLws = "3年"; setTAG_TP2("Hot")
        }
        // Attaches the adapter before setList and lays the list out, so the single row is created
        // and bound as child 0.
        fun bind(adapter: NewsBankWealthAdapter): View {
            val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }
            adapter.setList(listOf(bean))
            list.measure(1000, 1000); list.layout(0, 0, 1000, 1000)
            return list.getChildAt(0)
        }
        // Pairs each ForegroundColorSpan's covered text with its colour, so the expected lists
        // compare both the pieces and their colours in order.
        fun spans(limit: RichTextView) = (limit.text as Spanned).let { text ->
            text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() to it.foregroundColor }
        }

        val row = bind(wealth)
        assertEquals("3.20%", row.at<TextView>(R.id.news_bank_wealth_rate).text.toString())
        // The expected bold typeface comes from applying FontManager to a scratch TextView, so the
        // check holds whatever font it picks.
        val bold = TextView(app).also { FontManager.setBoldTypeface(it) }.paint.typeface
        assertEquals(bold, row.at<TextView>(R.id.news_bank_wealth_rate).paint.typeface)
        assertEquals(bold, row.at<TextView>(R.id.news_bank_wealth_name).paint.typeface)
        assertEquals("近一年", row.at<TextView>(R.id.news_bank_wealth_duration).text.toString())
        assertEquals("Low risk", row.at<TextView>(R.id.news_bank_wealth_tag).text.toString())
        assertEquals(app.getColor(R.color.color_news_bank_tag_text), row.at<TextView>(R.id.news_bank_wealth_tag).currentTextColor)
        assertEquals("Left 5", row.at<TextView>(R.id.news_bank_wealth_remind).text.toString())
        val limit = row.at<RichTextView>(R.id.news_bank_wealth_limit)
        // Wealth rows join wealthMptType, pdLws and TAG_TP2 with " | ", which gives two
        // separators.
        assertEquals("1万起购 | 365天 | Hot", limit.text.toString())
        val split = app.getColor(R.color.color_news_bank_split)
        // Both separators get the split colour and the trailing tag gets its own colour; the text
        // between them carries no span.
        assertEquals(listOf(" | " to split, " | " to split, "Hot" to app.getColor(R.color.color_tit_66_99)), spans(limit))

        val saved = bind(deposit)
        assertEquals("1.75%", saved.at<TextView>(R.id.news_bank_wealth_rate).text.toString())
        // Deposit rows show a fixed duration label instead of rateValueTag, hide the tag, and
        // leave the remind text empty.
        assertEquals("年利率", saved.at<TextView>(R.id.news_bank_wealth_duration).text.toString())
        assertEquals(View.GONE, saved.at<TextView>(R.id.news_bank_wealth_tag).visibility)
        assertEquals("", saved.at<TextView>(R.id.news_bank_wealth_remind).text.toString())
        val savedLimit = saved.at<RichTextView>(R.id.news_bank_wealth_limit)
        // saveDepMtpType is empty, so it is skipped along with its separator: savePdLws and
        // TAG_TP2 give 3年 | Hot with one separator.
        assertEquals("3年 | Hot", savedLimit.text.toString())
        // Deposit rows use their own separator and tag colours.
        assertEquals(listOf(" | " to app.getColor(R.color.color_news_bank_dep_split), "Hot" to app.getColor(R.color.color_e02020)), spans(savedLimit))

        // A PostFileBean with nothing set still binds and shows the default 1:1 placeholder
        // drawable.
        val images = CityPostImageListAdapter(listOf(PostFileBean()))
        val imageList = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); adapter = images }
        imageList.measure(1000, 1000); imageList.layout(0, 0, 1000, 1000)
        // createdFromResId comes from Robolectric's drawable shadow and names the resource the
        // ImageView's drawable was built from.
        assertEquals(R.drawable.vc_default_image_1_1, shadowOf(imageList.getChildAt(0).at<ImageView>(R.id.cityImage).drawable).createdFromResId)

        // A minimal subclass that only inflates a real layout binding; convert does nothing
        // because only holder creation is checked.
        val videos = object : BaseVBQuickAdapter<String, LayoutChannelVideoItemBinding>(mutableListOf("v")) {
            override fun createBinding(inflater: android.view.LayoutInflater, parent: ViewGroup) = LayoutChannelVideoItemBinding.inflate(inflater, parent, false)
            override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: String) {}
        }
        // onCreateViewHolder is called directly with view type 0 and a parent RecyclerView,
        // without adding any row to it.
        val videoHolder = videos.onCreateViewHolder(RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }, 0) as VBViewHolder<*>
        // The holder's item view must be the root view reached through vb.
        assertEquals(videoHolder.itemView, videoHolder.vb.root)
        // Any other binding builds its rows as well.
        val rows = object : BaseVBQuickAdapter<String, ViewBinding>(mutableListOf("r")) {
            // Returns a lambda ViewBinding whose root is a bare TextView, with no layout inflated.
            override fun createBinding(inflater: android.view.LayoutInflater, parent: ViewGroup): ViewBinding {
                val row = TextView(parent.context)
                return ViewBinding { row }
            }
            override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: String) {}
        }
        val rowHolder = rows.onCreateViewHolder(RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }, 0)
        // The created holder wraps that TextView as its item view.
        assertTrue(rowHolder.itemView is TextView)
    }
}
