/*
 * Packs many unrelated actions into one function object, chosen by kind, with receiver and payload
 * holding that action's inputs and p1 its argument. Kinds 0 to 4 and 6 insert entities through a
 * DAO's adapter on the SQLiteConnection in p1. Kind 5 reads rows back through a prepared
 * statement. Kinds 7 to 10 forward a callback result to a handler, and any other kind cancels a
 * Runnable on a Handler. Each kind casts receiver, payload and p1 to its own
 * types, so a wrong combination throws ClassCastException.
 */
package dao.write

import android.os.Handler

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.dravator.basic.dao.db.dao.MediaFollowDao_Impl
import com.dravator.basic.dao.db.dao.NrrPraiseDao_Impl
import com.dravator.basic.dao.db.dao.PostPraiseDao_Impl
import com.dravator.basic.dao.db.dao.RecentlyUsedServiceDao_Impl
import com.dravator.basic.dao.db.dao.RewardGiftRecordDao_Impl
import com.dravator.basic.dao.db.dao.XaRecentlyUsedServiceDao_Impl
import com.dravator.basic.dao.db.entities.NRRPraiseData
import com.dravator.basic.dao.db.entities.PostPraiseData
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData
import com.dravator.basic.dao.db.entities.RewardGiftRecordData
import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData
import com.dravator.client.ClientResultDispatcher

import io.reactivex.rxjava3.functions.Function3

import kotlin.jvm.internal.Ref

import net.dravator.miniprogram.ActionMenu
import net.dravator.miniprogram.PermissionDialog
import net.dravator.miniprogram.PermissionRequester
import net.dravator.miniprogram.QrScanTarget
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.actions.GetMiniProgramInfo

class DaoBatchAction(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> (receiver as MediaFollowDao_Impl).__insertAdapterOfMediaFollowData.insert(p1 as SQLiteConnection, payload as List<Nothing>)
            1 -> (receiver as NrrPraiseDao_Impl).__insertAdapterOfNRRPraiseData.insert(p1 as SQLiteConnection, payload as NRRPraiseData)
            2 -> (receiver as PostPraiseDao_Impl).__insertAdapterOfPostPraiseData.insert(p1 as SQLiteConnection, payload as List<PostPraiseData>)
            3 -> (receiver as RecentlyUsedServiceDao_Impl).__insertAdapterOfRecentlyUsedServiceData.insert(p1 as SQLiteConnection, payload as RecentlyUsedServiceData)
            4 -> (receiver as RewardGiftRecordDao_Impl).insertAdapter.insert(p1 as SQLiteConnection, payload as RewardGiftRecordData)
            5 -> {
                // query of the recently used services of one user
                val dao = payload as XaRecentlyUsedServiceDao_Impl
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("SELECT * from XA_RECENTLY_USED_SERVICE_TABLE where userId = ?")
                val userId = receiver as String?
                val result: ArrayList<XaRecentlyUsedServiceData>
                try {
                    // A null userId binds SQL NULL, and "userId = NULL" is never true in SQL, so
                    // that query returns an empty list.
                    if (userId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, userId)
                    }
                    // Column indexes are looked up once before stepping, and each lookup throws if
                    // the result lacks that column.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val userIdIndex = getColumnIndexOrThrow(statement, "userId")
                    val miniProgramBeanIndex = getColumnIndexOrThrow(statement, "miniProgramBean")
                    val serviceBeanIndex = getColumnIndexOrThrow(statement, "serviceBean")
                    result = ArrayList()
                    while (statement.step()) {
                        // The id column is read without a null check, unlike the other three
                        // columns.
                        val data = XaRecentlyUsedServiceData(statement.getText(idIndex))
                        data.userId = if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
                        val miniProgramBean = if (statement.isNull(miniProgramBeanIndex)) null
                            else statement.getText(miniProgramBeanIndex)
                        // A null column value is passed to the converter as null rather than
                        // skipped.
                        data.miniProgramBean = dao.miniProgramJsonSerializer.stringToObject(miniProgramBean)
                        val serviceBean = if (statement.isNull(serviceBeanIndex)) null
                            else statement.getText(serviceBeanIndex)
                        data.serviceBean = dao.serviceJsonSerializer.stringToObject(serviceBean)
                        result.add(data)
                    }
                } finally {
                    // The statement is closed even when binding, a column lookup or a converter
                    // throws.
                    statement.close()
                }
                return result
            }
            6 -> (receiver as XaRecentlyUsedServiceDao_Impl).insertAdapter.insert(p1 as SQLiteConnection, payload as XaRecentlyUsedServiceData)
            // For kinds 7 to 10, p1 is the incoming result (a string or a permission map) and the
            // handler's return value is passed back.
            7 -> return GetMiniProgramInfo.onInfoResult(receiver as BridgeCallback, payload as String, p1 as String)
            8 -> return PermissionRequester.onPermissionResult(receiver as Ref.ObjectRef<PermissionDialog>, payload as (Boolean) -> Unit, p1 as Map<String, Boolean>)
            9 -> return (receiver as QrScanTarget).onScanResult(payload as ActionMenu, p1 as String)
            10 -> return ClientResultDispatcher.dispatch(receiver as Function3<Any?, Any?, Any?, Any?>, payload as String, p1 as Map<String, Int>)
            else -> (receiver as Handler).removeCallbacks(payload as Runnable)
        }
        // Write kinds and the cancel kind all yield Unit.
        return Unit
    }
}
