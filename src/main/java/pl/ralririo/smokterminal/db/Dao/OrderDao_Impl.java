/*
 * Stores and reads the rows of the SQLite table orders through a RoomDatabase, mapping each row to
 * a RowEntity by fixed column names and writing RowEntity fields back by fixed parameter
 * positions. Writes use adapters and shared statements built once in the constructor, and each
 * write runs in its own transaction on the shared database. Plain reads turn a cursor straight
 * into entities. The relationship reads first build one RelationshipsOrderAndBins per orders row
 * and a map from order_id to an empty list, then fill those lists from the bin table with one
 * batched IN query. Two reads return LiveData that re-run their query whenever a watched table
 * changes.
 */
package pl.ralririo.smokterminal.db.Dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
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

import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.RelationshipsOrderAndBins;
import pl.ralririo.smokterminal.entity.RowEntity;

/**
 * Implements OrderDao over a single RoomDatabase. It keeps no row data of its own, only the
 * database handle and reusable statement holders, so several callers can share one instance. The
 * unchecked-warning suppression covers the raw adapter field types declared below.
 */
@SuppressWarnings("unchecked")
public final class OrderDao_Impl implements OrderDao {
  /**
   * Database behind every query, transaction and shared statement in this class. All write methods
   * begin and end their transaction on it, and the LiveData reads register their invalidation
   * observers with its tracker.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many RowEntity objects with INSERT OR REPLACE. It is built once, so insertOrder
   * and insertOrders reuse the same SQL and binding code.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRowEntity;

  /**
   * Deletes by the id column alone. Every other field of the entity it is given is ignored when
   * binding.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRowEntity;

  /**
   * Rewrites all 27 columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRowEntity;

  /**
   * Holder for the parameterless statement used by delete(). It is acquired and released around
   * each call so the compiled form can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Holder for the statement used by nukeTable(), which empties the orders table in one step.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * Builds every adapter and shared statement up front against the given database, so the public
   * methods below only bind values, execute and manage transactions.
   */
  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter supplies the SQL once and binds each entity in turn. For a list, the same
    // statement is rebound for every entity rather than built again.
    this.__insertionAdapterOfRowEntity = new EntityInsertionAdapter<RowEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is inserted
        // without a fixed key and an auto-increment key would be chosen by SQLite. Any other id is
        // written as given. Because of OR REPLACE, a row that already holds that id, or clashes on
        // another unique constraint, is removed and replaced instead of raising an error. Example:
        // id 0 goes in as a new row, and id 12 overwrites an existing row 12.
        return "INSERT OR REPLACE INTO `orders`(`id`,`rm_id`,`order_id`,`address`,`is_segregation`,`is_done`,`distance`,`count`,`name`,`selected`,`lon`,`lat`,`street`,`city`,`zip`,`commune`,`local`,`house`,`district`,`province`,`status1`,`orders`,`dist`,`status2`,`is_photo`,`is_loading_note`,`has_note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RowEntity value) {
        // Parameter positions follow the INSERT column list exactly: 1 is id, 4 address, 21
        // status1, 22 orders, 27 has_note. Adding or reordering a column means changing the query
        // text and every index here together, and the update binding below as well.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRmId());
        stmt.bindLong(3, value.getOrderId());
        // Text fields are bound as SQL NULL when the getter returns null. The null check has to
        // come first because bindString does not accept a null value.
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        // Booleans are stored as integers: true is written as 1 and false as 0. The readers below
        // turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isSegregation() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDone() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // distance and count come from primitive getters, so they are always written as numbers
        // and never as NULL.
        stmt.bindDouble(7, value.getDistance());
        stmt.bindLong(8, value.getCount());
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        final int _tmp_2;
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // lon and lat are boxed Double values. A missing coordinate is stored as NULL rather than
        // 0, which keeps "no position" apart from a real 0.0 coordinate.
        if (value.getLon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getLon());
        }
        if (value.getLat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getLat());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStreet());
        }
        if (value.getCity() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCity());
        }
        if (value.getZip() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getZip());
        }
        if (value.getCommune() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCommune());
        }
        if (value.getLocal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLocal());
        }
        if (value.getHouse() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHouse());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDistrict());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getProvince());
        }
        // status1 is filled from getStatus. The column name and the getter name differ, so a
        // rename has to keep both in step here and in every reader.
        stmt.bindLong(21, value.getStatus());
        // The orders column holds the nullable Long from getOrder, and NULL is written when no
        // value is set. The column shares its name with the table, which only works because the
        // SQL quotes it.
        if (value.getOrder() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getOrder());
        }
        if (value.getDist() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDist());
        }
        // status2 comes from a primitive getter and is always written as a number.
        stmt.bindLong(24, value.getStatus2());
        final int _tmp_3;
        _tmp_3 = value.isPhoto() ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isLoadingNote() ? 1 : 0;
        stmt.bindLong(26, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isHasNote() ? 1 : 0;
        stmt.bindLong(27, _tmp_5);
      }
    };
    // Deletion matches on id only. An entity needs just a correct id to remove its row, and if no
    // row has that id, nothing is removed and no error is raised.
    this.__deletionAdapterOfRowEntity = new EntityDeletionOrUpdateAdapter<RowEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `orders` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RowEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT stops the statement and undoes its own changes when a constraint is
    // violated, unlike the insert, which replaces the conflicting row.
    this.__updateAdapterOfRowEntity = new EntityDeletionOrUpdateAdapter<RowEntity>(__db) {
      @Override
      public String createQuery() {
        // id appears twice, once in the SET list and once in the WHERE clause, and both take the
        // entity's id. The row is therefore found and rewritten with the same key. If no row has
        // that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `orders` SET `id` = ?,`rm_id` = ?,`order_id` = ?,`address` = ?,`is_segregation` = ?,`is_done` = ?,`distance` = ?,`count` = ?,`name` = ?,`selected` = ?,`lon` = ?,`lat` = ?,`street` = ?,`city` = ?,`zip` = ?,`commune` = ?,`local` = ?,`house` = ?,`district` = ?,`province` = ?,`status1` = ?,`orders` = ?,`dist` = ?,`status2` = ?,`is_photo` = ?,`is_loading_note` = ?,`has_note` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RowEntity value) {
        // Positions 1 to 27 mirror the insert binding one for one. Position 28, bound last, is the
        // key used by the WHERE clause.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRmId());
        stmt.bindLong(3, value.getOrderId());
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        final int _tmp;
        _tmp = value.isSegregation() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDone() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindDouble(7, value.getDistance());
        stmt.bindLong(8, value.getCount());
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        final int _tmp_2;
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getLon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getLon());
        }
        if (value.getLat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getLat());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStreet());
        }
        if (value.getCity() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCity());
        }
        if (value.getZip() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getZip());
        }
        if (value.getCommune() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCommune());
        }
        if (value.getLocal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLocal());
        }
        if (value.getHouse() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHouse());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDistrict());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getProvince());
        }
        stmt.bindLong(21, value.getStatus());
        if (value.getOrder() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getOrder());
        }
        if (value.getDist() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDist());
        }
        stmt.bindLong(24, value.getStatus2());
        final int _tmp_3;
        _tmp_3 = value.isPhoto() ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isLoadingNote() ? 1 : 0;
        stmt.bindLong(26, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isHasNote() ? 1 : 0;
        stmt.bindLong(27, _tmp_5);
        // This is the same id as position 1. It is the value the WHERE clause uses to find the row
        // to rewrite.
        stmt.bindLong(28, value.getId());
      }
    };
    // The statement has no parameters, so one compiled copy can be handed out to each delete()
    // call and returned afterwards.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement removes only the sqlite_sequence row of orders, its AUTOINCREMENT
        // counter. It deletes no rows from orders.
        final String _query = "delete from sqlite_sequence where name='orders'";
        return _query;
      }
    };
    // Removes every row of orders. A plain DELETE leaves the counter in sqlite_sequence untouched,
    // which is what delete() handles.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM orders";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity in its own transaction and returns the row id SQLite reports for the new
   * row. If binding or the insert throws, setTransactionSuccessful is skipped and endTransaction
   * rolls the insert back.
   */
  @Override
  public long insertOrder(RowEntity rowEntity) {
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the inserted row. The entity passed in is not
      // modified here, so a caller that needs the key chosen for an id of 0 has to take it from
      // this return value.
      long _result = __insertionAdapterOfRowEntity.insertAndReturnId(rowEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list under one transaction, so either every entity is written or, when one
   * fails, none of them is kept. An empty list just opens and commits an empty transaction.
   */
  @Override
  public void insertOrders(List<RowEntity> rowEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRowEntity.insert(rowEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with the entity's id inside a transaction. The affected-row count from handle
   * is dropped, so the caller cannot tell whether a row existed.
   */
  @Override
  public void deleteOrder(RowEntity rowEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfRowEntity.handle(rowEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form: each entity is deleted by id within one shared transaction, so the batch is
   * all-or-nothing. Passing no entities does nothing beyond opening and committing the
   * transaction.
   */
  @Override
  public void deleteOrder(RowEntity... rowEntities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfRowEntity.handleMultiple(rowEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every field of the entity over the matching row, including fields the caller did not
   * change. The entity should therefore be a full, current copy of the row, for example one read
   * through getOrders, or stale values will overwrite newer ones.
   */
  @Override
  public void updateOrder(RowEntity rowEntity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfRowEntity.handle(rowEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Together with nukeTable this restarts numbering: nukeTable empties orders, then delete drops
   * the counter, so the next insert with id 0 starts again from 1. Calling only one of them leaves
   * either the rows or the counter in place.
   */
  @Override
  public void delete() {
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction. It goes back to its holder even when execution throws, so later calls
    // can use it again.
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
    // Same acquire, execute and release pattern as delete(). The statement is returned to its
    // holder on every outcome.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, but that number is not passed on.
      // An already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  /**
   * Reads every row of orders once. The query has no ORDER BY, so the list order is whatever
   * SQLite returns. The result is an empty list, never null, when the table is empty. The query
   * runs on the calling thread without a transaction.
   */
  @Override
  public List<RowEntity> getOrders() {
    final String _sql = "SELECT * FROM orders";
    // No parameter slots are reserved because the SQL has no placeholders. The pooled statement is
    // returned in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow fails at
      // once if the table lacks a column this mapping expects, instead of failing partway through
      // the rows.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRmId = _cursor.getColumnIndexOrThrow("rm_id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfIsSegregation = _cursor.getColumnIndexOrThrow("is_segregation");
      final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("is_done");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfZip = _cursor.getColumnIndexOrThrow("zip");
      final int _cursorIndexOfCommune = _cursor.getColumnIndexOrThrow("commune");
      final int _cursorIndexOfLocal = _cursor.getColumnIndexOrThrow("local");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      // status1 feeds setStatus and orders feeds setOrder. These column names differ from the
      // field names, so they must change together with the insert and update SQL.
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status1");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("orders");
      final int _cursorIndexOfDist = _cursor.getColumnIndexOrThrow("dist");
      final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("is_photo");
      final int _cursorIndexOfLoadingNote = _cursor.getColumnIndexOrThrow("is_loading_note");
      final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("has_note");
      // The list is sized from getCount so it does not have to grow, and the loop then adds
      // exactly one entity per cursor row.
      final List<RowEntity> _result = new ArrayList<RowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RowEntity _item;
        _item = new RowEntity();
        final long _tmpId;
        // id, rm_id and order_id are read as primitive longs, so each of them always gets a
        // number.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpRmId;
        _tmpRmId = _cursor.getLong(_cursorIndexOfRmId);
        _item.setRmId(_tmpRmId);
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        // Boolean columns are read as int and turned into boolean with != 0. A stored 1 becomes
        // true and 0 becomes false, and any other non-zero value, such as 2, also reads as true.
        final boolean _tmpIsSegregation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSegregation);
        _tmpIsSegregation = _tmp != 0;
        _item.setSegregation(_tmpIsSegregation);
        final boolean _tmpIsDone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp_1 != 0;
        _item.setDone(_tmpIsDone);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_2 != 0;
        _item.setSelected(_tmpSelected);
        // The cursor's getDouble cannot return null, so isNull is checked first. This gives back a
        // null Double for a missing coordinate instead of a number.
        final Double _tmpLon;
        if (_cursor.isNull(_cursorIndexOfLon)) {
          _tmpLon = null;
        } else {
          _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        }
        _item.setLon(_tmpLon);
        final Double _tmpLat;
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        }
        _item.setLat(_tmpLat);
        final String _tmpStreet;
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        _item.setStreet(_tmpStreet);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpZip;
        _tmpZip = _cursor.getString(_cursorIndexOfZip);
        _item.setZip(_tmpZip);
        final String _tmpCommune;
        _tmpCommune = _cursor.getString(_cursorIndexOfCommune);
        _item.setCommune(_tmpCommune);
        final String _tmpLocal;
        _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
        _item.setLocal(_tmpLocal);
        final String _tmpHouse;
        _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
        _item.setHouse(_tmpHouse);
        final String _tmpDistrict;
        _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
        _item.setDistrict(_tmpDistrict);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        _item.setProvince(_tmpProvince);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        // The same null check applies to the orders column, kept as a Long so an absent value
        // stays null.
        final Long _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        }
        _item.setOrder(_tmpOrder);
        final String _tmpDist;
        _tmpDist = _cursor.getString(_cursorIndexOfDist);
        _item.setDist(_tmpDist);
        final int _tmpStatus2;
        _tmpStatus2 = _cursor.getInt(_cursorIndexOfStatus2);
        _item.setStatus2(_tmpStatus2);
        final boolean _tmpIsPhoto;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPhoto);
        _tmpIsPhoto = _tmp_3 != 0;
        _item.setPhoto(_tmpIsPhoto);
        final boolean _tmpIsLoadingNote;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLoadingNote);
        _tmpIsLoadingNote = _tmp_4 != 0;
        _item.setLoadingNote(_tmpIsLoadingNote);
        final boolean _tmpHasNote;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasNote);
        _tmpHasNote = _tmp_5 != 0;
        _item.setHasNote(_tmpHasNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws, for example
      // because a column is missing.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData over the whole orders table that re-reads it each time the table changes. The
   * query runs on the database's query executor, not on the thread that calls this method.
   */
  @Override
  public LiveData<List<RowEntity>> getAllOrders() {
    final String _sql = "SELECT * FROM orders";
    // The statement is acquired once here and reused for every recompute. It is released only in
    // finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData calls compute on the given executor when the LiveData needs a value, and
    // again after each invalidate.
    return new ComputableLiveData<List<RowEntity>>(__db.getQueryExecutor()) {
      // Created on the first compute and kept in this field. The tracker holds it only weakly, so
      // this field keeps the observer alive for as long as the LiveData object exists.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RowEntity> compute() {
        if (_observer == null) {
          // Watches only the orders table. Writes to any other table do not trigger a re-read of
          // this list.
          _observer = new InvalidationTracker.Observer("orders") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the current value as stale, so compute runs again and a freshly
              // built list is published.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // A single query on one table is enough here, so no transaction wraps it. The result list
        // is rebuilt from scratch on every run.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRmId = _cursor.getColumnIndexOrThrow("rm_id");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfIsSegregation = _cursor.getColumnIndexOrThrow("is_segregation");
          final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("is_done");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
          final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfZip = _cursor.getColumnIndexOrThrow("zip");
          final int _cursorIndexOfCommune = _cursor.getColumnIndexOrThrow("commune");
          final int _cursorIndexOfLocal = _cursor.getColumnIndexOrThrow("local");
          final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
          final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
          final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status1");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("orders");
          final int _cursorIndexOfDist = _cursor.getColumnIndexOrThrow("dist");
          final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
          final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("is_photo");
          final int _cursorIndexOfLoadingNote = _cursor.getColumnIndexOrThrow("is_loading_note");
          final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("has_note");
          // Each recompute returns a new list object with new entities. Entities from an earlier
          // emission are never updated in place.
          final List<RowEntity> _result = new ArrayList<RowEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RowEntity _item;
            _item = new RowEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpRmId;
            _tmpRmId = _cursor.getLong(_cursorIndexOfRmId);
            _item.setRmId(_tmpRmId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            _item.setOrderId(_tmpOrderId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final boolean _tmpIsSegregation;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSegregation);
            _tmpIsSegregation = _tmp != 0;
            _item.setSegregation(_tmpIsSegregation);
            final boolean _tmpIsDone;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_1 != 0;
            _item.setDone(_tmpIsDone);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            _item.setDistance(_tmpDistance);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final boolean _tmpSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_2 != 0;
            _item.setSelected(_tmpSelected);
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            _item.setLon(_tmpLon);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            _item.setLat(_tmpLat);
            final String _tmpStreet;
            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            _item.setStreet(_tmpStreet);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpZip;
            _tmpZip = _cursor.getString(_cursorIndexOfZip);
            _item.setZip(_tmpZip);
            final String _tmpCommune;
            _tmpCommune = _cursor.getString(_cursorIndexOfCommune);
            _item.setCommune(_tmpCommune);
            final String _tmpLocal;
            _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
            _item.setLocal(_tmpLocal);
            final String _tmpHouse;
            _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
            _item.setHouse(_tmpHouse);
            final String _tmpDistrict;
            _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            _item.setDistrict(_tmpDistrict);
            final String _tmpProvince;
            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            _item.setProvince(_tmpProvince);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final Long _tmpOrder;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder = null;
            } else {
              _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
            }
            _item.setOrder(_tmpOrder);
            final String _tmpDist;
            _tmpDist = _cursor.getString(_cursorIndexOfDist);
            _item.setDist(_tmpDist);
            final int _tmpStatus2;
            _tmpStatus2 = _cursor.getInt(_cursorIndexOfStatus2);
            _item.setStatus2(_tmpStatus2);
            final boolean _tmpIsPhoto;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPhoto);
            _tmpIsPhoto = _tmp_3 != 0;
            _item.setPhoto(_tmpIsPhoto);
            final boolean _tmpIsLoadingNote;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLoadingNote);
            _tmpIsLoadingNote = _tmp_4 != 0;
            _item.setLoadingNote(_tmpIsLoadingNote);
            final boolean _tmpHasNote;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasNote);
            _tmpHasNote = _tmp_5 != 0;
            _item.setHasNote(_tmpHasNote);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The statement stays acquired for the next
          // compute.
          _cursor.close();
        }
      }

      // Returns the statement to Room's pool when this object is garbage-collected. When that
      // happens depends entirely on the collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Looks up by order_id, not by the id key, and the int argument is widened to long when bound.
   * Returns a list that is empty when no row matches and has at most one element because of limit
   * 1.
   */
  @Override
  public List<RowEntity> findOrderById(int id) {
    // The query has no ORDER BY. If several rows share one order_id, it does not fix which of them
    // limit 1 returns.
    final String _sql = "SELECT * FROM orders where order_id = ? limit 1";
    // One parameter slot is reserved for the order_id value bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRmId = _cursor.getColumnIndexOrThrow("rm_id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfIsSegregation = _cursor.getColumnIndexOrThrow("is_segregation");
      final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("is_done");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfZip = _cursor.getColumnIndexOrThrow("zip");
      final int _cursorIndexOfCommune = _cursor.getColumnIndexOrThrow("commune");
      final int _cursorIndexOfLocal = _cursor.getColumnIndexOrThrow("local");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status1");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("orders");
      final int _cursorIndexOfDist = _cursor.getColumnIndexOrThrow("dist");
      final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("is_photo");
      final int _cursorIndexOfLoadingNote = _cursor.getColumnIndexOrThrow("is_loading_note");
      final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("has_note");
      // Because of limit 1, this loop runs at most once.
      final List<RowEntity> _result = new ArrayList<RowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RowEntity _item;
        _item = new RowEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpRmId;
        _tmpRmId = _cursor.getLong(_cursorIndexOfRmId);
        _item.setRmId(_tmpRmId);
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final boolean _tmpIsSegregation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSegregation);
        _tmpIsSegregation = _tmp != 0;
        _item.setSegregation(_tmpIsSegregation);
        final boolean _tmpIsDone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp_1 != 0;
        _item.setDone(_tmpIsDone);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_2 != 0;
        _item.setSelected(_tmpSelected);
        final Double _tmpLon;
        if (_cursor.isNull(_cursorIndexOfLon)) {
          _tmpLon = null;
        } else {
          _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        }
        _item.setLon(_tmpLon);
        final Double _tmpLat;
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        }
        _item.setLat(_tmpLat);
        final String _tmpStreet;
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        _item.setStreet(_tmpStreet);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpZip;
        _tmpZip = _cursor.getString(_cursorIndexOfZip);
        _item.setZip(_tmpZip);
        final String _tmpCommune;
        _tmpCommune = _cursor.getString(_cursorIndexOfCommune);
        _item.setCommune(_tmpCommune);
        final String _tmpLocal;
        _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
        _item.setLocal(_tmpLocal);
        final String _tmpHouse;
        _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
        _item.setHouse(_tmpHouse);
        final String _tmpDistrict;
        _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
        _item.setDistrict(_tmpDistrict);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        _item.setProvince(_tmpProvince);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Long _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        }
        _item.setOrder(_tmpOrder);
        final String _tmpDist;
        _tmpDist = _cursor.getString(_cursorIndexOfDist);
        _item.setDist(_tmpDist);
        final int _tmpStatus2;
        _tmpStatus2 = _cursor.getInt(_cursorIndexOfStatus2);
        _item.setStatus2(_tmpStatus2);
        final boolean _tmpIsPhoto;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPhoto);
        _tmpIsPhoto = _tmp_3 != 0;
        _item.setPhoto(_tmpIsPhoto);
        final boolean _tmpIsLoadingNote;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLoadingNote);
        _tmpIsLoadingNote = _tmp_4 != 0;
        _item.setLoadingNote(_tmpIsLoadingNote);
        final boolean _tmpHasNote;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasNote);
        _tmpHasNote = _tmp_5 != 0;
        _item.setHasNote(_tmpHasNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query as findOrderById but takes a long and returns the entity itself. It
   * returns null when no row has that order_id, so callers must check for null.
   */
  @Override
  public RowEntity findOrderByOrder(final long id) {
    final String _sql = "SELECT * FROM orders where order_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRmId = _cursor.getColumnIndexOrThrow("rm_id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfIsSegregation = _cursor.getColumnIndexOrThrow("is_segregation");
      final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("is_done");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfZip = _cursor.getColumnIndexOrThrow("zip");
      final int _cursorIndexOfCommune = _cursor.getColumnIndexOrThrow("commune");
      final int _cursorIndexOfLocal = _cursor.getColumnIndexOrThrow("local");
      final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status1");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("orders");
      final int _cursorIndexOfDist = _cursor.getColumnIndexOrThrow("dist");
      final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("is_photo");
      final int _cursorIndexOfLoadingNote = _cursor.getColumnIndexOrThrow("is_loading_note");
      final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("has_note");
      final RowEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below instead
      // of an exception.
      if(_cursor.moveToFirst()) {
        _result = new RowEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpRmId;
        _tmpRmId = _cursor.getLong(_cursorIndexOfRmId);
        _result.setRmId(_tmpRmId);
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        _result.setOrderId(_tmpOrderId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final boolean _tmpIsSegregation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSegregation);
        _tmpIsSegregation = _tmp != 0;
        _result.setSegregation(_tmpIsSegregation);
        final boolean _tmpIsDone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp_1 != 0;
        _result.setDone(_tmpIsDone);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final boolean _tmpSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_2 != 0;
        _result.setSelected(_tmpSelected);
        final Double _tmpLon;
        if (_cursor.isNull(_cursorIndexOfLon)) {
          _tmpLon = null;
        } else {
          _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        }
        _result.setLon(_tmpLon);
        final Double _tmpLat;
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        }
        _result.setLat(_tmpLat);
        final String _tmpStreet;
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        _result.setStreet(_tmpStreet);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpZip;
        _tmpZip = _cursor.getString(_cursorIndexOfZip);
        _result.setZip(_tmpZip);
        final String _tmpCommune;
        _tmpCommune = _cursor.getString(_cursorIndexOfCommune);
        _result.setCommune(_tmpCommune);
        final String _tmpLocal;
        _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
        _result.setLocal(_tmpLocal);
        final String _tmpHouse;
        _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
        _result.setHouse(_tmpHouse);
        final String _tmpDistrict;
        _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
        _result.setDistrict(_tmpDistrict);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        _result.setProvince(_tmpProvince);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final Long _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        }
        _result.setOrder(_tmpOrder);
        final String _tmpDist;
        _tmpDist = _cursor.getString(_cursorIndexOfDist);
        _result.setDist(_tmpDist);
        final int _tmpStatus2;
        _tmpStatus2 = _cursor.getInt(_cursorIndexOfStatus2);
        _result.setStatus2(_tmpStatus2);
        final boolean _tmpIsPhoto;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPhoto);
        _tmpIsPhoto = _tmp_3 != 0;
        _result.setPhoto(_tmpIsPhoto);
        final boolean _tmpIsLoadingNote;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLoadingNote);
        _tmpIsLoadingNote = _tmp_4 != 0;
        _result.setLoadingNote(_tmpIsLoadingNote);
        final boolean _tmpHasNote;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasNote);
        _tmpHasNote = _tmp_5 != 0;
        _result.setHasNote(_tmpHasNote);
      } else {
        _result = null;
      }
      // A non-null result has every field filled from the single matched row. Any later rows are
      // never read, because of limit 1.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of every order paired with its bins. The result combines two tables, so the observer
   * watches both bin and orders, and each recompute reads them in one transaction so the orders
   * rows and the bin rows come from the same database state.
   */
  @Override
  public LiveData<List<RelationshipsOrderAndBins>> getAllRelationshipsOrderAndBins() {
    final String _sql = "SELECT * FROM orders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<RelationshipsOrderAndBins>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RelationshipsOrderAndBins> compute() {
        if (_observer == null) {
          // Listing bin here means that a change to any bin row also re-runs the whole query, even
          // when the orders table is untouched.
          _observer = new InvalidationTracker.Observer("bin","orders") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The transaction spans this orders query and the bin query run by the fetch helper.
        // Without it, a write between the two reads could pair orders with bins from a later
        // state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Maps each distinct order_id to the list that will receive its bins. Wrappers whose
            // rows share an order_id share one list object, so the helper fills each list once and
            // every matching wrapper sees the result.
            final ArrayMap<Long, ArrayList<LoadingRow>> _collectionBin = new ArrayMap<Long, ArrayList<LoadingRow>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRmId = _cursor.getColumnIndexOrThrow("rm_id");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfIsSegregation = _cursor.getColumnIndexOrThrow("is_segregation");
            final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("is_done");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
            final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
            final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfZip = _cursor.getColumnIndexOrThrow("zip");
            final int _cursorIndexOfCommune = _cursor.getColumnIndexOrThrow("commune");
            final int _cursorIndexOfLocal = _cursor.getColumnIndexOrThrow("local");
            final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
            final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
            final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status1");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("orders");
            final int _cursorIndexOfDist = _cursor.getColumnIndexOrThrow("dist");
            final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
            final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("is_photo");
            final int _cursorIndexOfLoadingNote = _cursor.getColumnIndexOrThrow("is_loading_note");
            final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("has_note");
            // One RelationshipsOrderAndBins is added per orders row, in cursor order. At this
            // point the bin lists are still empty.
            final List<RelationshipsOrderAndBins> _result = new ArrayList<RelationshipsOrderAndBins>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final RelationshipsOrderAndBins _item;
              final RowEntity _tmpOrder;
              // The embedded order is built unless every one of the 27 columns is NULL; a single
              // non-null column is enough to create a RowEntity. If all of them are NULL, order is
              // set to null below.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRmId) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfIsSegregation) && _cursor.isNull(_cursorIndexOfIsDone) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSelected) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfCommune) && _cursor.isNull(_cursorIndexOfLocal) && _cursor.isNull(_cursorIndexOfHouse) && _cursor.isNull(_cursorIndexOfDistrict) && _cursor.isNull(_cursorIndexOfProvince) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfDist) && _cursor.isNull(_cursorIndexOfStatus2) && _cursor.isNull(_cursorIndexOfPhoto) && _cursor.isNull(_cursorIndexOfLoadingNote) && _cursor.isNull(_cursorIndexOfHasNote))) {
                _tmpOrder = new RowEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpOrder.setId(_tmpId);
                final long _tmpRmId;
                _tmpRmId = _cursor.getLong(_cursorIndexOfRmId);
                _tmpOrder.setRmId(_tmpRmId);
                final long _tmpOrderId;
                _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
                _tmpOrder.setOrderId(_tmpOrderId);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                _tmpOrder.setAddress(_tmpAddress);
                final boolean _tmpIsSegregation;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSegregation);
                _tmpIsSegregation = _tmp != 0;
                _tmpOrder.setSegregation(_tmpIsSegregation);
                final boolean _tmpIsDone;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDone);
                _tmpIsDone = _tmp_1 != 0;
                _tmpOrder.setDone(_tmpIsDone);
                final double _tmpDistance;
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                _tmpOrder.setDistance(_tmpDistance);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _tmpOrder.setCount(_tmpCount);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpOrder.setName(_tmpName);
                final boolean _tmpSelected;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp_2 != 0;
                _tmpOrder.setSelected(_tmpSelected);
                final Double _tmpLon;
                if (_cursor.isNull(_cursorIndexOfLon)) {
                  _tmpLon = null;
                } else {
                  _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                }
                _tmpOrder.setLon(_tmpLon);
                final Double _tmpLat;
                if (_cursor.isNull(_cursorIndexOfLat)) {
                  _tmpLat = null;
                } else {
                  _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                }
                _tmpOrder.setLat(_tmpLat);
                final String _tmpStreet;
                _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                _tmpOrder.setStreet(_tmpStreet);
                final String _tmpCity;
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
                _tmpOrder.setCity(_tmpCity);
                final String _tmpZip;
                _tmpZip = _cursor.getString(_cursorIndexOfZip);
                _tmpOrder.setZip(_tmpZip);
                final String _tmpCommune;
                _tmpCommune = _cursor.getString(_cursorIndexOfCommune);
                _tmpOrder.setCommune(_tmpCommune);
                final String _tmpLocal;
                _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
                _tmpOrder.setLocal(_tmpLocal);
                final String _tmpHouse;
                _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
                _tmpOrder.setHouse(_tmpHouse);
                final String _tmpDistrict;
                _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                _tmpOrder.setDistrict(_tmpDistrict);
                final String _tmpProvince;
                _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                _tmpOrder.setProvince(_tmpProvince);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _tmpOrder.setStatus(_tmpStatus);
                final Long _tmpOrder_1;
                if (_cursor.isNull(_cursorIndexOfOrder)) {
                  _tmpOrder_1 = null;
                } else {
                  _tmpOrder_1 = _cursor.getLong(_cursorIndexOfOrder);
                }
                _tmpOrder.setOrder(_tmpOrder_1);
                final String _tmpDist;
                _tmpDist = _cursor.getString(_cursorIndexOfDist);
                _tmpOrder.setDist(_tmpDist);
                final int _tmpStatus2;
                _tmpStatus2 = _cursor.getInt(_cursorIndexOfStatus2);
                _tmpOrder.setStatus2(_tmpStatus2);
                final boolean _tmpIsPhoto;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfPhoto);
                _tmpIsPhoto = _tmp_3 != 0;
                _tmpOrder.setPhoto(_tmpIsPhoto);
                final boolean _tmpIsLoadingNote;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfLoadingNote);
                _tmpIsLoadingNote = _tmp_4 != 0;
                _tmpOrder.setLoadingNote(_tmpIsLoadingNote);
                final boolean _tmpHasNote;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfHasNote);
                _tmpHasNote = _tmp_5 != 0;
                _tmpOrder.setHasNote(_tmpHasNote);
              } else {
                _tmpOrder = null;
              }
              // A wrapper is created for every row, including rows whose order came out null, so
              // the result has exactly as many items as the cursor has rows.
              _item = new RelationshipsOrderAndBins();
              final Long _tmpKey;
              // Bins are keyed by order_id. Example: rows with order_id 5, 5 and 7 give the map
              // {5: A, 7: B}, and the first two wrappers both receive list A. A row with a NULL
              // order_id gets no map entry, and its bins field is not assigned here.
              if (!_cursor.isNull(_cursorIndexOfOrderId)) {
                _tmpKey = _cursor.getLong(_cursorIndexOfOrderId);
                ArrayList<LoadingRow> _tmpBinsCollection = _collectionBin.get(_tmpKey);
                if (_tmpBinsCollection == null) {
                  _tmpBinsCollection = new ArrayList<LoadingRow>();
                  _collectionBin.put(_tmpKey, _tmpBinsCollection);
                }
                _item.bins = _tmpBinsCollection;
              }
              // order and bins are public fields set directly, not through setters.
              _item.order = _tmpOrder;
              _result.add(_item);
            }
            // This runs after the loop because only then does the map hold every order_id. The
            // lists the wrappers already point to are filled in place, so nothing has to be copied
            // back into _result.
            __fetchRelationshipbinAsplRalririoSmokterminalEntityLoadingRow(_collectionBin);
            // The transaction is marked successful only after both reads have finished. It writes
            // nothing, so committing it only ends the read.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the shared statement when this LiveData object is collected, just as in
      // getAllOrders.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the orders whose address matches a LIKE pattern, each with its bins, read
   * synchronously inside one transaction. The argument is used as the pattern itself, so callers
   * supply any % or _ wildcards. Without them, only an address equal to the argument matches,
   * ignoring ASCII case.
   */
  @Override
  public List<RelationshipsOrderAndBins> getRelationshipsOrderAndBinsConstainsAddress(
      final String address) {
    // The type name signed has NUMERIC affinity in SQLite, so the cast keeps the leading number of
    // each address and rows sort by it. Example: '2 Oak' comes before '10 Oak', while plain text
    // order would put '10 Oak' first. Addresses without a leading number cast to 0 and sort
    // together at the low end.
    final String _sql = "SELECT * FROM orders WHERE address LIKE ? order by cast (address as signed) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address binds SQL NULL. LIKE against NULL is never true, so the method then returns
    // an empty list.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    // The transaction keeps the orders read and the later bin read consistent with each other, as
    // in the LiveData version.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<LoadingRow>> _collectionBin = new ArrayMap<Long, ArrayList<LoadingRow>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfRmId = _cursor.getColumnIndexOrThrow("rm_id");
        final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
        final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
        final int _cursorIndexOfIsSegregation = _cursor.getColumnIndexOrThrow("is_segregation");
        final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("is_done");
        final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
        final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
        final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
        final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
        final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
        final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
        final int _cursorIndexOfZip = _cursor.getColumnIndexOrThrow("zip");
        final int _cursorIndexOfCommune = _cursor.getColumnIndexOrThrow("commune");
        final int _cursorIndexOfLocal = _cursor.getColumnIndexOrThrow("local");
        final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
        final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
        final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status1");
        final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("orders");
        final int _cursorIndexOfDist = _cursor.getColumnIndexOrThrow("dist");
        final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
        final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("is_photo");
        final int _cursorIndexOfLoadingNote = _cursor.getColumnIndexOrThrow("is_loading_note");
        final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("has_note");
        final List<RelationshipsOrderAndBins> _result = new ArrayList<RelationshipsOrderAndBins>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final RelationshipsOrderAndBins _item;
          final RowEntity _tmpOrder;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRmId) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfIsSegregation) && _cursor.isNull(_cursorIndexOfIsDone) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSelected) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfCommune) && _cursor.isNull(_cursorIndexOfLocal) && _cursor.isNull(_cursorIndexOfHouse) && _cursor.isNull(_cursorIndexOfDistrict) && _cursor.isNull(_cursorIndexOfProvince) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfDist) && _cursor.isNull(_cursorIndexOfStatus2) && _cursor.isNull(_cursorIndexOfPhoto) && _cursor.isNull(_cursorIndexOfLoadingNote) && _cursor.isNull(_cursorIndexOfHasNote))) {
            _tmpOrder = new RowEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpOrder.setId(_tmpId);
            final long _tmpRmId;
            _tmpRmId = _cursor.getLong(_cursorIndexOfRmId);
            _tmpOrder.setRmId(_tmpRmId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            _tmpOrder.setOrderId(_tmpOrderId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _tmpOrder.setAddress(_tmpAddress);
            final boolean _tmpIsSegregation;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSegregation);
            _tmpIsSegregation = _tmp != 0;
            _tmpOrder.setSegregation(_tmpIsSegregation);
            final boolean _tmpIsDone;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_1 != 0;
            _tmpOrder.setDone(_tmpIsDone);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            _tmpOrder.setDistance(_tmpDistance);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _tmpOrder.setCount(_tmpCount);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmpOrder.setName(_tmpName);
            final boolean _tmpSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_2 != 0;
            _tmpOrder.setSelected(_tmpSelected);
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            _tmpOrder.setLon(_tmpLon);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            _tmpOrder.setLat(_tmpLat);
            final String _tmpStreet;
            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            _tmpOrder.setStreet(_tmpStreet);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _tmpOrder.setCity(_tmpCity);
            final String _tmpZip;
            _tmpZip = _cursor.getString(_cursorIndexOfZip);
            _tmpOrder.setZip(_tmpZip);
            final String _tmpCommune;
            _tmpCommune = _cursor.getString(_cursorIndexOfCommune);
            _tmpOrder.setCommune(_tmpCommune);
            final String _tmpLocal;
            _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
            _tmpOrder.setLocal(_tmpLocal);
            final String _tmpHouse;
            _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
            _tmpOrder.setHouse(_tmpHouse);
            final String _tmpDistrict;
            _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            _tmpOrder.setDistrict(_tmpDistrict);
            final String _tmpProvince;
            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            _tmpOrder.setProvince(_tmpProvince);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _tmpOrder.setStatus(_tmpStatus);
            final Long _tmpOrder_1;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder_1 = null;
            } else {
              _tmpOrder_1 = _cursor.getLong(_cursorIndexOfOrder);
            }
            _tmpOrder.setOrder(_tmpOrder_1);
            final String _tmpDist;
            _tmpDist = _cursor.getString(_cursorIndexOfDist);
            _tmpOrder.setDist(_tmpDist);
            final int _tmpStatus2;
            _tmpStatus2 = _cursor.getInt(_cursorIndexOfStatus2);
            _tmpOrder.setStatus2(_tmpStatus2);
            final boolean _tmpIsPhoto;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPhoto);
            _tmpIsPhoto = _tmp_3 != 0;
            _tmpOrder.setPhoto(_tmpIsPhoto);
            final boolean _tmpIsLoadingNote;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLoadingNote);
            _tmpIsLoadingNote = _tmp_4 != 0;
            _tmpOrder.setLoadingNote(_tmpIsLoadingNote);
            final boolean _tmpHasNote;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasNote);
            _tmpHasNote = _tmp_5 != 0;
            _tmpOrder.setHasNote(_tmpHasNote);
          } else {
            _tmpOrder = null;
          }
          _item = new RelationshipsOrderAndBins();
          final Long _tmpKey;
          if (!_cursor.isNull(_cursorIndexOfOrderId)) {
            _tmpKey = _cursor.getLong(_cursorIndexOfOrderId);
            ArrayList<LoadingRow> _tmpBinsCollection = _collectionBin.get(_tmpKey);
            if (_tmpBinsCollection == null) {
              _tmpBinsCollection = new ArrayList<LoadingRow>();
              _collectionBin.put(_tmpKey, _tmpBinsCollection);
            }
            _item.bins = _tmpBinsCollection;
          }
          _item.order = _tmpOrder;
          _result.add(_item);
        }
        // The bins are filled before setTransactionSuccessful and before the cursor is closed. The
        // helper opens and closes its own cursor on the bin table.
        __fetchRelationshipbinAsplRalririoSmokterminalEntityLoadingRow(_collectionBin);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Synchronous counterpart of getAllRelationshipsOrderAndBins. It returns every order with its
   * bins, read once in one transaction, with no change tracking. An empty table gives an empty
   * list, and the bin query is skipped.
   */
  @Override
  public List<RelationshipsOrderAndBins> getAllList() {
    final String _sql = "SELECT * FROM orders  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The transaction opens before the orders query, so the bin rows fetched afterwards belong to
    // the same database state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<LoadingRow>> _collectionBin = new ArrayMap<Long, ArrayList<LoadingRow>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfRmId = _cursor.getColumnIndexOrThrow("rm_id");
        final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
        final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
        final int _cursorIndexOfIsSegregation = _cursor.getColumnIndexOrThrow("is_segregation");
        final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("is_done");
        final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
        final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
        final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
        final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
        final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
        final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
        final int _cursorIndexOfZip = _cursor.getColumnIndexOrThrow("zip");
        final int _cursorIndexOfCommune = _cursor.getColumnIndexOrThrow("commune");
        final int _cursorIndexOfLocal = _cursor.getColumnIndexOrThrow("local");
        final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
        final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
        final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status1");
        final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("orders");
        final int _cursorIndexOfDist = _cursor.getColumnIndexOrThrow("dist");
        final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
        final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("is_photo");
        final int _cursorIndexOfLoadingNote = _cursor.getColumnIndexOrThrow("is_loading_note");
        final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("has_note");
        final List<RelationshipsOrderAndBins> _result = new ArrayList<RelationshipsOrderAndBins>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final RelationshipsOrderAndBins _item;
          final RowEntity _tmpOrder;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRmId) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfIsSegregation) && _cursor.isNull(_cursorIndexOfIsDone) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSelected) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfCommune) && _cursor.isNull(_cursorIndexOfLocal) && _cursor.isNull(_cursorIndexOfHouse) && _cursor.isNull(_cursorIndexOfDistrict) && _cursor.isNull(_cursorIndexOfProvince) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfDist) && _cursor.isNull(_cursorIndexOfStatus2) && _cursor.isNull(_cursorIndexOfPhoto) && _cursor.isNull(_cursorIndexOfLoadingNote) && _cursor.isNull(_cursorIndexOfHasNote))) {
            _tmpOrder = new RowEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpOrder.setId(_tmpId);
            final long _tmpRmId;
            _tmpRmId = _cursor.getLong(_cursorIndexOfRmId);
            _tmpOrder.setRmId(_tmpRmId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            _tmpOrder.setOrderId(_tmpOrderId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _tmpOrder.setAddress(_tmpAddress);
            final boolean _tmpIsSegregation;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSegregation);
            _tmpIsSegregation = _tmp != 0;
            _tmpOrder.setSegregation(_tmpIsSegregation);
            final boolean _tmpIsDone;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_1 != 0;
            _tmpOrder.setDone(_tmpIsDone);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            _tmpOrder.setDistance(_tmpDistance);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _tmpOrder.setCount(_tmpCount);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmpOrder.setName(_tmpName);
            final boolean _tmpSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_2 != 0;
            _tmpOrder.setSelected(_tmpSelected);
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            _tmpOrder.setLon(_tmpLon);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            _tmpOrder.setLat(_tmpLat);
            final String _tmpStreet;
            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            _tmpOrder.setStreet(_tmpStreet);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _tmpOrder.setCity(_tmpCity);
            final String _tmpZip;
            _tmpZip = _cursor.getString(_cursorIndexOfZip);
            _tmpOrder.setZip(_tmpZip);
            final String _tmpCommune;
            _tmpCommune = _cursor.getString(_cursorIndexOfCommune);
            _tmpOrder.setCommune(_tmpCommune);
            final String _tmpLocal;
            _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
            _tmpOrder.setLocal(_tmpLocal);
            final String _tmpHouse;
            _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
            _tmpOrder.setHouse(_tmpHouse);
            final String _tmpDistrict;
            _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            _tmpOrder.setDistrict(_tmpDistrict);
            final String _tmpProvince;
            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            _tmpOrder.setProvince(_tmpProvince);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _tmpOrder.setStatus(_tmpStatus);
            final Long _tmpOrder_1;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder_1 = null;
            } else {
              _tmpOrder_1 = _cursor.getLong(_cursorIndexOfOrder);
            }
            _tmpOrder.setOrder(_tmpOrder_1);
            final String _tmpDist;
            _tmpDist = _cursor.getString(_cursorIndexOfDist);
            _tmpOrder.setDist(_tmpDist);
            final int _tmpStatus2;
            _tmpStatus2 = _cursor.getInt(_cursorIndexOfStatus2);
            _tmpOrder.setStatus2(_tmpStatus2);
            final boolean _tmpIsPhoto;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPhoto);
            _tmpIsPhoto = _tmp_3 != 0;
            _tmpOrder.setPhoto(_tmpIsPhoto);
            final boolean _tmpIsLoadingNote;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLoadingNote);
            _tmpIsLoadingNote = _tmp_4 != 0;
            _tmpOrder.setLoadingNote(_tmpIsLoadingNote);
            final boolean _tmpHasNote;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasNote);
            _tmpHasNote = _tmp_5 != 0;
            _tmpOrder.setHasNote(_tmpHasNote);
          } else {
            _tmpOrder = null;
          }
          _item = new RelationshipsOrderAndBins();
          final Long _tmpKey;
          if (!_cursor.isNull(_cursorIndexOfOrderId)) {
            _tmpKey = _cursor.getLong(_cursorIndexOfOrderId);
            ArrayList<LoadingRow> _tmpBinsCollection = _collectionBin.get(_tmpKey);
            if (_tmpBinsCollection == null) {
              _tmpBinsCollection = new ArrayList<LoadingRow>();
              _collectionBin.put(_tmpKey, _tmpBinsCollection);
            }
            _item.bins = _tmpBinsCollection;
          }
          _item.order = _tmpOrder;
          _result.add(_item);
        }
        // All wrappers are complete only after this call: before it, each bins list is an empty
        // placeholder.
        __fetchRelationshipbinAsplRalririoSmokterminalEntityLoadingRow(_collectionBin);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the orders whose status1 is not 1, each with its bins. In SQL, NULL != 1 is not true,
   * so a row with a NULL status1 would be left out as well.
   */
  @Override
  public List<RelationshipsOrderAndBins> getAllListNotRealized() {
    // Example: rows with status1 values 0, 1 and 2 yield the rows with 0 and 2.
    final String _sql = "SELECT * FROM orders  WHERE status1 != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<LoadingRow>> _collectionBin = new ArrayMap<Long, ArrayList<LoadingRow>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfRmId = _cursor.getColumnIndexOrThrow("rm_id");
        final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
        final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
        final int _cursorIndexOfIsSegregation = _cursor.getColumnIndexOrThrow("is_segregation");
        final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("is_done");
        final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
        final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
        final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
        final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
        final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
        final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
        final int _cursorIndexOfZip = _cursor.getColumnIndexOrThrow("zip");
        final int _cursorIndexOfCommune = _cursor.getColumnIndexOrThrow("commune");
        final int _cursorIndexOfLocal = _cursor.getColumnIndexOrThrow("local");
        final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
        final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
        final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status1");
        final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("orders");
        final int _cursorIndexOfDist = _cursor.getColumnIndexOrThrow("dist");
        final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
        final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("is_photo");
        final int _cursorIndexOfLoadingNote = _cursor.getColumnIndexOrThrow("is_loading_note");
        final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("has_note");
        final List<RelationshipsOrderAndBins> _result = new ArrayList<RelationshipsOrderAndBins>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final RelationshipsOrderAndBins _item;
          final RowEntity _tmpOrder;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRmId) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfIsSegregation) && _cursor.isNull(_cursorIndexOfIsDone) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSelected) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfCommune) && _cursor.isNull(_cursorIndexOfLocal) && _cursor.isNull(_cursorIndexOfHouse) && _cursor.isNull(_cursorIndexOfDistrict) && _cursor.isNull(_cursorIndexOfProvince) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfDist) && _cursor.isNull(_cursorIndexOfStatus2) && _cursor.isNull(_cursorIndexOfPhoto) && _cursor.isNull(_cursorIndexOfLoadingNote) && _cursor.isNull(_cursorIndexOfHasNote))) {
            _tmpOrder = new RowEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpOrder.setId(_tmpId);
            final long _tmpRmId;
            _tmpRmId = _cursor.getLong(_cursorIndexOfRmId);
            _tmpOrder.setRmId(_tmpRmId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            _tmpOrder.setOrderId(_tmpOrderId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _tmpOrder.setAddress(_tmpAddress);
            final boolean _tmpIsSegregation;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSegregation);
            _tmpIsSegregation = _tmp != 0;
            _tmpOrder.setSegregation(_tmpIsSegregation);
            final boolean _tmpIsDone;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_1 != 0;
            _tmpOrder.setDone(_tmpIsDone);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            _tmpOrder.setDistance(_tmpDistance);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _tmpOrder.setCount(_tmpCount);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmpOrder.setName(_tmpName);
            final boolean _tmpSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_2 != 0;
            _tmpOrder.setSelected(_tmpSelected);
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            _tmpOrder.setLon(_tmpLon);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            _tmpOrder.setLat(_tmpLat);
            final String _tmpStreet;
            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            _tmpOrder.setStreet(_tmpStreet);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _tmpOrder.setCity(_tmpCity);
            final String _tmpZip;
            _tmpZip = _cursor.getString(_cursorIndexOfZip);
            _tmpOrder.setZip(_tmpZip);
            final String _tmpCommune;
            _tmpCommune = _cursor.getString(_cursorIndexOfCommune);
            _tmpOrder.setCommune(_tmpCommune);
            final String _tmpLocal;
            _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
            _tmpOrder.setLocal(_tmpLocal);
            final String _tmpHouse;
            _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
            _tmpOrder.setHouse(_tmpHouse);
            final String _tmpDistrict;
            _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            _tmpOrder.setDistrict(_tmpDistrict);
            final String _tmpProvince;
            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            _tmpOrder.setProvince(_tmpProvince);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _tmpOrder.setStatus(_tmpStatus);
            final Long _tmpOrder_1;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder_1 = null;
            } else {
              _tmpOrder_1 = _cursor.getLong(_cursorIndexOfOrder);
            }
            _tmpOrder.setOrder(_tmpOrder_1);
            final String _tmpDist;
            _tmpDist = _cursor.getString(_cursorIndexOfDist);
            _tmpOrder.setDist(_tmpDist);
            final int _tmpStatus2;
            _tmpStatus2 = _cursor.getInt(_cursorIndexOfStatus2);
            _tmpOrder.setStatus2(_tmpStatus2);
            final boolean _tmpIsPhoto;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPhoto);
            _tmpIsPhoto = _tmp_3 != 0;
            _tmpOrder.setPhoto(_tmpIsPhoto);
            final boolean _tmpIsLoadingNote;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLoadingNote);
            _tmpIsLoadingNote = _tmp_4 != 0;
            _tmpOrder.setLoadingNote(_tmpIsLoadingNote);
            final boolean _tmpHasNote;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasNote);
            _tmpHasNote = _tmp_5 != 0;
            _tmpOrder.setHasNote(_tmpHasNote);
          } else {
            _tmpOrder = null;
          }
          _item = new RelationshipsOrderAndBins();
          final Long _tmpKey;
          if (!_cursor.isNull(_cursorIndexOfOrderId)) {
            _tmpKey = _cursor.getLong(_cursorIndexOfOrderId);
            ArrayList<LoadingRow> _tmpBinsCollection = _collectionBin.get(_tmpKey);
            if (_tmpBinsCollection == null) {
              _tmpBinsCollection = new ArrayList<LoadingRow>();
              _collectionBin.put(_tmpKey, _tmpBinsCollection);
            }
            _item.bins = _tmpBinsCollection;
          }
          _item.order = _tmpOrder;
          _result.add(_item);
        }
        // Only orders that passed the status filter have keys in the map, so bins are fetched for
        // those orders alone.
        __fetchRelationshipbinAsplRalririoSmokterminalEntityLoadingRow(_collectionBin);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Narrows getAllListNotRealized further to rows whose has_note is not 1. This class writes
   * has_note only as 0 or 1, so for such rows the filter keeps orders with status1 other than 1
   * and has_note equal to 0.
   */
  @Override
  public List<RelationshipsOrderAndBins> getAllListNotRealizedAndNoNote() {
    // Example: a row with status1 0 and has_note 1 is dropped, and a row with status1 2 and
    // has_note 0 is kept.
    final String _sql = "SELECT * FROM orders  WHERE status1 != 1 AND has_note != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<LoadingRow>> _collectionBin = new ArrayMap<Long, ArrayList<LoadingRow>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfRmId = _cursor.getColumnIndexOrThrow("rm_id");
        final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
        final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
        final int _cursorIndexOfIsSegregation = _cursor.getColumnIndexOrThrow("is_segregation");
        final int _cursorIndexOfIsDone = _cursor.getColumnIndexOrThrow("is_done");
        final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
        final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
        final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
        final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
        final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
        final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
        final int _cursorIndexOfZip = _cursor.getColumnIndexOrThrow("zip");
        final int _cursorIndexOfCommune = _cursor.getColumnIndexOrThrow("commune");
        final int _cursorIndexOfLocal = _cursor.getColumnIndexOrThrow("local");
        final int _cursorIndexOfHouse = _cursor.getColumnIndexOrThrow("house");
        final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
        final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status1");
        final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("orders");
        final int _cursorIndexOfDist = _cursor.getColumnIndexOrThrow("dist");
        final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
        final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("is_photo");
        final int _cursorIndexOfLoadingNote = _cursor.getColumnIndexOrThrow("is_loading_note");
        final int _cursorIndexOfHasNote = _cursor.getColumnIndexOrThrow("has_note");
        final List<RelationshipsOrderAndBins> _result = new ArrayList<RelationshipsOrderAndBins>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final RelationshipsOrderAndBins _item;
          final RowEntity _tmpOrder;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRmId) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfIsSegregation) && _cursor.isNull(_cursorIndexOfIsDone) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSelected) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfCommune) && _cursor.isNull(_cursorIndexOfLocal) && _cursor.isNull(_cursorIndexOfHouse) && _cursor.isNull(_cursorIndexOfDistrict) && _cursor.isNull(_cursorIndexOfProvince) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfDist) && _cursor.isNull(_cursorIndexOfStatus2) && _cursor.isNull(_cursorIndexOfPhoto) && _cursor.isNull(_cursorIndexOfLoadingNote) && _cursor.isNull(_cursorIndexOfHasNote))) {
            _tmpOrder = new RowEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpOrder.setId(_tmpId);
            final long _tmpRmId;
            _tmpRmId = _cursor.getLong(_cursorIndexOfRmId);
            _tmpOrder.setRmId(_tmpRmId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            _tmpOrder.setOrderId(_tmpOrderId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _tmpOrder.setAddress(_tmpAddress);
            final boolean _tmpIsSegregation;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSegregation);
            _tmpIsSegregation = _tmp != 0;
            _tmpOrder.setSegregation(_tmpIsSegregation);
            final boolean _tmpIsDone;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_1 != 0;
            _tmpOrder.setDone(_tmpIsDone);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            _tmpOrder.setDistance(_tmpDistance);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _tmpOrder.setCount(_tmpCount);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmpOrder.setName(_tmpName);
            final boolean _tmpSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_2 != 0;
            _tmpOrder.setSelected(_tmpSelected);
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            _tmpOrder.setLon(_tmpLon);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            _tmpOrder.setLat(_tmpLat);
            final String _tmpStreet;
            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            _tmpOrder.setStreet(_tmpStreet);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _tmpOrder.setCity(_tmpCity);
            final String _tmpZip;
            _tmpZip = _cursor.getString(_cursorIndexOfZip);
            _tmpOrder.setZip(_tmpZip);
            final String _tmpCommune;
            _tmpCommune = _cursor.getString(_cursorIndexOfCommune);
            _tmpOrder.setCommune(_tmpCommune);
            final String _tmpLocal;
            _tmpLocal = _cursor.getString(_cursorIndexOfLocal);
            _tmpOrder.setLocal(_tmpLocal);
            final String _tmpHouse;
            _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
            _tmpOrder.setHouse(_tmpHouse);
            final String _tmpDistrict;
            _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            _tmpOrder.setDistrict(_tmpDistrict);
            final String _tmpProvince;
            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            _tmpOrder.setProvince(_tmpProvince);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _tmpOrder.setStatus(_tmpStatus);
            final Long _tmpOrder_1;
            if (_cursor.isNull(_cursorIndexOfOrder)) {
              _tmpOrder_1 = null;
            } else {
              _tmpOrder_1 = _cursor.getLong(_cursorIndexOfOrder);
            }
            _tmpOrder.setOrder(_tmpOrder_1);
            final String _tmpDist;
            _tmpDist = _cursor.getString(_cursorIndexOfDist);
            _tmpOrder.setDist(_tmpDist);
            final int _tmpStatus2;
            _tmpStatus2 = _cursor.getInt(_cursorIndexOfStatus2);
            _tmpOrder.setStatus2(_tmpStatus2);
            final boolean _tmpIsPhoto;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPhoto);
            _tmpIsPhoto = _tmp_3 != 0;
            _tmpOrder.setPhoto(_tmpIsPhoto);
            final boolean _tmpIsLoadingNote;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLoadingNote);
            _tmpIsLoadingNote = _tmp_4 != 0;
            _tmpOrder.setLoadingNote(_tmpIsLoadingNote);
            final boolean _tmpHasNote;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasNote);
            _tmpHasNote = _tmp_5 != 0;
            _tmpOrder.setHasNote(_tmpHasNote);
          } else {
            _tmpOrder = null;
          }
          _item = new RelationshipsOrderAndBins();
          final Long _tmpKey;
          if (!_cursor.isNull(_cursorIndexOfOrderId)) {
            _tmpKey = _cursor.getLong(_cursorIndexOfOrderId);
            ArrayList<LoadingRow> _tmpBinsCollection = _collectionBin.get(_tmpKey);
            if (_tmpBinsCollection == null) {
              _tmpBinsCollection = new ArrayList<LoadingRow>();
              _collectionBin.put(_tmpKey, _tmpBinsCollection);
            }
            _item.bins = _tmpBinsCollection;
          }
          _item.order = _tmpOrder;
          _result.add(_item);
        }
        // Bins are loaded only for the orders that passed both filters, with the same batched
        // helper as the other list reads.
        __fetchRelationshipbinAsplRalririoSmokterminalEntityLoadingRow(_collectionBin);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in _map with the LoadingRow objects from the bin table whose orderId equals
   * that list's key. It changes the lists in place and returns nothing, and keys with no bins keep
   * an empty list. The callers run it inside their open transaction so the bin read matches the
   * orders read.
   */
  private void __fetchRelationshipbinAsplRalririoSmokterminalEntityLoadingRow(
      final ArrayMap<Long, ArrayList<LoadingRow>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // With an empty key set no query is run and the method returns at once.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite bind parameter limit: split large key sets into chunks
    if(_map.size() > 999) {
      // Example: 2500 keys are sent as three recursive calls of 999, 999 and 502 keys. Each call
      // sees at most 999 keys and so takes the single-query path below. The inner maps hold the
      // same list objects, so results land in the original lists.
      ArrayMap<Long, ArrayList<LoadingRow>> _tmpInnerMap = new ArrayMap<Long, ArrayList<LoadingRow>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // keyAt and valueAt walk the ArrayMap by position, which visits each key exactly once.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Once a chunk holds 999 entries it is sent, and a new map is started instead of clearing
        // the one just passed on.
        if(_tmpIndex == 999) {
          __fetchRelationshipbinAsplRalririoSmokterminalEntityLoadingRow(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<LoadingRow>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. When the key count is an exact multiple of 999, nothing is
      // left over and no extra query runs.
      if(_tmpIndex > 0) {
        __fetchRelationshipbinAsplRalririoSmokterminalEntityLoadingRow(_tmpInnerMap);
      }
      // The chunked path has already covered every key, so the direct query below must not run
      // again for the full map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column list is fixed and must match the LoadingRow mapping below. The IN list receives
    // one placeholder per key.
    _stringBuilder.append("SELECT `id`,`orderId`,`binType`,`trashType`,`count`,`status`,`isDone`,`idBin`,`commissionId`,`status2`,`note`,`isPhoto`,`hasNote`,`hasNoteWithPhoto`,`idE`,`rfid`,`barcode`,`bin_status`,`trash_type_id`,`bin_type_id`,`type`,`id_i` FROM `bin` WHERE `orderId` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes n comma-separated question marks, for example ?,?,? for three
    // keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, because the query has no other parameters.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Keys are bound in key-set order. For IN the order does not matter, only that each
    // placeholder gets one key.
    for (Long _item : __mapKeySet) {
      // A null key would bind NULL, which no orderId can match through IN. The callers never add
      // one, because they skip rows whose order_id is NULL before putting keys in the map.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // This query runs on the calling thread, inside whatever transaction the caller holds.
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing when a column is absent. Without an orderId
      // column, bin rows could not be matched to keys, so the lists are left unfilled.
      final int _itemKeyIndex = _cursor.getColumnIndex("orderId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfBinType = _cursor.getColumnIndexOrThrow("binType");
      final int _cursorIndexOfTrashType = _cursor.getColumnIndexOrThrow("trashType");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("isDone");
      final int _cursorIndexOfIdBin = _cursor.getColumnIndexOrThrow("idBin");
      final int _cursorIndexOfCommissionId = _cursor.getColumnIndexOrThrow("commissionId");
      final int _cursorIndexOfStatus2 = _cursor.getColumnIndexOrThrow("status2");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("isPhoto");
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
      // Each bin row is matched to its list by orderId. Rows with a NULL orderId, or with an
      // orderId that is not in this map, are skipped.
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // The long is boxed for the lookup, and ArrayMap compares keys by hash and equals, so a
          // bin with orderId 5 finds the list stored under key 5.
          final ArrayList<LoadingRow> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final LoadingRow _item_1;
            _item_1 = new LoadingRow();
            // id, orderId and idI are public fields assigned directly, while the remaining columns
            // go through setters.
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            _item_1.orderId = _cursor.getLong(_cursorIndexOfOrderId);
            _item_1.setBinType(_cursor.getString(_cursorIndexOfBinType));
            _item_1.setTrashType(_cursor.getString(_cursorIndexOfTrashType));
            _item_1.setCount(_cursor.getInt(_cursorIndexOfCount));
            // status is read as text here, while status2, bin_status and type are read as int.
            // Each column is read with the type its setter takes.
            _item_1.setStatus(_cursor.getString(_cursorIndexOfStatus));
            final boolean _tmpDone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            _tmpDone = _tmp != 0;
            _item_1.setDone(_tmpDone);
            // idBin and commissionId are nullable. isNull comes first because getLong cannot
            // return null.
            final Long _tmpIdBin;
            if (_cursor.isNull(_cursorIndexOfIdBin)) {
              _tmpIdBin = null;
            } else {
              _tmpIdBin = _cursor.getLong(_cursorIndexOfIdBin);
            }
            _item_1.setIdBin(_tmpIdBin);
            final Long _tmpCommissionId;
            if (_cursor.isNull(_cursorIndexOfCommissionId)) {
              _tmpCommissionId = null;
            } else {
              _tmpCommissionId = _cursor.getLong(_cursorIndexOfCommissionId);
            }
            _item_1.setCommissionId(_tmpCommissionId);
            _item_1.setStatus2(_cursor.getInt(_cursorIndexOfStatus2));
            _item_1.setNote(_cursor.getString(_cursorIndexOfNote));
            final boolean _tmpIsPhoto;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPhoto);
            _tmpIsPhoto = _tmp_1 != 0;
            _item_1.setPhoto(_tmpIsPhoto);
            // hasNote and hasNoteWithPhoto are passed on as raw int values, not turned into
            // booleans like isDone and isPhoto.
            _item_1.setHasNote(_cursor.getInt(_cursorIndexOfHasNote));
            _item_1.setHasNoteWithPhoto(_cursor.getInt(_cursorIndexOfHasNoteWithPhoto));
            _item_1.setIdE(_cursor.getString(_cursorIndexOfIdE));
            _item_1.setRfid(_cursor.getString(_cursorIndexOfRfid));
            _item_1.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
            _item_1.setBinStatus(_cursor.getInt(_cursorIndexOfBinStatus));
            // trash_type_id and bin_type_id are read as primitive longs, so each of them always
            // receives a number.
            _item_1.setTrashTypeId(_cursor.getLong(_cursorIndexOfTrashTypeId));
            _item_1.setBinTypeId(_cursor.getLong(_cursorIndexOfBinTypeId));
            _item_1.setType(_cursor.getInt(_cursorIndexOfType));
            _item_1.idI = _cursor.getLong(_cursorIndexOfIdI);
            // Bins are appended in cursor order. The bin query has no ORDER BY, so within one list
            // that order is whatever SQLite returns.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The bin cursor is closed even when a mapping call throws, and the caller's transaction is
      // left for the caller to end.
      _cursor.close();
    }
  }
}
