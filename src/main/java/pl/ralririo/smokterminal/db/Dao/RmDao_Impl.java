/*
 * Implements RmDao against Room with one statement object per write and raw cursors for reads.
 * Inserts and entity deletes go through adapters that bind the id column. The two bulk deletes
 * reuse shared prepared statements, which are acquired and released around each call. Each of the
 * four writes runs in its own transaction, which commits only if setTransactionSuccessful is
 * reached before endTransaction.
 */
package pl.ralririo.smokterminal.db.Dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import pl.ralririo.smokterminal.entity.RmEntity;

public final class RmDao_Impl implements RmDao {
  private final RoomDatabase __db;

  /**
   * Binds an RmEntity to the INSERT OR REPLACE statement, so an insert with a clashing id replaces
   * the stored row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRmEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRmEntity;

  /**
   * Cached statement objects: acquire() hands out the shared statement, and release() returns it
   * so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public RmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRmEntity = new EntityInsertionAdapter<RmEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `rm`(`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RmEntity value) {
        // A null id is bound as SQL NULL. Unboxing it instead would throw a NullPointerException.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__deletionAdapterOfRmEntity = new EntityDeletionOrUpdateAdapter<RmEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id only; other columns play no part.
        return "DELETE FROM `rm` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RmEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sqlite_sequence where name='id'";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rm";
        return _query;
      }
    };
  }

  @Override
  public long insertRm(RmEntity rmEntity) {
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigned to the inserted row.
      long _result = __insertionAdapterOfRmEntity.insertAndReturnId(rmEntity);
      // Marks the transaction for commit. If the insert throws, this step is skipped and
      // endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRm(RmEntity rmEntity) {
    __db.beginTransaction();
    try {
      // handle() binds the entity's id and runs the delete. An entity whose id matches no row
      // changes nothing.
      __deletionAdapterOfRmEntity.handle(rmEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, inside finally, so the shared statement goes back for
      // reuse whether the delete succeeded or failed.
      __preparedStmtOfDelete.release(_stmt);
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
  public RmEntity getRm() {
    final String _sql = "SELECT * FROM rm LIMIT 1";
    // The query has no bind arguments, hence 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws IllegalArgumentException if the result has no id column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final RmEntity _result;
      // An empty table yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // A NULL column becomes a null Long rather than being read as a primitive.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result = new RmEntity(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // On every path, including when the column lookup throws, the cursor is closed and the query
      // object released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RmEntity> getRms() {
    final String _sql = "SELECT * FROM rm  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // Sized from the row count up front. An empty table returns an empty list, never null.
      final List<RmEntity> _result = new ArrayList<RmEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once.
      while(_cursor.moveToNext()) {
        final RmEntity _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item = new RmEntity(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
