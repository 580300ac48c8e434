/*
 * Performs one write of an AttentionData row on the given connection. Kind 0 deletes it through
 * the deletion adapter, and every other kind inserts it.
 */
package dao.write

import androidx.sqlite.SQLiteConnection

import com.dravator.basic.dao.db.dao.AttentionDao_Impl
import com.dravator.basic.dao.db.entities.AttentionData

class AttentionDaoAction(
    @JvmField val dao: AttentionDao_Impl,
    @JvmField val attentionData: AttentionData,
    @JvmField val kind: Int
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
        when (kind) {
            0 -> dao.__deleteAdapterOfAttentionData.handle(connection, attentionData)
            else -> dao.__insertAdapterOfAttentionData.insert(connection, attentionData)
        }
    }
}
