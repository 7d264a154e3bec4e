/*
 * Builds a DELETE statement at call time with one placeholder per sender uid, binds the senders,
 * the file type and the receiver in that order, and runs it in a transaction on the DAO's Room
 * database. The Integer returned is the count of rows the statement removed.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes the history rows sent by the given users to one receiver and returns the number of deleted rows.
 */
public final class DeleteHistory implements Callable<Integer> {
    public final HistoryDaoImpl dao;
    public final List senderUids;
    public final int fileType;
    public final String receiverUid;

    public DeleteHistory(final HistoryDaoImpl dao, final List senderUids, final String receiverUid) {
        this.dao = dao;
        this.senderUids = senderUids;
        // The file type is set to 0 here, so each call deletes only rows whose file_type is 0.
        this.fileType = 0;
        this.receiverUid = receiverUid;
    }

    @Override
    public final Integer call() throws Exception {
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM history WHERE send_firebase_uid IN (");
        final List senderUids = this.senderUids;
        // Three senders append "?,?,?"; an empty list yields "IN ()" with no placeholders.
        StringUtil.appendPlaceholders(builder, senderUids.size());
        builder.append(")");
        builder.append(" AND file_type=");
        builder.append("?");
        builder.append(" AND rcv_firebase_uid=");
        builder.append("?");
        final String sql = builder.toString();
        final RoomDatabase database = this.dao.roomDatabase;
        final SupportSQLiteStatement statement = database.compileStatement(sql);
        int index = 1;
        for (final String senderUid : (List<String>) senderUids) {
            if (senderUid == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, senderUid);
            }
            ++index;
        }
        // SQLite parameters are 1-based, so with three senders the file type binds at index 4 and
        // the receiver at index 5, matching the SQL order.
        statement.bindLong(senderUids.size() + 1, (long) this.fileType);
        int receiverIndex = senderUids.size() + 2;
        final String receiverUid = this.receiverUid;
        if (receiverUid == null) {
            statement.bindNull(receiverIndex);
        } else {
            statement.bindString(receiverIndex, receiverUid);
        }
        database.beginTransaction();
        try {
            final Integer deleted = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deleted;
        } finally {
            database.endTransaction();
            statement.close();
        }
    }
}
