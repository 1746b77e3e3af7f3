/*
 * Implements DictionaryDao on Room for the dic table. Writes go through prepared adapters, each
 * inside its own transaction, and reads map every cursor row into a Dictionary by column name.
 * Inserts treat a primaryKeyId of 0 as "assign a new key", updates and deletes match rows by
 * primaryKeyId, and nukeTable plus delete clear the rows and the table's key counter. All adapters
 * and statements share the RoomDatabase passed to the constructor. The plain methods run on the
 * caller's thread, while getAllDictionaries returns LiveData that re-queries on Room's query
 * executor whenever dic changes.
 */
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import pl.ralririo.smokterminal.entity.Dictionary;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DictionaryDao_Impl implements DictionaryDao {
  // Shared by every adapter and statement below, and also supplies the transactions, the query
  // executor and the invalidation tracker.
  private final RoomDatabase __db;

  // Reused by both insert methods, which bind its statement once per entity.
  private final EntityInsertionAdapter __insertionAdapterOfDictionary;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDictionary;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDictionary;

  // Clears the dic entry in SQLite's sqlite_sequence table, which holds that table's AUTOINCREMENT
  // counter.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public DictionaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDictionary = new EntityInsertionAdapter<Dictionary>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a primaryKeyId of 0 into NULL, so SQLite assigns a fresh key. Binding 0
        // inserts a new row, while binding 5 overwrites the row already keyed 5 instead of
        // failing.
        return "INSERT OR REPLACE INTO `dic`(`primaryKeyId`,`id`,`description`,`code`,`type`,`distance`,`id3`,`flag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dictionary value) {
        // Placeholders are 1-based and follow the column list in the query; the two nullable
        // strings are bound explicitly as NULL when absent.
        stmt.bindLong(1, value.primaryKeyId);
        stmt.bindLong(2, value.id);
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        if (value.code == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.code);
        }
        stmt.bindLong(5, value.type);
        stmt.bindDouble(6, value.distance);
        stmt.bindLong(7, value.id3);
        stmt.bindLong(8, value.flag);
      }
    };
    this.__deletionAdapterOfDictionary = new EntityDeletionOrUpdateAdapter<Dictionary>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `dic` WHERE `primaryKeyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dictionary value) {
        // Only the key is bound, so the other fields of the passed object play no part in choosing
        // the row; a key with no row deletes nothing and raises no error.
        stmt.bindLong(1, value.primaryKeyId);
      }
    };
    this.__updateAdapterOfDictionary = new EntityDeletionOrUpdateAdapter<Dictionary>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and the exception leaves updateDictionary
        // without marking its transaction successful, so nothing is committed.
        return "UPDATE OR ABORT `dic` SET `primaryKeyId` = ?,`id` = ?,`description` = ?,`code` = ?,`type` = ?,`distance` = ?,`id3` = ?,`flag` = ? WHERE `primaryKeyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dictionary value) {
        stmt.bindLong(1, value.primaryKeyId);
        stmt.bindLong(2, value.id);
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        if (value.code == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.code);
        }
        stmt.bindLong(5, value.type);
        stmt.bindDouble(6, value.distance);
        stmt.bindLong(7, value.id3);
        stmt.bindLong(8, value.flag);
        // The key is bound twice: position 1 rewrites it to the same value, and position 9 selects
        // the row by it.
        stmt.bindLong(9, value.primaryKeyId);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sqlite_sequence where name='dic'";
        return _query;
      }
    };
    // Removing rows leaves the AUTOINCREMENT counter in place; the sqlite_sequence statement above
    // is what resets it.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dic";
        return _query;
      }
    };
  }

  @Override
  public long insertDictionary(Dictionary dictionary) {
    // setTransactionSuccessful is reached only if the insert returns normally. endTransaction in
    // finally then commits, or rolls back when an exception skipped that call.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row written, which for a new row is the key assigned in
      // place of 0.
      long _result = __insertionAdapterOfDictionary.insertAndReturnId(dictionary);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDictionaries(List<Dictionary> dictionaries) {
    __db.beginTransaction();
    try {
      // All entities are written in one transaction, so a failure on any of them rolls back the
      // whole list.
      __insertionAdapterOfDictionary.insert(dictionaries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDictionary(Dictionary dictionary) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDictionary.handle(dictionary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDictionary(Dictionary... dictionaries) {
    __db.beginTransaction();
    try {
      // Deletes each entity by its key inside one shared transaction; an empty array deletes
      // nothing.
      __deletionAdapterOfDictionary.handleMultiple(dictionaries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDictionary(Dictionary dictionary) {
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so an object whose key matches no row is ignored
      // silently.
      __updateAdapterOfDictionary.handle(dictionary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The shared statement is acquired before the transaction and released only after
    // endTransaction in finally, so it is returned even when execution throws.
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
  public List<Dictionary> getDictionaries() {
    final String _sql = "SELECT * FROM dic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once per query. getColumnIndexOrThrow throws if the
      // result lacks one of these columns.
      final int _cursorIndexOfPrimaryKeyId = _cursor.getColumnIndexOrThrow("primaryKeyId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfId3 = _cursor.getColumnIndexOrThrow("id3");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      // Capacity is preset to the row count. An empty table yields an empty list, never null.
      final List<Dictionary> _result = new ArrayList<Dictionary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Dictionary _item;
        _item = new Dictionary();
        _item.primaryKeyId = _cursor.getLong(_cursorIndexOfPrimaryKeyId);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // description and code come back null for NULL cells.
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.id3 = _cursor.getInt(_cursorIndexOfId3);
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled RoomSQLiteQuery released in finally, so both happen
      // even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Dictionary> getDictionariesByType(int type) {
    final String _sql = "SELECT * FROM dic where type = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKeyId = _cursor.getColumnIndexOrThrow("primaryKeyId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfId3 = _cursor.getColumnIndexOrThrow("id3");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final List<Dictionary> _result = new ArrayList<Dictionary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Dictionary _item;
        _item = new Dictionary();
        _item.primaryKeyId = _cursor.getLong(_cursorIndexOfPrimaryKeyId);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.id3 = _cursor.getInt(_cursorIndexOfId3);
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Dictionary> getPhotoDictionariesByType(int type) {
    // In SQLite, & binds tighter than =, so this keeps rows whose lowest flag bit is set: flag 3
    // matches, flag 2 does not.
    final String _sql = "SELECT * FROM dic where type = ? and flag & 1 = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKeyId = _cursor.getColumnIndexOrThrow("primaryKeyId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfId3 = _cursor.getColumnIndexOrThrow("id3");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final List<Dictionary> _result = new ArrayList<Dictionary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Dictionary _item;
        _item = new Dictionary();
        _item.primaryKeyId = _cursor.getLong(_cursorIndexOfPrimaryKeyId);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.id3 = _cursor.getInt(_cursorIndexOfId3);
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Dictionary getDictionariesByIdAndType(int type, long id) {
    final String _sql = "SELECT * FROM dic where type = ? and id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // type goes to placeholder 1 and id to placeholder 2, matching the parameter order rather than
    // the id-first method name.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKeyId = _cursor.getColumnIndexOrThrow("primaryKeyId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfId3 = _cursor.getColumnIndexOrThrow("id3");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final Dictionary _result;
      // Only the first matching row is read. When nothing matches the result is null, so callers
      // must check it.
      if (_cursor.moveToFirst()) {
        _result = new Dictionary();
        _result.primaryKeyId = _cursor.getLong(_cursorIndexOfPrimaryKeyId);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.code = _cursor.getString(_cursorIndexOfCode);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.id3 = _cursor.getInt(_cursorIndexOfId3);
        _result.flag = _cursor.getInt(_cursorIndexOfFlag);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Dictionary>> getAllDictionaries() {
    final String _sql = "SELECT * FROM dic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the query executor each time the LiveData is active and invalidated. The
    // statement is shared by every run, so it is released in finalize rather than after each
    // query.
    return new ComputableLiveData<List<Dictionary>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Dictionary> compute() {
        // The observer is registered on the first compute and kept in a field, because
        // addWeakObserver holds it only weakly and it would otherwise be collected.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dic") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to dic marks the data stale, which schedules another compute and emits
              // a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPrimaryKeyId = _cursor.getColumnIndexOrThrow("primaryKeyId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfId3 = _cursor.getColumnIndexOrThrow("id3");
          final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
          final List<Dictionary> _result = new ArrayList<Dictionary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Dictionary _item;
            _item = new Dictionary();
            _item.primaryKeyId = _cursor.getLong(_cursorIndexOfPrimaryKeyId);
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.description = _cursor.getString(_cursorIndexOfDescription);
            _item.code = _cursor.getString(_cursorIndexOfCode);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
            _item.id3 = _cursor.getInt(_cursorIndexOfId3);
            _item.flag = _cursor.getInt(_cursorIndexOfFlag);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing _statement would break later recomputes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
