/*
 * Performs one write of a PostPraiseData row on the given connection. Kind 0 inserts it through
 * the insertion adapter and every other kind deletes it, the reverse of AttentionDaoAction's kind
 * mapping.
 */
package dao.write

import androidx.sqlite.SQLiteConnection

import com.dravator.basic.dao.db.dao.PostPraiseDao_Impl
import com.dravator.basic.dao.db.entities.PostPraiseData

class PostPraiseDaoAction(
    @JvmField val dao: PostPraiseDao_Impl,
    @JvmField val postPraiseData: PostPraiseData,
    @JvmField val kind: Int,
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
        when (kind) {
            0 -> { dao.__insertAdapterOfPostPraiseData.insert(connection, postPraiseData) }
            else -> { dao.__deleteAdapterOfPostPraiseData.handle(connection, postPraiseData) }
        }
    }
}
