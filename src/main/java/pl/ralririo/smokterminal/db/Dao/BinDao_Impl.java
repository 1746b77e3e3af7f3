/*
 * Stores and reads LoadingRow records in the SQLite table bin through Room, mapping each of its 22
 * columns to a LoadingRow field in one fixed order. The constructor builds reusable insert,
 * delete, update and table-wide statements once. Each write method wraps its statement in
 * beginTransaction, setTransactionSuccessful and endTransaction, so a write that throws is rolled
 * back as a whole. The read methods run a SELECT, look up each column index by name, then copy
 * every cursor row into a new LoadingRow, turning 0/1 integers into booleans and NULL into null
 * for the two Long fields. getAllBins instead returns LiveData that reruns its query whenever the
 * bin table is invalidated, while delete and nukeTable act on different tables: one clears the
 * AUTOINCREMENT counter entry for bin, the other clears the rows.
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

import pl.ralririo.smokterminal.entity.LoadingRow;

/**
 * Implements BinDao on one RoomDatabase; every adapter and shared statement below is bound to that
 * same database, so all writes and reads here go through its transactions and invalidation
 * tracking.
 */
public final class BinDao_Impl implements BinDao  {
  /**
   * Database that every adapter and query in this class runs against; its transaction calls
   * bracket each write method.
   */
  private final RoomDatabase __db;

