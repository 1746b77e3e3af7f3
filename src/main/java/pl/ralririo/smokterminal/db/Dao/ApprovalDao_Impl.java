/*
 * Implements ApprovalDao against a RoomDatabase by pairing each method with a statement holder
 * built once in the constructor. Each write method opens a transaction, runs its adapter or shared
 * statement, marks success and ends the transaction in finally, so an exception leaves the change
 * rolled back. Shared statements are acquired before the transaction and released after it ends,
 * which lets later calls reuse the compiled statement. getApproval builds a one-off query, maps
 * the first cursor row onto a new Approval, and closes the cursor and query in finally.
 */
package pl.ralririo.smokterminal.db.Dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import pl.ralririo.smokterminal.entity.Approval;

public final class ApprovalDao_Impl implements ApprovalDao {
    /**
     * The database that every adapter and shared statement is bound to; all transactions and
     * queries go through it.
     */
    private final RoomDatabase __db;
    /**
     * Backs insertApproval: INSERT OR REPLACE overwrites a row that has the same id.
     */
    private final EntityInsertionAdapter __insertionAdapterOfApproval;
    /**
     * Backs insertApprovals: INSERT OR ABORT throws on a duplicate id, and because the whole list
     * runs in one transaction, none of the list is kept.
     */
    private final EntityInsertionAdapter __insertionAdapterOfApproval_1;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfApproval;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfApproval;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDelete2;
    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    public ApprovalDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfApproval = new EntityInsertionAdapter<Approval>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next key. An
                // Approval with id 0 is stored as a new row, while id 5 is written as 5 and
                // replaces any existing row 5.
                return "INSERT OR REPLACE INTO `approval`(`id`,`maxSpeed`,`maxDistance`,`minTimeBeetween`,`disableWithRfid`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Approval value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getMaxSpeed());
                stmt.bindLong(3, value.getMaxDistance());
                stmt.bindLong(4, value.getMinTimeBeetween());
                stmt.bindLong(5, value.getDisableWithRfid());
            }
        };
        this.__insertionAdapterOfApproval_1 = new EntityInsertionAdapter<Approval>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `approval`(`id`,`maxSpeed`,`maxDistance`,`minTimeBeetween`,`disableWithRfid`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Approval value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getMaxSpeed());
                stmt.bindLong(3, value.getMaxDistance());
                stmt.bindLong(4, value.getMinTimeBeetween());
                stmt.bindLong(5, value.getDisableWithRfid());
            }
        };
        this.__deletionAdapterOfApproval = new EntityDeletionOrUpdateAdapter<Approval>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `approval` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Approval value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfApproval = new EntityDeletionOrUpdateAdapter<Approval>(__db) {
            @Override
            public String createQuery() {
                // The id is both set and used as the key, so an update never moves a row to a new
                // id. When no row has that id, nothing changes and nothing is inserted.
                return "UPDATE OR ABORT `approval` SET `id` = ?,`maxSpeed` = ?,`maxDistance` = ?,`minTimeBeetween` = ?,`disableWithRfid` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Approval value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getMaxSpeed());
                stmt.bindLong(3, value.getMaxDistance());
                stmt.bindLong(4, value.getMinTimeBeetween());
                stmt.bindLong(5, value.getDisableWithRfid());
                // The sixth placeholder is the WHERE key, bound to the same id as the first.
                stmt.bindLong(6, value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Without its sqlite_sequence row, the next AUTOINCREMENT id on approval is one
                // more than the largest id still in the table, or 1 when the table is empty.
                final String _query = " DELETE FROM sqlite_sequence WHERE name = 'approval'";
                return _query;
            }
        };
        this.__preparedStmtOfDelete2 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite takes the larger of seq and the largest remaining id, so an empty table
                // next gets id 2, while a table still holding id 7 next gets 8.
                final String _query = "UPDATE SQLITE_SEQUENCE SET seq = 1 WHERE name = 'approval'";
                return _query;
            }
        };
        this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM approval";
                return _query;
            }
        };
    }

    @Override
    public long insertApproval(Approval approval) {
        __db.beginTransaction();
        try {
            // insertAndReturnId yields the row id SQLite reports for the inserted or replacing
            // row.
            long _result = __insertionAdapterOfApproval.insertAndReturnId(approval);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertApprovals(List<Approval> approvals) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfApproval_1.insert(approvals);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteApproval(Approval approval) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfApproval.handle(approval);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteApproval(Approval... approval) {
        __db.beginTransaction();
        try {
            // All the deletes share one transaction, so a failure on any element rolls back the
            // deletes made before it.
            __deletionAdapterOfApproval.handleMultiple(approval);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateApproval(Approval approval) {
        __db.beginTransaction();
        try {
            __updateAdapterOfApproval.handle(approval);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back to its holder for reuse even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void resetSequence() {
        // Backed by the holder named __preparedStmtOfDelete2, which holds the sequence-reset
        // UPDATE, not a delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete2.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete2.release(_stmt);
        }
    }

    @Override
    public void nukeTable() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfNukeTable.release(_stmt);
        }
    }

    @Override
    public Approval getApproval() {
        final String _sql = "SELECT * FROM approval LIMIT 1";
        // Zero bind arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow fails fast, before any row is read, if one of the five columns
            // is missing from the result.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
            final int _cursorIndexOfMaxDistance = _cursor.getColumnIndexOrThrow("maxDistance");
            final int _cursorIndexOfMinTimeBeetween = _cursor.getColumnIndexOrThrow("minTimeBeetween");
            final int _cursorIndexOfDisableWithRfid = _cursor.getColumnIndexOrThrow("disableWithRfid");
            final Approval _result;
            // Only the first row is mapped. The query gives no ordering, so with several rows
            // SQLite decides which one comes back.
            if(_cursor.moveToFirst()) {
                _result = new Approval();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setMaxSpeed(_cursor.getInt(_cursorIndexOfMaxSpeed));
                _result.setMaxDistance(_cursor.getInt(_cursorIndexOfMaxDistance));
                _result.setMinTimeBeetween(_cursor.getInt(_cursorIndexOfMinTimeBeetween));
                _result.setDisableWithRfid(_cursor.getInt(_cursorIndexOfDisableWithRfid));
            } else {
                // An empty table yields null, so callers must check the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
