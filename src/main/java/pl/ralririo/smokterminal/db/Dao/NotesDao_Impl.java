/*
 * Keeps one set of note limits in the notes table. The constructor builds an insertion adapter and
 * two shared statements once, and each DAO method reuses them. insertNotes writes a row, delete
 * resets the table's key counter, nukeTable empties the table, and getNotes reads back one row or
 * null. Clearing the rows and resetting the counter are separate calls, so numbering starts again
 * only when both run.
 */
package pl.ralririo.smokterminal.db.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import pl.ralririo.smokterminal.entity.Notes;

/**
 * Implements NotesDao over the notes table. Every write runs in its own transaction and is
 * committed only when setTransactionSuccessful is reached before endTransaction.
 */
public final class NotesDao_Impl implements NotesDao {
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE and binds one Notes into it per call.
   */
  private final EntityInsertionAdapter<Notes> __insertionAdapterOfNotes;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public NotesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotes = new EntityInsertionAdapter<Notes>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid.
        return "INSERT OR REPLACE INTO `notes`(`id`,`maxSpeed`,`maxDistance`,`minTimeBeetween`,`disableWithRfid`,`maxNoteCount`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notes value) {
        // Positions 1 to 6 follow the column list in createQuery, so the two must be reordered
        // together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMaxSpeed());
        stmt.bindLong(3, value.getMaxDistance());
        stmt.bindLong(4, value.getMinTimeBeetween());
        stmt.bindLong(5, value.getDisableWithRfid());
        stmt.bindLong(6, value.getMaxNoteCount());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the sqlite_sequence entry of notes, so numbering restarts once the table
        // is empty. No rows of notes are deleted.
        final String _query = "delete from sqlite_sequence where name='notes'";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notes";
        return _query;
      }
    };
  }

  @Override
  public long insertNotes(Notes notes) {
    __db.beginTransaction();
    try {
      // Returns the rowid written. An id of 0 yields a fresh key. An existing id, for example 5,
      // replaces that row and returns 5.
      long _result = __insertionAdapterOfNotes.insertAndReturnId(notes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired before the transaction and released in finally, so it returns to
    // the pool even if execution fails.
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
  public void nukeTable() {
    // Uses the same acquire, execute and release order as delete, so the shared statement goes
    // back even when execution throws.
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
  public Notes getNotes() {
    // Without ORDER BY, SQLite picks which row comes back when the table holds several.
    final String _sql = "SELECT * FROM notes LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each lookup throws if the column is absent, so a schema mismatch fails before any row is
      // mapped.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
      final int _cursorIndexOfMaxDistance = _cursor.getColumnIndexOrThrow("maxDistance");
      final int _cursorIndexOfMinTimeBeetween = _cursor.getColumnIndexOrThrow("minTimeBeetween");
      final int _cursorIndexOfDisableWithRfid = _cursor.getColumnIndexOrThrow("disableWithRfid");
      final int _cursorIndexOfMaxNoteCount = _cursor.getColumnIndexOrThrow("maxNoteCount");
      final Notes _result;
      // An empty table yields null rather than a Notes with zero fields, so callers must check for
      // null.
      if(_cursor.moveToFirst()) {
        _result = new Notes();
        // Columns are read with getInt even though bind writes them with bindLong.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setMaxSpeed(_cursor.getInt(_cursorIndexOfMaxSpeed));
        _result.setMaxDistance(_cursor.getInt(_cursorIndexOfMaxDistance));
        _result.setMinTimeBeetween(_cursor.getInt(_cursorIndexOfMinTimeBeetween));
        _result.setDisableWithRfid(_cursor.getInt(_cursorIndexOfDisableWithRfid));
        _result.setMaxNoteCount(_cursor.getInt(_cursorIndexOfMaxNoteCount));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool in finally, even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
