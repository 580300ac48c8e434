/*
 * App task object (not Room code): one statement on a table's row by id, run by performBlocking
 * on the open connection. Kinds 3, 4, 5 and 7 delete the row with that id from
 * common_service_table, event_follow_table, media_follow_table and recently_used_service_table;
 * kind 6 reads media_follow_table's row into a MediaFollowData, or null when there is none.
 */
package androidx.room.support

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.dravator.basic.dao.model.response.user.MediaFollowData

class RowByIdStatement(@JvmField val id: String?, @JvmField val kind: Int) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? {
        val sql = when (kind) {
            3 -> "DELETE FROM common_service_table WHERE id = ?"
            4 -> "DELETE FROM event_follow_table WHERE id = ?"
            5 -> "DELETE FROM media_follow_table WHERE id = ?"
            6 -> "SELECT * FROM media_follow_table WHERE id = ?"
            else -> "DELETE FROM recently_used_service_table WHERE id = ?"
        }
        val statement = connection.prepare(sql)
        try {
            if (id == null) statement.bindNull(1) else statement.bindText(1, id)
            if (kind != 6) {
                statement.step()
                return Unit
            }
            val idIndex = getColumnIndexOrThrow(statement, "id")
            return if (statement.step()) MediaFollowData(statement.getText(idIndex)) else null
        } finally {
            statement.close()
        }
    }
}
