/*
 * Packs many unrelated one-argument tasks into a single Function1, choosing the task by the taskId
 * fixed at construction. Each call casts the one untyped input to the type its task expects, runs
 * the task and returns the result as Any?, so a caller that passes a mismatched input gets a
 * ClassCastException. The tasks parse a network response, find text-processing activities, pick
 * coroutine dispatchers, look up serializers, count, read and clear Room tables over a
 * SQLiteConnection, and relay results to callbacks. Any taskId without its own branch opens the
 * Alipay service for an Activity.
 */
package com.dravator.basic.news.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.dravator.basic.dao.db.entities.EventFollowData
import com.dravator.basic.dao.model.response.user.MediaFollowData
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.serializerOrNull
import net.dravator.miniprogram.ActivityResultCallbacks
import net.dravator.miniprogram.TextCallbacks
import net.dravator.miniprogram.MiniProgramCallbacks
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.pay.ali.AlipayServiceImpl
import okhttp3.ResponseBody

@OptIn(InternalSerializationApi::class)
class TaskSwitchFunction(val taskId: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (taskId) {
        0 -> GAffairsNewsFragment.parseResponse(input as ResponseBody)
        1 -> {
            val context = input as Context
            // Builds an implicit ACTION_PROCESS_TEXT query for plain text, which is the action
            // that text-selection menus offer to other apps.
            val intent = Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
            val pm = context.packageManager
            // Keeps an activity if it belongs to this app, or if it is exported and either needs
            // no permission or needs one this app already holds; the result is a List of
            // ResolveInfo, empty when nothing matches.
            pm.queryIntentActivities(intent, 0)
             .filter { info ->
                info.activityInfo.packageName == context.packageName || run {
                    info.activityInfo.exported &&
                            (info.activityInfo.permission == null || context.checkSelfPermission(info.activityInfo.permission) == PackageManager.PERMISSION_GRANTED)
                }
            }
        }
        2 -> {
            (input as Array<*>).contains(null)
            throw NullPointerException()
        }
        3 -> {
            val element = input as CoroutineContext.Element
            // Safe cast: returns the element when it is a CoroutineDispatcher and null otherwise,
            // so other context elements never throw.
            element as? CoroutineDispatcher
        }
        4 -> {
            val element = input as CoroutineContext.Element
            // Like task 3 but narrower: only an ExecutorCoroutineDispatcher passes, and any other
            // dispatcher yields null.
            element as? ExecutorCoroutineDispatcher
        }
        5 -> {
            val kClass = input as KClass<Any>
            // When the first lookup returns null, a PolymorphicSerializer is built only if the
            // class is an interface; otherwise the result is null.
            kClass.serializerOrNull() ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
        }
        6 -> {
            val kClass = input as KClass<Any>
            val serializer = kClass.serializerOrNull()
                ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
            // Runs the same lookup as task 5 and makes a found serializer nullable; a null
            // lookup stays null.
            serializer?.nullable
        }
        7 -> {
            val _connection = input as SQLiteConnection
            val _sql: String = "SELECT COUNT(*) FROM attention_table"
            // use closes the prepared statement even if step throws; COUNT(*) always yields one
            // row, and 0 is returned only if step reports none.
            _connection.prepare(_sql).use { _stmt ->
                if (_stmt.step()) { _stmt.getLong(0).toInt() } else 0
            }
        }
        8 -> {
            val _connection = input as SQLiteConnection
            val _sql: String = "DELETE FROM attention_table"
            // A DELETE without WHERE removes every row; a single step runs it, and Unit is
            // returned because nothing is read.
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
                Unit
            }
        }
        9 -> {
            val _connection = input as SQLiteConnection
            val _sql: String = "DELETE from common_service_table"
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
                Unit
            }
        }
        10 -> {
            val _connection = input as SQLiteConnection
            val _sql: String = "SELECT * from event_follow_table"
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _result: MutableList<EventFollowData> = mutableListOf()
                while (_stmt.step()) {
                    val _item: EventFollowData
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    _item = EventFollowData(_tmpId)
                    _result.add(_item)
                }
                _result
            }
        }
        11 -> {
            val _connection = input as SQLiteConnection
            val _sql: String = "DELETE from event_follow_table"
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
                Unit
            }
        }
        12 -> {
            val _connection = input as SQLiteConnection
            val _sql: String = "SELECT * from media_follow_table"
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _result: MutableList<MediaFollowData> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MediaFollowData
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    _item = MediaFollowData(_tmpId)
                    _result.add(_item)
                }
                _result
            }
        }
        13 -> {
            val _connection = input as SQLiteConnection
            val _sql: String = "DELETE from media_follow_table"
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
                Unit
            }
        }
        14 -> {
            val _connection = input as SQLiteConnection
            val _sql: String = "DELETE FROM post_praise_table"
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
                Unit
            }
        }
        15 -> {
            val _connection = input as SQLiteConnection
            val _sql: String = "SELECT COUNT(*) FROM post_praise_table"
            _connection.prepare(_sql).use { _stmt ->
                if (_stmt.step()) { _stmt.getLong(0).toInt() } else 0
            }
        }
        16 -> {
            // Tasks 16 to 20 only forward the cast input to a callback and return whatever that
            // callback returns.
            ActivityResultCallbacks.onActivityResult(input as ActivityResult)
        }
        17 -> {
            TextCallbacks.onText(input as String)
        }
        18 -> {
            MiniProgramCallbacks.onAppBean(input as MPAppBean)
        }
        19 -> {
            MiniProgramCallbacks.onNumber(input as Double)
        }
        20 ->{
            MiniProgramCallbacks.onTextResult(input as String)
        }

        else -> {
            // Reached for every taskId not listed above, including negative ones and those above
            // 20.
            AlipayServiceImpl.fromActivity(input as Activity)
        }

    }
}
