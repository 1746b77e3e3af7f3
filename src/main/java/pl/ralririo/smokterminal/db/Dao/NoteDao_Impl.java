package pl.ralririo.smokterminal.db.Dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import pl.ralririo.smokterminal.entity.NoteEntity;

/**
 * Implements NoteDao over the added_note table. Every write runs in its own transaction, which
 * commits only when setTransactionSuccessful is reached; an exception rolls it back. Reads run
 * without a transaction.
 */
@SuppressWarnings("unchecked")
public final class NoteDao_Impl implements NoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNoteEntity;

  private final EntityInsertionAdapter __insertionAdapterOfNoteEntity_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNoteEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNoteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteEntity = new EntityInsertionAdapter<NoteEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new note gets its key from SQLite. With
        // OR REPLACE, a nonzero id overwrites the row stored under it.
        return "INSERT OR REPLACE INTO `added_note`(`id`,`text`,`photo_file_name`,`order_id`,`commission_id`,`lp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteEntity value) {
        // Positions 1 to 6 follow the column list in createQuery.
        stmt.bindLong(1, value.getId());
        // A null text or photo file name is stored as SQL NULL.
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getPhotoFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhotoFileName());
        }
        stmt.bindLong(4, value.getOrder_id());
        stmt.bindLong(5, value.getCommission_id());
        stmt.bindLong(6, value.getLp());
      }
    };
    this.__insertionAdapterOfNoteEntity_1 = new EntityInsertionAdapter<NoteEntity>(__db) {
      @Override
      public String createQuery() {
        // With ABORT, a duplicate id throws before setTransactionSuccessful, so the whole list
        // insert is rolled back.
        return "INSERT OR ABORT INTO `added_note`(`id`,`text`,`photo_file_name`,`order_id`,`commission_id`,`lp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteEntity value) {
        stmt.bindLong(1, value.getId());
        // A null text or photo file name is stored as SQL NULL.
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getPhotoFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhotoFileName());
        }
        stmt.bindLong(4, value.getOrder_id());
        stmt.bindLong(5, value.getCommission_id());
        stmt.bindLong(6, value.getLp());
      }
    };
    this.__deletionAdapterOfNoteEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; a missing row is a no-op.
        return "DELETE FROM `added_note` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNoteEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(__db) {
      @Override
      public String createQuery() {
        // id is bound in SET and again in WHERE, so an update never moves a note to another id.
        return "UPDATE OR ABORT `added_note` SET `id` = ?,`text` = ?,`photo_file_name` = ?,`order_id` = ?,`commission_id` = ?,`lp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteEntity value) {
        stmt.bindLong(1, value.getId());
        // A null text or photo file name is stored as SQL NULL.
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getPhotoFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhotoFileName());
        }
        stmt.bindLong(4, value.getOrder_id());
        stmt.bindLong(5, value.getCommission_id());
        stmt.bindLong(6, value.getLp());
        stmt.bindLong(7, value.getId());
      }
    };
    // Both shared statements are compiled once and reused. Each call acquires one and releases it
    // afterwards.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the sqlite_sequence entry of added_note, so numbering restarts once the
        // table is empty. No notes are deleted.
        final String _query = "delete from sqlite_sequence where name='added_note'";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM added_note";
        return _query;
      }
    };
  }

  @Override
  public long insertNoteEntity(final NoteEntity noteEntity) {
    __db.beginTransaction();
    try {
      // Returns the rowid written, which is the new key when id was 0.
      long _result = __insertionAdapterOfNoteEntity.insertAndReturnId(noteEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNoteEntity(final List<NoteEntity> notes) {
    __db.beginTransaction();
    try {
      // All notes go in together or none do.
      __insertionAdapterOfNoteEntity_1.insert(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNoteEntity(final NoteEntity noteEntity) {
    __db.beginTransaction();
    try {
      // A note missing from the table is skipped silently.
      __updateAdapterOfNoteEntity.handle(noteEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNote(final NoteEntity note) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNoteEntity.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotes(final List<Long> noteIDs) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM added_note WHERE id IN (");
    final int _inputSize = noteIDs.size();
    // One placeholder per id, for example "(?,?,?)" for three ids. An empty list gives "()",
    // which matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : noteIDs) {
      // A null id binds NULL, which IN never matches.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The shared statement is acquired before the transaction and released after endTransaction,
    // so it goes back even when execution throws.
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
  public List<NoteEntity> all() {
    // Every note, in no guaranteed order. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM added_note";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfPhotoFileName = _cursor.getColumnIndexOrThrow("photo_file_name");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfCommissionId = _cursor.getColumnIndexOrThrow("commission_id");
      final int _cursorIndexOfLp = _cursor.getColumnIndexOrThrow("lp");
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteEntity _item;
        _item = new NoteEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setText(_cursor.getString(_cursorIndexOfText));
        _item.setPhotoFileName(_cursor.getString(_cursorIndexOfPhotoFileName));
        _item.setOrder_id(_cursor.getLong(_cursorIndexOfOrderId));
        _item.setCommission_id(_cursor.getLong(_cursorIndexOfCommissionId));
        _item.setLp(_cursor.getLong(_cursorIndexOfLp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<NoteEntity>> findNotesByOrder(final long orderId) {
    // All notes of the order: the order-level ones (commission_id 0) and those of its bins.
    final String _sql = "SELECT * FROM added_note where order_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    // The bound statement is re-run on every recompute, so it is released only in finalize and
    // not after each query. Only the cursor is closed per run.
    return new ComputableLiveData<List<NoteEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NoteEntity> compute() {
        // The observer is registered once, on the first compute, and kept in this field because
        // the tracker holds it only weakly. Any write to added_note reruns the query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("added_note") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
          final int _cursorIndexOfPhotoFileName = _cursor.getColumnIndexOrThrow("photo_file_name");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
          final int _cursorIndexOfCommissionId = _cursor.getColumnIndexOrThrow("commission_id");
          final int _cursorIndexOfLp = _cursor.getColumnIndexOrThrow("lp");
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteEntity _item;
            _item = new NoteEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setText(_cursor.getString(_cursorIndexOfText));
            _item.setPhotoFileName(_cursor.getString(_cursorIndexOfPhotoFileName));
            _item.setOrder_id(_cursor.getLong(_cursorIndexOfOrderId));
            _item.setCommission_id(_cursor.getLong(_cursorIndexOfCommissionId));
            _item.setLp(_cursor.getLong(_cursorIndexOfLp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<NoteEntity>> findNotesByOrderAndCommission(final long orderId, final long commissionId) {
    final String _sql = "SELECT * FROM added_note where order_id = ? and commission_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, commissionId);
    // The bound statement is re-run on every recompute, so it is released only in finalize and
    // not after each query. Only the cursor is closed per run.
    return new ComputableLiveData<List<NoteEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NoteEntity> compute() {
        // The observer is registered once, on the first compute, and kept in this field because
        // the tracker holds it only weakly. Any write to added_note reruns the query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("added_note") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
          final int _cursorIndexOfPhotoFileName = _cursor.getColumnIndexOrThrow("photo_file_name");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
          final int _cursorIndexOfCommissionId = _cursor.getColumnIndexOrThrow("commission_id");
          final int _cursorIndexOfLp = _cursor.getColumnIndexOrThrow("lp");
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteEntity _item;
            _item = new NoteEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setText(_cursor.getString(_cursorIndexOfText));
            _item.setPhotoFileName(_cursor.getString(_cursorIndexOfPhotoFileName));
            _item.setOrder_id(_cursor.getLong(_cursorIndexOfOrderId));
            _item.setCommission_id(_cursor.getLong(_cursorIndexOfCommissionId));
            _item.setLp(_cursor.getLong(_cursorIndexOfLp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<NoteEntity> findNotesByCommission(final long commissionId) {
    final String _sql = "SELECT * FROM added_note where commission_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, commissionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfPhotoFileName = _cursor.getColumnIndexOrThrow("photo_file_name");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfCommissionId = _cursor.getColumnIndexOrThrow("commission_id");
      final int _cursorIndexOfLp = _cursor.getColumnIndexOrThrow("lp");
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteEntity _item;
        _item = new NoteEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setText(_cursor.getString(_cursorIndexOfText));
        _item.setPhotoFileName(_cursor.getString(_cursorIndexOfPhotoFileName));
        _item.setOrder_id(_cursor.getLong(_cursorIndexOfOrderId));
        _item.setCommission_id(_cursor.getLong(_cursorIndexOfCommissionId));
        _item.setLp(_cursor.getLong(_cursorIndexOfLp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
