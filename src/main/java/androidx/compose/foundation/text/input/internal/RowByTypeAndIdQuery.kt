/*
 * App task object (not Compose code): a read of one row by type and id, run by performBlocking on
 * the open connection. Kind 1 reads attention_table into an AttentionData, kind 2 reads
 * post_praise_table into a PostPraiseData; no matching row gives null.
 */
package androidx.compose.foundation.text.input.internal

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.dravator.basic.dao.db.entities.AttentionData
import com.dravator.basic.dao.db.entities.PostPraiseData

class RowByTypeAndIdQuery(@JvmField val type: Int, @JvmField val id: String, @JvmField val kind: Int) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? {
        val table = if (kind == 1) "attention_table" else "post_praise_table"
        val statement = connection.prepare("SELECT * FROM $table WHERE type = ? AND id = ?")
        try {
            statement.bindLong(1, type.toLong())
            statement.bindText(2, id)
            val typeIndex = getColumnIndexOrThrow(statement, "type")
            val idIndex = getColumnIndexOrThrow(statement, "id")
            if (!statement.step()) {
                return null
            }
            val rowType = statement.getLong(typeIndex).toInt()
            val rowId = statement.getText(idIndex)
            return if (kind == 1) AttentionData(rowType, rowId) else PostPraiseData(rowId, rowType)
        } finally {
            statement.close()
        }
    }
}