  /**
   * Single-row insert whose SQL uses INSERT OR REPLACE, so a row whose id already exists is
   * replaced rather than rejected; only insertLoadingRow uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLoadingRow;

  /**
   * Batch insert using INSERT OR ABORT, so a key clash throws instead of overwriting; both
   * insertLoadingRows overloads use it, unlike the single insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLoadingRow_1;

  /**
   * Deletes by id alone; every other LoadingRow field is ignored when matching the row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLoadingRow;

  /**
   * Rewrites every column of the stored row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLoadingRow;

  /**
   * Statement that removes the bin entry from sqlite_sequence, not any rows from bin itself.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Statement that removes every row of bin in one DELETE.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * The constructor only creates the helper objects and their SQL text; no SQL runs until the
   * methods below call them.
   */
  public BinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoadingRow = new EntityInsertionAdapter<LoadingRow>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so when id is an INTEGER PRIMARY KEY a new
        // LoadingRow with id 0 gets its key from SQLite. For example, id 0 inserts with the next
        // generated id, while id 7 replaces any stored row 7 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `bin`(`id`,`orderId`,`binType`,`trashType`,`count`,`status`,`isDone`,`idBin`,`commissionId`,`status2`,`note`,`isPhoto`,`hasNote`,`hasNoteWithPhoto`,`idE`,`rfid`,`barcode`,`bin_status`,`trash_type_id`,`bin_type_id`,`type`,`id_i`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadingRow value) {
        // Placeholder numbers are 1-based and follow the column list in createQuery; adding or
        // reordering a column means shifting every index after it here and in the other two full
        // bind methods.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.orderId);
        // Nullable text is written as SQL NULL explicitly. The same pattern covers trashType,
        // status, note, idE, rfid and barcode.
        if (value.getBinType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBinType());
        }
        if (value.getTrashType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrashType());
        }
        stmt.bindLong(5, value.getCount());
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The readers below treat any
        // nonzero value as true.
        _tmp = value.isDone() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // idBin and commissionId are boxed Longs, so null stays SQL NULL instead of becoming 0;
        // the readers check isNull to restore it.
        if (value.getIdBin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIdBin());
        }
        if (value.getCommissionId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCommissionId());
        }
        // status2, hasNote, hasNoteWithPhoto, bin_status, the two type ids, type and id_i are
        // bound with bindLong without a null check, so they always reach the table as numbers.
        stmt.bindLong(10, value.getStatus2());
        if (value.getNote() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNote());
        }
        final int _tmp_1;
        _tmp_1 = value.isPhoto() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, value.getHasNote());
        stmt.bindLong(14, value.getHasNoteWithPhoto());
        if (value.getIdE() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIdE());
        }
        if (value.getRfid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRfid());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBarcode());
        }
        stmt.bindLong(18, value.getBinStatus());
        stmt.bindLong(19, value.getTrashTypeId());
        stmt.bindLong(20, value.getBinTypeId());
        stmt.bindLong(21, value.getType());
        // idI fills id_i, the column findBinsById searches on, which is separate from id.
        stmt.bindLong(22, value.idI);
      }
    };
    this.__insertionAdapterOfLoadingRow_1 = new EntityInsertionAdapter<LoadingRow>(__db) {
      @Override
      public String createQuery() {
        // Same column list and nullif rule as the REPLACE adapter, but OR ABORT makes a duplicate
        // id throw. Inside insertLoadingRows that exception skips setTransactionSuccessful, so the
        // whole batch is rolled back.
        return "INSERT OR ABORT INTO `bin`(`id`,`orderId`,`binType`,`trashType`,`count`,`status`,`isDone`,`idBin`,`commissionId`,`status2`,`note`,`isPhoto`,`hasNote`,`hasNoteWithPhoto`,`idE`,`rfid`,`barcode`,`bin_status`,`trash_type_id`,`bin_type_id`,`type`,`id_i`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadingRow value) {
        // Binding is identical to the REPLACE adapter; a column change must be made in both, and
        // in the update adapter as well.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.orderId);
        if (value.getBinType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBinType());
        }
        if (value.getTrashType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrashType());
        }
        stmt.bindLong(5, value.getCount());
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        final int _tmp;
        _tmp = value.isDone() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getIdBin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIdBin());
        }
        if (value.getCommissionId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCommissionId());
        }
        stmt.bindLong(10, value.getStatus2());
        if (value.getNote() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNote());
        }
        final int _tmp_1;
        _tmp_1 = value.isPhoto() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, value.getHasNote());
        stmt.bindLong(14, value.getHasNoteWithPhoto());
        if (value.getIdE() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIdE());
        }
        if (value.getRfid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRfid());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBarcode());
        }
        stmt.bindLong(18, value.getBinStatus());
        stmt.bindLong(19, value.getTrashTypeId());
        stmt.bindLong(20, value.getBinTypeId());
        stmt.bindLong(21, value.getType());
        stmt.bindLong(22, value.idI);
      }
    };
    this.__deletionAdapterOfLoadingRow = new EntityDeletionOrUpdateAdapter<LoadingRow>(__db) {
      @Override
      public String createQuery() {
        // Only the id value is matched. If no row has that id, the statement changes nothing and
        // does not throw.
        return "DELETE FROM `bin` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadingRow value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLoadingRow = new EntityDeletionOrUpdateAdapter<LoadingRow>(__db) {
      @Override
      public String createQuery() {
        // The 23rd placeholder is the WHERE id. Since value.id fills both the SET id and the
        // WHERE, the key itself never changes through this adapter. OR ABORT makes a constraint
        // clash on another column throw.
        return "UPDATE OR ABORT `bin` SET `id` = ?,`orderId` = ?,`binType` = ?,`trashType` = ?,`count` = ?,`status` = ?,`isDone` = ?,`idBin` = ?,`commissionId` = ?,`status2` = ?,`note` = ?,`isPhoto` = ?,`hasNote` = ?,`hasNoteWithPhoto` = ?,`idE` = ?,`rfid` = ?,`barcode` = ?,`bin_status` = ?,`trash_type_id` = ?,`bin_type_id` = ?,`type` = ?,`id_i` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoadingRow value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.orderId);
        if (value.getBinType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBinType());
        }
        if (value.getTrashType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrashType());
        }
        stmt.bindLong(5, value.getCount());
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        final int _tmp;
        _tmp = value.isDone() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getIdBin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIdBin());
        }
        if (value.getCommissionId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCommissionId());
        }
        stmt.bindLong(10, value.getStatus2());
        if (value.getNote() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNote());
        }
        final int _tmp_1;
        _tmp_1 = value.isPhoto() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, value.getHasNote());
        stmt.bindLong(14, value.getHasNoteWithPhoto());
        if (value.getIdE() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIdE());
        }
        if (value.getRfid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRfid());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBarcode());
        }
        stmt.bindLong(18, value.getBinStatus());
        stmt.bindLong(19, value.getTrashTypeId());
        stmt.bindLong(20, value.getBinTypeId());
        stmt.bindLong(21, value.getType());
        stmt.bindLong(22, value.idI);
        // Bound last to match the WHERE placeholder; it repeats the value of placeholder 1.
        stmt.bindLong(23, value.id);
      }
    };
    // Shared statements are compiled once and reused, so every acquire must be paired with a
    // release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // sqlite_sequence holds the largest AUTOINCREMENT key SQLite has handed out for each
        // table. Removing the bin entry makes the next generated id follow the largest id still in
        // bin, for example 1 after nukeTable has emptied it, but it leaves the table's rows
        // untouched.
        final String _query = "delete from sqlite_sequence where name='bin';";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row goes. The AUTOINCREMENT counter is not reset, so the next
        // generated id continues after the old maximum unless delete() is also called.
        final String _query = "DELETE FROM bin";
        return _query;
      }
    };
  }

  @Override
  public long insertLoadingRow(final LoadingRow loadingRow) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfLoadingRow.insertAndReturnId(loadingRow);
      // setTransactionSuccessful must run before endTransaction. If insertAndReturnId throws, this
      // line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLoadingRows(final List<LoadingRow> loadingRows) {
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so a single failure undoes rows already inserted in this
      // call; an empty list inserts nothing.
      __insertionAdapterOfLoadingRow_1.insert(loadingRows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLoadingRows(final LoadingRow[] loadingRows) {
    __db.beginTransaction();
    try {
      // Array form of the same batch insert, with the same all-or-nothing behaviour on a conflict.
      __insertionAdapterOfLoadingRow_1.insert(loadingRows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLoadingRow(final LoadingRow loadingRow) {
    __db.beginTransaction();
    try {
      // handle binds only the id, so a row that is not in the table is a no-op rather than an
      // error.
      __deletionAdapterOfLoadingRow.handle(loadingRow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLoadingRow(final LoadingRow... loadingRows) {
    __db.beginTransaction();
    try {
      // Every row passed is deleted within this one transaction; calling with no arguments deletes
      // nothing.
      __deletionAdapterOfLoadingRow.handleMultiple(loadingRows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLoadingRow(final LoadingRow loadingRow) {
    __db.beginTransaction();
    try {
      // Updates by id. If no stored row has that id, nothing changes and no row is created.
      __updateAdapterOfLoadingRow.handle(loadingRow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLoadingRows(final List<LoadingRow> loadingRows) {
    __db.beginTransaction();
    try {
      // Each element updates its own row inside one transaction, so a constraint error on any
      // element rolls back the earlier ones.
      __updateAdapterOfLoadingRow.handleMultiple(loadingRows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Affects only sqlite_sequence and leaves the rows of bin as they are. Pairing it with
      // nukeTable empties the table and restarts generated ids.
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
      // Runs the unconditional DELETE; the count of removed rows it returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public List<LoadingRow> getBins() {
    // Runs synchronously on the calling thread without a transaction and builds a fresh list; an
    // empty table yields an empty list, not null.
    final String _sql = "SELECT * FROM bin";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, such as after a schema change this
      // mapping does not follow.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfBinType = _cursor.getColumnIndexOrThrow("binType");
      final int _cursorIndexOfTrashType = _cursor.getColumnIndexOrThrow("trashType");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("isDone");
      final int _cursorIndexOfIdBin = _cursor.getColumnIndexOrThrow("idBin");
      final int _cursorIndexOfCommissionId = _cursor.getColumnIndexOrThrow("commissionId");
      final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfIsPhoto = _cursor.getColumnIndexOrThrow("isPhoto");
      final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("hasNote");
      final int _cursorIndexOfHasNoteWithPhoto = _cursor.getColumnIndexOrThrow("hasNoteWithPhoto");
      final int _cursorIndexOfIdE = _cursor.getColumnIndexOrThrow("idE");
      final int _cursorIndexOfRfid = _cursor.getColumnIndexOrThrow("rfid");
      final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
      final int _cursorIndexOfBinStatus = _cursor.getColumnIndexOrThrow("bin_status");
      final int _cursorIndexOfTrashTypeId = _cursor.getColumnIndexOrThrow("trash_type_id");
      final int _cursorIndexOfBinTypeId = _cursor.getColumnIndexOrThrow("bin_type_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfIdI = _cursor.getColumnIndexOrThrow("id_i");
      // getCount sizes the list up front to the number of rows the query returned.
      final List<LoadingRow> _result = new ArrayList<LoadingRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoadingRow _item;
        _item = new LoadingRow();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.orderId = _cursor.getLong(_cursorIndexOfOrderId);
        _item.setBinType(_cursor.getString(_cursorIndexOfBinType));
        _item.setTrashType(_cursor.getString(_cursorIndexOfTrashType));
        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final int _tmp;
        // isDone and isPhoto come back as ints: 0 maps to false and any other value to true, so a
        // stored 2 also reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        _item.setDone(_tmp != 0);
        final Long _tmpIdBin;
        // The isNull check keeps a NULL idBin as null rather than reading it as a number.
        if (_cursor.isNull(_cursorIndexOfIdBin)) {
          _tmpIdBin = null;
        } else {
          _tmpIdBin = _cursor.getLong(_cursorIndexOfIdBin);
        }
        _item.setIdBin(_tmpIdBin);
        final Long _tmpCommissionId;
        if (_cursor.isNull(_cursorIndexOfCommissionId)) {
          _tmpCommissionId = null;
        } else {
          _tmpCommissionId = _cursor.getLong(_cursorIndexOfCommissionId);
        }
        _item.setCommissionId(_tmpCommissionId);
        _item.setStatus2(_cursor.getInt(_cursorIndexOfStatus2));
        _item.setNote(_cursor.getString(_cursorIndexOfNote));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPhoto);
        _item.setPhoto(_tmp_1 != 0);
        _item.setHasNote(_cursor.getInt(_cursorIndexOfHasNote));
        _item.setHasNoteWithPhoto(_cursor.getInt(_cursorIndexOfHasNoteWithPhoto));
        _item.setIdE(_cursor.getString(_cursorIndexOfIdE));
        _item.setRfid(_cursor.getString(_cursorIndexOfRfid));
        _item.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
        _item.setBinStatus(_cursor.getInt(_cursorIndexOfBinStatus));
        _item.setTrashTypeId(_cursor.getLong(_cursorIndexOfTrashTypeId));
        _item.setBinTypeId(_cursor.getLong(_cursorIndexOfBinTypeId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        // id, orderId and idI are assigned directly as fields, while the other columns go through
        // setters.
        _item.idI = _cursor.getLong(_cursorIndexOfIdI);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<LoadingRow>> getAllBins() {
    // The statement is acquired once for the life of the returned LiveData and reused by every
    // compute call, so it is released only in finalize, not after each query.
    final String _sql = "SELECT * FROM bin";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the database's query executor rather than the caller's
    // thread, and getLiveData hands out the holder its results are posted to.
    return new ComputableLiveData<List<LoadingRow>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LoadingRow> compute() {
        // The observer is created on the first compute only, and later runs reuse it, so each
        // LiveData registers exactly one observer for bin.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("bin") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // A change to bin marks the data stale and schedules compute to run the SELECT
              // again, so the LiveData receives a fresh list after writes through the methods of
              // this class.
              invalidate();
            }
          };
          // Registered as a weak observer, so the tracker alone does not keep this LiveData
          // reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Unlike getBins, the statement is not released after the query, because the next
        // invalidation reuses it.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
          final int _cursorIndexOfBinType = _cursor.getColumnIndexOrThrow("binType");
          final int _cursorIndexOfTrashType = _cursor.getColumnIndexOrThrow("trashType");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("isDone");
          final int _cursorIndexOfIdBin = _cursor.getColumnIndexOrThrow("idBin");
          final int _cursorIndexOfCommissionId = _cursor.getColumnIndexOrThrow("commissionId");
          final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
          final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
          final int _cursorIndexOfIsPhoto = _cursor.getColumnIndexOrThrow("isPhoto");
          final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("hasNote");
          final int _cursorIndexOfHasNoteWithPhoto = _cursor.getColumnIndexOrThrow("hasNoteWithPhoto");
          final int _cursorIndexOfIdE = _cursor.getColumnIndexOrThrow("idE");
          final int _cursorIndexOfRfid = _cursor.getColumnIndexOrThrow("rfid");
          final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
          final int _cursorIndexOfBinStatus = _cursor.getColumnIndexOrThrow("bin_status");
          final int _cursorIndexOfTrashTypeId = _cursor.getColumnIndexOrThrow("trash_type_id");
          final int _cursorIndexOfBinTypeId = _cursor.getColumnIndexOrThrow("bin_type_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfIdI = _cursor.getColumnIndexOrThrow("id_i");
          final List<LoadingRow> _result = new ArrayList<LoadingRow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoadingRow _item;
            _item = new LoadingRow();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.orderId = _cursor.getLong(_cursorIndexOfOrderId);
            _item.setBinType(_cursor.getString(_cursorIndexOfBinType));
            _item.setTrashType(_cursor.getString(_cursorIndexOfTrashType));
            _item.setCount(_cursor.getInt(_cursorIndexOfCount));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDone);
            _item.setDone(_tmp != 0);
            final Long _tmpIdBin;
            if (_cursor.isNull(_cursorIndexOfIdBin)) {
              _tmpIdBin = null;
            } else {
              _tmpIdBin = _cursor.getLong(_cursorIndexOfIdBin);
            }
            _item.setIdBin(_tmpIdBin);
            final Long _tmpCommissionId;
            if (_cursor.isNull(_cursorIndexOfCommissionId)) {
              _tmpCommissionId = null;
            } else {
              _tmpCommissionId = _cursor.getLong(_cursorIndexOfCommissionId);
            }
            _item.setCommissionId(_tmpCommissionId);
            _item.setStatus2(_cursor.getInt(_cursorIndexOfStatus2));
            _item.setNote(_cursor.getString(_cursorIndexOfNote));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPhoto);
            _item.setPhoto(_tmp_1 != 0);
            _item.setHasNote(_cursor.getInt(_cursorIndexOfHasNote));
            _item.setHasNoteWithPhoto(_cursor.getInt(_cursorIndexOfHasNoteWithPhoto));
            _item.setIdE(_cursor.getString(_cursorIndexOfIdE));
            _item.setRfid(_cursor.getString(_cursorIndexOfRfid));
            _item.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
            _item.setBinStatus(_cursor.getInt(_cursorIndexOfBinStatus));
            _item.setTrashTypeId(_cursor.getLong(_cursorIndexOfTrashTypeId));
            _item.setBinTypeId(_cursor.getLong(_cursorIndexOfBinTypeId));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.idI = _cursor.getLong(_cursorIndexOfIdI);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to Room's pool once the garbage collector finalizes this
        // object.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<LoadingRow> findBinsByOrder(final long orderId) {
    // Matches every row with the given orderId. With no ORDER BY, list order is whatever SQLite
    // returns, and no match gives an empty list.
    final String _sql = "SELECT * FROM bin where orderId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Query arguments are also 1-based, and orderId fills the single placeholder.
    _statement.bindLong(_argIndex, orderId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfBinType = _cursor.getColumnIndexOrThrow("binType");
      final int _cursorIndexOfTrashType = _cursor.getColumnIndexOrThrow("trashType");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("isDone");
      final int _cursorIndexOfIdBin = _cursor.getColumnIndexOrThrow("idBin");
      final int _cursorIndexOfCommissionId = _cursor.getColumnIndexOrThrow("commissionId");
      final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfIsPhoto = _cursor.getColumnIndexOrThrow("isPhoto");
      final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("hasNote");
      final int _cursorIndexOfHasNoteWithPhoto = _cursor.getColumnIndexOrThrow("hasNoteWithPhoto");
      final int _cursorIndexOfIdE = _cursor.getColumnIndexOrThrow("idE");
      final int _cursorIndexOfRfid = _cursor.getColumnIndexOrThrow("rfid");
      final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
      final int _cursorIndexOfBinStatus = _cursor.getColumnIndexOrThrow("bin_status");
      final int _cursorIndexOfTrashTypeId = _cursor.getColumnIndexOrThrow("trash_type_id");
      final int _cursorIndexOfBinTypeId = _cursor.getColumnIndexOrThrow("bin_type_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfIdI = _cursor.getColumnIndexOrThrow("id_i");
      final List<LoadingRow> _result = new ArrayList<LoadingRow>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoadingRow _item;
        _item = new LoadingRow();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.orderId = _cursor.getLong(_cursorIndexOfOrderId);
        _item.setBinType(_cursor.getString(_cursorIndexOfBinType));
        _item.setTrashType(_cursor.getString(_cursorIndexOfTrashType));
        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        _item.setDone(_tmp != 0);
        final Long _tmpIdBin;
        if (_cursor.isNull(_cursorIndexOfIdBin)) {
          _tmpIdBin = null;
        } else {
          _tmpIdBin = _cursor.getLong(_cursorIndexOfIdBin);
        }
        _item.setIdBin(_tmpIdBin);
        final Long _tmpCommissionId;
        if (_cursor.isNull(_cursorIndexOfCommissionId)) {
          _tmpCommissionId = null;
        } else {
          _tmpCommissionId = _cursor.getLong(_cursorIndexOfCommissionId);
        }
        _item.setCommissionId(_tmpCommissionId);
        _item.setStatus2(_cursor.getInt(_cursorIndexOfStatus2));
        _item.setNote(_cursor.getString(_cursorIndexOfNote));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPhoto);
        _item.setPhoto(_tmp_1 != 0);
        _item.setHasNote(_cursor.getInt(_cursorIndexOfHasNote));
        _item.setHasNoteWithPhoto(_cursor.getInt(_cursorIndexOfHasNoteWithPhoto));
        _item.setIdE(_cursor.getString(_cursorIndexOfIdE));
        _item.setRfid(_cursor.getString(_cursorIndexOfRfid));
        _item.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
        _item.setBinStatus(_cursor.getInt(_cursorIndexOfBinStatus));
        _item.setTrashTypeId(_cursor.getLong(_cursorIndexOfTrashTypeId));
        _item.setBinTypeId(_cursor.getLong(_cursorIndexOfBinTypeId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.idI = _cursor.getLong(_cursorIndexOfIdI);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LoadingRow findBinsById(final long id) {
    // The argument is compared with id_i, not the id column. LIMIT 1 keeps at most one row, and
    // with several matches the query does not fix which one is returned.
    final String _sql = "SELECT * FROM bin where id_i = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfBinType = _cursor.getColumnIndexOrThrow("binType");
      final int _cursorIndexOfTrashType = _cursor.getColumnIndexOrThrow("trashType");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("isDone");
      final int _cursorIndexOfIdBin = _cursor.getColumnIndexOrThrow("idBin");
      final int _cursorIndexOfCommissionId = _cursor.getColumnIndexOrThrow("commissionId");
      final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfIsPhoto = _cursor.getColumnIndexOrThrow("isPhoto");
      final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("hasNote");
      final int _cursorIndexOfHasNoteWithPhoto = _cursor.getColumnIndexOrThrow("hasNoteWithPhoto");
      final int _cursorIndexOfIdE = _cursor.getColumnIndexOrThrow("idE");
      final int _cursorIndexOfRfid = _cursor.getColumnIndexOrThrow("rfid");
      final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
      final int _cursorIndexOfBinStatus = _cursor.getColumnIndexOrThrow("bin_status");
      final int _cursorIndexOfTrashTypeId = _cursor.getColumnIndexOrThrow("trash_type_id");
      final int _cursorIndexOfBinTypeId = _cursor.getColumnIndexOrThrow("bin_type_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfIdI = _cursor.getColumnIndexOrThrow("id_i");
      final LoadingRow _result;
      // moveToFirst is false on an empty result, so an unknown id_i returns null, which callers
      // must check for.
      if(_cursor.moveToFirst()) {
        _result = new LoadingRow();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.orderId = _cursor.getLong(_cursorIndexOfOrderId);
        _result.setBinType(_cursor.getString(_cursorIndexOfBinType));
        _result.setTrashType(_cursor.getString(_cursorIndexOfTrashType));
        _result.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        _result.setDone(_tmp != 0);
        final Long _tmpIdBin;
        if (_cursor.isNull(_cursorIndexOfIdBin)) {
          _tmpIdBin = null;
        } else {
          _tmpIdBin = _cursor.getLong(_cursorIndexOfIdBin);
        }
        _result.setIdBin(_tmpIdBin);
        final Long _tmpCommissionId;
        if (_cursor.isNull(_cursorIndexOfCommissionId)) {
          _tmpCommissionId = null;
        } else {
          _tmpCommissionId = _cursor.getLong(_cursorIndexOfCommissionId);
        }
        _result.setCommissionId(_tmpCommissionId);
        _result.setStatus2(_cursor.getInt(_cursorIndexOfStatus2));
        _result.setNote(_cursor.getString(_cursorIndexOfNote));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPhoto);
        _result.setPhoto(_tmp_1 != 0);
        _result.setHasNote(_cursor.getInt(_cursorIndexOfHasNote));
        _result.setHasNoteWithPhoto(_cursor.getInt(_cursorIndexOfHasNoteWithPhoto));
        _result.setIdE(_cursor.getString(_cursorIndexOfIdE));
        _result.setRfid(_cursor.getString(_cursorIndexOfRfid));
        _result.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
        _result.setBinStatus(_cursor.getInt(_cursorIndexOfBinStatus));
        _result.setTrashTypeId(_cursor.getLong(_cursorIndexOfTrashTypeId));
        _result.setBinTypeId(_cursor.getLong(_cursorIndexOfBinTypeId));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.idI = _cursor.getLong(_cursorIndexOfIdI);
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
  public LoadingRow findBinsByCommisionId(final long commisionId) {
    // Compares commissionId with the given value. Rows whose commissionId is NULL never match,
    // because NULL = ? is never true in SQL. The method returns the first row found, or null.
    final String _sql = "SELECT * FROM bin where commissionId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, commisionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfBinType = _cursor.getColumnIndexOrThrow("binType");
      final int _cursorIndexOfTrashType = _cursor.getColumnIndexOrThrow("trashType");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("isDone");
      final int _cursorIndexOfIdBin = _cursor.getColumnIndexOrThrow("idBin");
      final int _cursorIndexOfCommissionId = _cursor.getColumnIndexOrThrow("commissionId");
      final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfIsPhoto = _cursor.getColumnIndexOrThrow("isPhoto");
      final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("hasNote");
      final int _cursorIndexOfHasNoteWithPhoto = _cursor.getColumnIndexOrThrow("hasNoteWithPhoto");
      final int _cursorIndexOfIdE = _cursor.getColumnIndexOrThrow("idE");
      final int _cursorIndexOfRfid = _cursor.getColumnIndexOrThrow("rfid");
      final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
      final int _cursorIndexOfBinStatus = _cursor.getColumnIndexOrThrow("bin_status");
      final int _cursorIndexOfTrashTypeId = _cursor.getColumnIndexOrThrow("trash_type_id");
      final int _cursorIndexOfBinTypeId = _cursor.getColumnIndexOrThrow("bin_type_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfIdI = _cursor.getColumnIndexOrThrow("id_i");
      final LoadingRow _result;
      // Same single-row mapping as findBinsById; any further matches are cut off by LIMIT 1.
      if(_cursor.moveToFirst()) {
        _result = new LoadingRow();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.orderId = _cursor.getLong(_cursorIndexOfOrderId);
        _result.setBinType(_cursor.getString(_cursorIndexOfBinType));
        _result.setTrashType(_cursor.getString(_cursorIndexOfTrashType));
        _result.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        _result.setDone(_tmp != 0);
        final Long _tmpIdBin;
        if (_cursor.isNull(_cursorIndexOfIdBin)) {
          _tmpIdBin = null;
        } else {
          _tmpIdBin = _cursor.getLong(_cursorIndexOfIdBin);
        }
        _result.setIdBin(_tmpIdBin);
        final Long _tmpCommissionId;
        if (_cursor.isNull(_cursorIndexOfCommissionId)) {
          _tmpCommissionId = null;
        } else {
          _tmpCommissionId = _cursor.getLong(_cursorIndexOfCommissionId);
        }
        _result.setCommissionId(_tmpCommissionId);
        _result.setStatus2(_cursor.getInt(_cursorIndexOfStatus2));
        _result.setNote(_cursor.getString(_cursorIndexOfNote));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPhoto);
        _result.setPhoto(_tmp_1 != 0);
        _result.setHasNote(_cursor.getInt(_cursorIndexOfHasNote));
        _result.setHasNoteWithPhoto(_cursor.getInt(_cursorIndexOfHasNoteWithPhoto));
        _result.setIdE(_cursor.getString(_cursorIndexOfIdE));
        _result.setRfid(_cursor.getString(_cursorIndexOfRfid));
        _result.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
        _result.setBinStatus(_cursor.getInt(_cursorIndexOfBinStatus));
        _result.setTrashTypeId(_cursor.getLong(_cursorIndexOfTrashTypeId));
        _result.setBinTypeId(_cursor.getLong(_cursorIndexOfBinTypeId));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.idI = _cursor.getLong(_cursorIndexOfIdI);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released whether or not a row was found.
      _cursor.close();
      _statement.release();
    }
  }
}
