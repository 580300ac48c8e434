/*
 * The app's local Room database: the ten tables behind the DAOs in dao.db.dao. Room's annotation
 * processor does not run here (it would write DAO classes under the names the hand-written
 * *_Impl files hold), so this class gives Room what it would generate: the tables to create and
 * drop, the tables the invalidation tracker watches, and a DAO instance each.
 */
package com.dravator.basic.dao.db

import android.content.Context
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dravator.basic.dao.db.dao.AttentionDao
import com.dravator.basic.dao.db.dao.AttentionDao_Impl
import com.dravator.basic.dao.db.dao.CommonServiceDao
import com.dravator.basic.dao.db.dao.CommonServiceDao_Impl
import com.dravator.basic.dao.db.dao.EventFollowDao
import com.dravator.basic.dao.db.dao.EventFollowDao_Impl
import com.dravator.basic.dao.db.dao.LivePwdVerDao
import com.dravator.basic.dao.db.dao.LivePwdVerDao_Impl
import com.dravator.basic.dao.db.dao.MediaFollowDao
import com.dravator.basic.dao.db.dao.MediaFollowDao_Impl
import com.dravator.basic.dao.db.dao.NrrPraiseDao
import com.dravator.basic.dao.db.dao.NrrPraiseDao_Impl
import com.dravator.basic.dao.db.dao.PostPraiseDao
import com.dravator.basic.dao.db.dao.PostPraiseDao_Impl
import com.dravator.basic.dao.db.dao.RecentlyUsedServiceDao
import com.dravator.basic.dao.db.dao.RecentlyUsedServiceDao_Impl
import com.dravator.basic.dao.db.dao.RewardGiftRecordDao
import com.dravator.basic.dao.db.dao.RewardGiftRecordDao_Impl
import com.dravator.basic.dao.db.dao.XaRecentlyUsedServiceDao
import com.dravator.basic.dao.db.dao.XaRecentlyUsedServiceDao_Impl

/**
 * Each DAO is built on the first call of its accessor and is then reused for the life of this
 * database object.
 */
class AppDatabase : RoomDatabase() {
    private val attentionDao by lazy { AttentionDao_Impl(this) }
    private val commonServiceDao by lazy { CommonServiceDao_Impl(this) }
    private val eventFollowDao by lazy { EventFollowDao_Impl(this) }
    private val livePwdVerDao by lazy { LivePwdVerDao_Impl(this) }
    private val mediaFollowDao by lazy { MediaFollowDao_Impl(this) }
    private val nrrPraiseDao by lazy { NrrPraiseDao_Impl(this) }
    private val postPraiseDao by lazy { PostPraiseDao_Impl(this) }
    private val recentlyUsedServiceDao by lazy { RecentlyUsedServiceDao_Impl(this) }
    private val rewardGiftRecordDao by lazy { RewardGiftRecordDao_Impl(this) }
    private val xaRecentlyUsedServiceDao by lazy { XaRecentlyUsedServiceDao_Impl(this) }

    fun attentionDao(): AttentionDao = attentionDao
    fun commonServiceDao(): CommonServiceDao = commonServiceDao
    fun eventFollowDao(): EventFollowDao = eventFollowDao
    fun livePwdVerDao(): LivePwdVerDao = livePwdVerDao
    fun mediaFollowDao(): MediaFollowDao = mediaFollowDao
    fun nrrPraiseDao(): NrrPraiseDao = nrrPraiseDao
    fun postPraiseDao(): PostPraiseDao = postPraiseDao
    fun recentlyUsedServiceDao(): RecentlyUsedServiceDao = recentlyUsedServiceDao
    fun rewardGiftRecordDao(): RewardGiftRecordDao = rewardGiftRecordDao
    fun xaRecentlyUsedServiceDao(): XaRecentlyUsedServiceDao = xaRecentlyUsedServiceDao

    /**
     * VERSION and IDENTITY are the values Room checks against the database file when it opens it;
     * because onValidateSchema accepts any schema, a change to CREATE_TABLES under the same pair
     * goes unnoticed.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(VERSION, IDENTITY, IDENTITY) {
        override fun createAllTables(connection: SQLiteConnection) {
            // Room runs this only when it creates the file; IF NOT EXISTS leaves a table that is
            // already there untouched.
            for (sql in CREATE_TABLES) {
                connection.execSQL(sql)
            }
        }

        // Drops only the tables named in TABLES, so a table created without being listed there
        // would survive a rebuild.
        override fun dropAllTables(connection: SQLiteConnection) {
            for (table in TABLES) {
                connection.execSQL("DROP TABLE IF EXISTS `$table`")
            }
        }

        override fun onCreate(connection: SQLiteConnection) {}

        // This links the tracker from createInvalidationTracker to the open connection on every
        // open; without this call, observers of the tables would not learn of writes.
        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {}

        override fun onPostMigrate(connection: SQLiteConnection) {}

        // Every schema passes, so a table whose columns differ from CREATE_TABLES is not caught
        // when the file opens.
        override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
    }

    /**
     * The tracker watches exactly the names in TABLES, and a table missing from that array is
     * neither watched, cleared nor dropped.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLES)

    override fun clearAllTables() {
        // The false tells Room that no table has foreign keys, which matches CREATE_TABLES, where
        // none is declared; the rows of each listed table are deleted and the tables are kept.
        performClear(false, *TABLES)
    }

    companion object {
        private const val VERSION = 1
        private const val IDENTITY = "dravator-news-local-1"

        /**
         * Must name the same ten tables that CREATE_TABLES creates.
         */
        private val TABLES = arrayOf(
            "attention_table", "common_service_table", "event_follow_table", "live_pwd_ver_table",
            "media_follow_table", "nrr_praise_table", "post_praise_table", "recently_used_service_table",
            "reward_gift_record_table", "xa_recently_used_service_table"
        )

        /**
         * Most tables are keyed by id alone; live_pwd_ver_table and reward_gift_record_table have
         * composite keys, so, for example, two rows may share a liveId when their userId differs.
         */
        private val CREATE_TABLES = arrayOf(
            "CREATE TABLE IF NOT EXISTS `attention_table` (`type` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `common_service_table` (`id` TEXT NOT NULL, `serviceBean` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `event_follow_table` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `live_pwd_ver_table` (`liveId` TEXT NOT NULL, `userId` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`liveId`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `media_follow_table` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `nrr_praise_table` (`id` TEXT NOT NULL, `userId` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `post_praise_table` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `recently_used_service_table` (`id` TEXT NOT NULL, `serviceBean` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `reward_gift_record_table` (`giftId` TEXT NOT NULL, `userId` TEXT NOT NULL, `recordNum` INTEGER NOT NULL, `countDownValue` INTEGER NOT NULL, `countDownTime` INTEGER NOT NULL, `saveTime` TEXT, PRIMARY KEY(`giftId`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `xa_recently_used_service_table` (`id` TEXT NOT NULL, `userId` TEXT, `miniProgramBean` TEXT, `serviceBean` TEXT, PRIMARY KEY(`id`))"
        )

        /**
         * Volatile, so that a thread reading instance outside the lock sees a fully built
         * database.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /** The one database file of the app, opened on first use. */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases; the application context keeps the singleton from holding an
            // activity, and main-thread queries are allowed, so DAO calls on the UI thread do not
            // throw.
            instance ?: Room.databaseBuilder(context.applicationContext, "dravator_news.db") { AppDatabase() }
                .allowMainThreadQueries()
                .build().also { instance = it }
        }
    }
}
