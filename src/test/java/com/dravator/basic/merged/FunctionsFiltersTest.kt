/*
 * Tests, under Robolectric, predicate filters chosen by a kind number or by the object they are
 * built with, a function that routes its argument by kind, and a reflective member loader. Each
 * filter is cast to Predicate<Any?> and run through Kotlin's filter, so every assertion lists
 * exactly the items kept, in their original order. Shade is a two-value enum whose static factory
 * gives the loader test something to find.
 */
package com.dravator.basic.merged

import androidx.compose.material3.carousel.ConsumedValueCallback
import androidx.room.support.KeptServiceIds
import com.dravator.basic.dao.model.response.LiveChannelListBean
import com.dravator.basic.dao.model.response.news.LiveNewBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.user.ServiceBean
import com.dravator.basic.dao.utils.ChannelUtil
import com.dravator.basic.main.search.fragment.SearchNewsFragment
import com.dravator.basic.news.fragment.TaskSwitchFunction
import functions.DispatchFunction
import functions.ItemFilter
import functions.PairFilter
import functions.ReflectMemberLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

enum class Shade {
    LIGHT, DARK;

    companion object {
        @JvmStatic
        fun of(dark: Boolean): Shade = if (dark) DARK else LIGHT
    }
}

@RunWith(RobolectricTestRunner::class)
class FunctionsFiltersTest {

    /**
     * A null cardType leaves styleCardBean null, which is one of the cases the search filter
     * drops.
     */
    private fun news(channelId: String?, contentType: Int, cardType: Int? = null) = NewsItemBean().apply {
        this.channelId = channelId
        this.contentType = contentType
        styleCardBean = cardType?.let { StyleCardBean().apply { this.cardType = it } }
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun searchAndListFiltersKeepTheirItems() {
        // The search filter keeps items whose channel id is in this shared set.
        ChannelUtil.channelIds.add("c1")
        val inChannel = news("c1", 1)
        val listedCard = news("c2", 20, 17)
        // Only inChannel and listedCard (content type 20 with card type 17) are expected to pass.
        // The null item, the type-1 item outside the set, and the type-20 items with card type 1
        // or no card are all dropped.
        val items = listOf(null, inChannel, news("c2", 1), listedCard, news("c2", 20, 1), news("c2", 20))
        val search = ItemFilter(SearchNewsFragment()) as java.util.function.Predicate<Any?>
        assertEquals(listOf(inChannel, listedCard), items.filter { search.test(it) })

        val live = LiveChannelListBean().apply { localLiveNewBeans = listOf(LiveNewBean()) }
        val empty = LiveChannelListBean()
        val channels = listOf(live, empty)
        // Kind 12 keeps the channel that has local live beans, and kind 13 keeps the one without.
        assertEquals(listOf(live), channels.filter { (ItemFilter(12) as java.util.function.Predicate<Any?>).test(it) })
        assertEquals(listOf(empty), channels.filter { (ItemFilter(13) as java.util.function.Predicate<Any?>).test(it) })
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun serviceFiltersMatchTheOperandOrLeaveOutKeptServices() {
        val a = ServiceBean().apply { id = "a" }
        val b = ServiceBean().apply { id = "b" }
        // The operand is a different object with id "a", yet bean a passes. So this kind matches
        // by id, and it also lets null through.
        val same = PairFilter(1, ServiceBean().apply { id = "a" }) as java.util.function.Predicate<Any?>
        assertEquals(listOf(null, a), listOf(null, a, b).filter { same.test(it) })
        // Kind 2 drops null and every service whose id is in the kept list, leaving only b.
        val notKept = PairFilter(2, KeptServiceIds(listOf("a"))) as java.util.function.Predicate<Any?>
        assertEquals(listOf(b), listOf(null, a, b).filter { notKept.test(it) })
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun dispatchKindsReachTheirTargets() {
        var told: Any? = null
        val callback = object : ConsumedValueCallback() {
            override fun invoke(p1: Any?) {
                told = p1
            }
        }
        // Kind 3 hands its argument to the callback.
        DispatchFunction(3, callback).apply("points")
        assertEquals("points", told)
        // Any other kind runs the mini program's task on the argument.
        assertSame(Dispatchers.Default, DispatchFunction(7, TaskSwitchFunction(3)).apply(Dispatchers.Default))
        // A Job given to the same task is expected to come back as null.
        assertNull(DispatchFunction(7, TaskSwitchFunction(3)).apply(Job()))
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun loaderMapsStaticFactoriesAndCollectsFieldsUpTheChain() {
        // Of Shade's static methods, only of is expected in the map, keyed by its primitive
        // boolean parameter type.
        val factories = ReflectMemberLoader(Shade::class.java, 0).call() as Map<Class<*>, java.lang.reflect.Method>
        assertEquals(setOf(Boolean::class.javaPrimitiveType), factories.keys)
        assertEquals(Shade.DARK, factories.getValue(Boolean::class.javaPrimitiveType!!).invoke(null, true))
        // Kind 2 gathers declared fields from the class and its superclasses. For ArrayList only
        // ArrayList and AbstractList contribute, and ArrayList's fields come first.
        val fields = (ReflectMemberLoader(java.util.ArrayList::class.java, 2).call() as Array<Any>)
            .map { (it as java.lang.reflect.Field).declaringClass }.distinct()
        assertEquals(listOf(java.util.ArrayList::class.java, java.util.AbstractList::class.java), fields)
    }
}
