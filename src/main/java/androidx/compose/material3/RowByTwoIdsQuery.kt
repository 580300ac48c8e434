/*
 * App task object (not Compose code): a read of one row by two ids, run by performBlocking on the
 * open connection. Kind 3 reads live_pwd_ver_table by liveId and userId into a LivePwdVerData,
 * kind 4 reads nrr_praise_table by article id and userId into an NRRPraiseData. A null id binds
 * NULL; no matching row gives null.
 */
package androidx.compose.material3

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.dravator.basic.dao.db.entities.LivePwdVerData
import com.dravator.basic.dao.db.entities.NRRPraiseData

class RowByTwoIdsQuery(@JvmField val first: String?, @JvmField val second: String?, @JvmField val kind: Int) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? {
        val sql = if (kind == 3) "SELECT * FROM live_pwd_ver_table WHERE liveId = ? AND userId = ?"
            else "SELECT * FROM nrr_praise_table WHERE id = ? AND userId = ?"
        val statement = connection.prepare(sql)
        try {
            if (first == null) statement.bindNull(1) else statement.bindText(1, first)
            if (second == null) statement.bindNull(2) else statement.bindText(2, second)
            if (!statement.step()) {
                return null
            }
            if (kind == 3) {
                return LivePwdVerData(
                    statement.getText(getColumnIndexOrThrow(statement, "liveId")),
                    statement.getText(getColumnIndexOrThrow(statement, "userId")),
                    statement.getText(getColumnIndexOrThrow(statement, "password"))
                )
            }
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            return NRRPraiseData(
                statement.getText(getColumnIndexOrThrow(statement, "id")),
                if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
            )
        } finally {
            statement.close()
        }
    }
}
