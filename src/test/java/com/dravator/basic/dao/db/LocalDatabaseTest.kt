/*
 * Exercises the app's Room database DAO by DAO against an in-memory instance, one test per group
 * of related tables. Each test writes rows and reads them back by their query keys. It checks
 * which fields act as the replace key, which filters apply, and how single, batch and clear-all
 * deletes change the counts. Each test instance builds its own database and closes it afterwards,
 * so no rows carry over.
 */
package com.dravator.basic.dao.db

import androidx.room.Room
import com.dravator.basic.dao.db.entities.AttentionData
import com.dravator.basic.dao.db.entities.EventFollowData
import com.dravator.basic.dao.db.entities.LivePwdVerData
import com.dravator.basic.dao.db.entities.NRRPraiseData
import com.dravator.basic.dao.db.entities.PostPraiseData
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData
import com.dravator.basic.dao.db.entities.RewardGiftRecordData
import com.dravator.basic.dao.db.entities.ServiceData
import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData
import com.dravator.basic.dao.model.response.user.MediaFollowData
import com.dravator.basic.dao.model.response.user.MiniProgramBean
import com.dravator.basic.dao.model.response.user.ServiceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {
    /**
     * The lambda supplies the database instance to Room's builder. allowMainThreadQueries lets the
     * DAOs be called straight from the test thread, which Room otherwise refuses.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication()) { AppDatabase() }
        .allowMainThreadQueries().build()

    /**
     * Closing after each test drops the in-memory database with all its rows.
     */
    @After
    fun close() = db.close()

    /**
     * Builds the nested bean that service rows carry, with its id and display name.
     */
    private fun service(id: String, name: String) = ServiceBean().apply { this.id = id; this.name = name }

    @Test
    fun attentionsAreFollowedQueriedCountedAndCancelledById() {
        val dao = db.attentionDao()
        // AttentionData takes the type first and the id second, and queryAttention needs both to
        // match, so (1, "a2") finds nothing.
        dao.attention(AttentionData(1, "a1"))
        dao.attention(AttentionData(2, "a2"))
        assertEquals(2, dao.allCount())
        assertEquals(2, dao.queryAttention(2, "a2")!!.type)
        assertNull(dao.queryAttention(1, "a2"))
        assertNull(dao.queryAttention(1, "none"))

        // A row with an existing id replaces the old one whatever its type: the count stays 2 and
        // the row is now found under type 3.
        dao.attention(AttentionData(3, "a1"))
        assertEquals(2, dao.allCount())
        assertEquals("a1", dao.queryAttention(3, "a1")!!.id)
        // cancel matches the id whatever the type
        dao.cancelAttention(AttentionData(9, "a1"))
        assertNull(dao.queryAttention(3, "a1"))
        assertEquals(1, dao.allCount())

        // A batch of two new ids takes the count from 1 to 3.
        dao.insertAll(listOf(AttentionData(4, "b1"), AttentionData(5, "b2")))
        assertEquals(3, dao.allCount())
        dao.deleteAll()
        assertEquals(0, dao.allCount())
    }

    @Test
    fun eventAndMediaFollowsAreKeptSingleOrInBatchAndCleared() {
        val events = db.eventFollowDao()
        events.follow(EventFollowData("e1"))
        // Following e1 again in the batch leaves a single e1 row, since after e1 is cancelled
        // exactly e2 remains.
        events.followList(listOf(EventFollowData("e2"), EventFollowData("e1")))
        assertEquals(setOf("e1", "e2"), events.getFollowRecords().map { it!!.id }.toSet())
        events.cancelFollow("e1")
        assertEquals(listOf("e2"), events.getFollowRecords().map { it!!.id })
        events.deleteAllFollowData()
        assertEquals(0, events.getFollowRecords().size)

        val media = db.mediaFollowDao()
        // Media follows are looked up by id alone, and an unknown id gives null.
        media.follow(MediaFollowData("m1"))
        media.followList(listOf(MediaFollowData("m2"), MediaFollowData("m3")))
        assertEquals("m2", media.queryFollow("m2")!!.id)
        assertNull(media.queryFollow("none"))
        media.cancelFollow("m2")
        assertNull(media.queryFollow("m2"))
        assertEquals(setOf("m1", "m3"), media.getFollowRecords().map { it!!.id }.toSet())
        media.deleteAllFollowData()
        assertEquals(0, media.getFollowRecords().size)
    }

    @Test
    fun postAndArticlePraisesAreStoredQueriedAndCancelled() {
        val posts = db.postPraiseDao()
        posts.addPraise(PostPraiseData("p1", 1))
        posts.addPraise(PostPraiseData("p2", 2))
        assertEquals("p1", posts.queryPraise(1, "p1")!!.id)
        assertNull(posts.queryPraise(2, "p1"))
        // Post praises also replace by id: p1 with type 7 takes the place of its type-1 row, so
        // the count stays 2.
        posts.addPraise(PostPraiseData("p1", 7))
        assertEquals(2, posts.allCount())
        assertEquals(7, posts.queryPraise(7, "p1")!!.type)
        // Cancelling matches on the id, even though the type 0 given here differs from the stored
        // 7.
        posts.cancelPraise(PostPraiseData("p1", 0))
        assertNull(posts.queryPraise(7, "p1"))
        posts.insertAll(listOf(PostPraiseData("p3", 1), PostPraiseData("p4", 1)))
        assertEquals(3, posts.allCount())
        posts.deleteAll()
        assertEquals(0, posts.allCount())

        val articles = db.nrrPraiseDao()
        articles.praise(NRRPraiseData("n1", "u1"))
        // A null user id is accepted.
        articles.praise(NRRPraiseData("n2", null))
        assertEquals("u1", articles.query("n1", "u1")!!.userId)
        assertNull(articles.query("n1", "u2"))
        // Article praises keep one row per id: praising n1 as u2 replaces u1's row, so querying n1
        // with u1 then finds nothing.
        articles.praise(NRRPraiseData("n1", "u2"))
        assertEquals("n1", articles.query("n1", "u2")!!.id)
        assertNull(articles.query("n1", "u1"))
    }

    @Test
    fun livePasswordChecksAndGiftRecordsArePerUser() {
        val live = db.livePwdVerDao()
        // The constructor takes the live id first, while getVerRecord takes the user id first;
        // swapping them, as the third lookup does, finds nothing.
        live.addVerRecord(LivePwdVerData("live1", "u1", "pw1"))
        live.addVerRecord(LivePwdVerData("live1", "u2", "pw2"))
        assertEquals("pw1", live.getVerRecord("u1", "live1")!!.password)
        assertEquals("pw2", live.getVerRecord("u2", "live1")!!.password)
        assertNull(live.getVerRecord("live1", "u1"))
        // The pair of live id and user id acts as the replace key, so the new password overwrites
        // pw1.
        live.addVerRecord(LivePwdVerData("live1", "u1", "pw9"))
        assertEquals("pw9", live.getVerRecord("u1", "live1")!!.password)

        val gifts = db.rewardGiftRecordDao()
        // Gift records are keyed by gift and user. Fields left unset come back null, as saveTime
        // does for u1.
        gifts.addRecord(RewardGiftRecordData().apply { giftId = "g1"; userId = "u1"; recordNum = 1; countDownTime = 5000L })
        gifts.addRecord(RewardGiftRecordData().apply { giftId = "g1"; userId = "u2"; recordNum = 2; saveTime = "2026-01-01" })
        val first = gifts.getGiftRecord("g1", "u1")!!
        assertEquals(5000L, first.countDownTime)
        assertNull(first.saveTime)
        assertEquals("2026-01-01", gifts.getGiftRecord("g1", "u2")!!.saveTime)
        // Writing g1 for u1 again replaces the count of 1 with 3.
        gifts.addRecord(RewardGiftRecordData().apply { giftId = "g1"; userId = "u1"; recordNum = 3 })
        assertEquals(3, gifts.getGiftRecord("g1", "u1")!!.recordNum)
        // deleteOldRecord removes only u1's rows, so u2's count of 2 remains.
        gifts.deleteOldRecord("u1")
        assertNull(gifts.getGiftRecord("g1", "u1"))
        assertEquals(2, gifts.getGiftRecord("g1", "u2")!!.recordNum)
    }

    @Test
    fun servicesAreStoredWithTheirBeansAndReadBackWhole() {
        val common = db.commonServiceDao()
        // The nested ServiceBean is stored with its row and comes back whole, while a row without
        // one reads back with a null bean.
        common.setList(listOf(
            ServiceData().apply { id = "s1"; serviceBean = service("s1", "Bus") },
            ServiceData().apply { id = "s2" }))
        val all = common.getAll().associateBy { it!!.id }
        assertEquals("Bus", all["s1"]!!.serviceBean.name)
        assertNull(all["s2"]!!.serviceBean)
        // setList with an existing id overwrites that row, so s2 now carries the bean named Water.
        common.setList(listOf(ServiceData().apply { id = "s2"; serviceBean = service("s2", "Water") }))
        assertEquals("Water", common.getAll().first { it!!.id == "s2" }!!.serviceBean.name)
        common.delete("s1")
        assertEquals(listOf("s2"), common.getAll().map { it!!.id })
        common.deleteAll()
        assertEquals(0, common.getAll().size)

        val recent = db.recentlyUsedServiceDao()
        recent.addService(RecentlyUsedServiceData().apply { id = "r1"; serviceBean = service("r1", "Gas") })
        recent.addService(RecentlyUsedServiceData().apply { id = "r2"; serviceBean = service("r2", "Bank") })
        assertEquals("Gas", recent.getAll().first { it!!.id == "r1" }!!.serviceBean.name)
        recent.delete("r1")
        assertEquals(listOf("Bank"), recent.getAll().map { it!!.serviceBean.name })

        val perUser = db.xaRecentlyUsedServiceDao()
        // Per-user rows carry both a mini program bean and a service bean, and both are read back.
        perUser.addService(XaRecentlyUsedServiceData("x1").apply {
            userId = "u1"
            miniProgramBean = MiniProgramBean().apply { id = "mp1"; name = "Map" }
            serviceBean = service("x1", "Taxi")
        })
        perUser.addService(XaRecentlyUsedServiceData("x2").apply { userId = "u2" })
        // getCurrentUserAllService filters by user id. It gives u1 exactly its own row, u2 its
        // bean-less row, and an unknown user an empty list rather than null.
        val mine = perUser.getCurrentUserAllService("u1")!!.single()
        assertEquals("Map", mine.miniProgramBean.name)
        assertEquals("Taxi", mine.serviceBean.name)
        assertNull(perUser.getCurrentUserAllService("u2")!!.single().serviceBean)
        assertEquals(0, perUser.getCurrentUserAllService("nobody")!!.size)
    }
}
