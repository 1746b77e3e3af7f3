/*
 * Implements the Room database for the terminal: it builds the SQLite open helper, creates and
 * checks seven tables, tracks their changes, can wipe their data, and hands out one lazily built
 * instance of each DAO. Room calls createOpenHelper when the database is built. The RoomOpenHelper
 * made there creates the schema on a new file, checks the schema after a migration, and turns on
 * foreign keys every time the file is opened. clearAllTables and the DAO getters all go through
 * this one instance and its open helper.
 */
package pl.ralririo.smokterminal.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import pl.ralririo.smokterminal.db.Dao.ApprovalDao;
import pl.ralririo.smokterminal.db.Dao.ApprovalDao_Impl;
import pl.ralririo.smokterminal.db.Dao.BinDao;
import pl.ralririo.smokterminal.db.Dao.BinDao_Impl;
import pl.ralririo.smokterminal.db.Dao.DictionaryDao;
import pl.ralririo.smokterminal.db.Dao.DictionaryDao_Impl;
import pl.ralririo.smokterminal.db.Dao.NoteDao;
import pl.ralririo.smokterminal.db.Dao.NoteDao_Impl;
import pl.ralririo.smokterminal.db.Dao.NotesDao;
import pl.ralririo.smokterminal.db.Dao.NotesDao_Impl;
import pl.ralririo.smokterminal.db.Dao.OrderDao;
import pl.ralririo.smokterminal.db.Dao.OrderDao_Impl;
import pl.ralririo.smokterminal.db.Dao.RelationshipsOrderAndBinsDao;
import pl.ralririo.smokterminal.db.Dao.RelationshipsOrderAndBinsDao_Impl;
import pl.ralririo.smokterminal.db.Dao.RmDao;
import pl.ralririo.smokterminal.db.Dao.RmDao_Impl;

@SuppressWarnings("unchecked")
public final class DatabaseTerminal_Impl extends DatabaseTerminal {
  /**
   * Each DAO field starts null and is set at most once, inside the synchronized block of its
   * getter. The volatile modifier lets the unlocked first check in each getter see a fully built
   * instance that another thread published.
   */
  private volatile DictionaryDao _dictionaryDao;

  private volatile OrderDao _orderDao;

  private volatile BinDao _binDao;

  private volatile ApprovalDao _approvalDao;

  private volatile NotesDao _notesDao;

  private volatile RmDao _rmDao;

  private volatile NoteDao _noteDao;

  private volatile RelationshipsOrderAndBinsDao _relationshipsOrderAndBinsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 13 passed to the Delegate is the schema version. RoomOpenHelper compares the two hash
    // strings given after the delegate with the value stored in room_master_table, so they must
    // match the hash written by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // orders holds one row per order. Its own autoincrement id is the primary key, but other
        // tables link to it through order_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rm_id` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `address` TEXT, `is_segregation` INTEGER NOT NULL, `is_done` INTEGER NOT NULL, `distance` REAL NOT NULL, `count` INTEGER NOT NULL, `name` TEXT, `selected` INTEGER NOT NULL, `lon` REAL, `lat` REAL, `street` TEXT, `city` TEXT, `zip` TEXT, `commune` TEXT, `local` TEXT, `house` TEXT, `district` TEXT, `province` TEXT, `status1` INTEGER NOT NULL, `orders` INTEGER, `dist` TEXT, `status2` INTEGER NOT NULL, `is_photo` INTEGER NOT NULL, `is_loading_note` INTEGER NOT NULL, `has_note` INTEGER NOT NULL)");
        // The unique index on order_id lets bin.orderId use it as a foreign key parent key. It
        // also rejects a second order row with the same order_id.
        _db.execSQL("CREATE UNIQUE INDEX `index_orders_order_id` ON `orders` (`order_id`)");
        // Every bin row must point at an existing orders.order_id. With ON DELETE CASCADE,
        // deleting the order with order_id 500 also deletes every bin row whose orderId is 500.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` INTEGER NOT NULL, `binType` TEXT, `trashType` TEXT, `count` INTEGER NOT NULL, `status` TEXT, `isDone` INTEGER NOT NULL, `idBin` INTEGER, `commissionId` INTEGER, `status2` INTEGER NOT NULL, `note` TEXT, `isPhoto` INTEGER NOT NULL, `hasNote` INTEGER NOT NULL, `hasNoteWithPhoto` INTEGER NOT NULL, `idE` TEXT, `rfid` TEXT, `barcode` TEXT, `bin_status` INTEGER NOT NULL, `trash_type_id` INTEGER NOT NULL, `bin_type_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id_i` INTEGER NOT NULL, FOREIGN KEY(`orderId`) REFERENCES `orders`(`order_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The non-unique index on orderId lets the cascade and lookups by order find child rows
        // without scanning the whole bin table.
        _db.execSQL("CREATE  INDEX `index_bin_orderId` ON `bin` (`orderId`)");
        // approval keeps four integer settings under an autoincrement id. The notes table below
        // repeats these four columns and adds maxNoteCount.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `approval` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `maxSpeed` INTEGER NOT NULL, `maxDistance` INTEGER NOT NULL, `minTimeBeetween` INTEGER NOT NULL, `disableWithRfid` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `maxSpeed` INTEGER NOT NULL, `maxDistance` INTEGER NOT NULL, `minTimeBeetween` INTEGER NOT NULL, `disableWithRfid` INTEGER NOT NULL, `maxNoteCount` INTEGER NOT NULL)");
        // dic uses a separate autoincrement primaryKeyId, so the `id` column is not a key here and
        // may repeat across rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dic` (`primaryKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `description` TEXT, `code` TEXT, `type` INTEGER NOT NULL, `distance` REAL NOT NULL, `id3` INTEGER NOT NULL, `flag` INTEGER NOT NULL)");
        // rm has a single nullable INTEGER PRIMARY KEY column. In SQLite this column aliases the
        // rowid, so inserting null gives the row a new id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rm` (`id` INTEGER, PRIMARY KEY(`id`))");
        // added_note has no foreign key to orders. Its rows are not removed by the cascade when an
        // order is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `added_note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT, `photo_file_name` TEXT, `order_id` INTEGER NOT NULL, `commission_id` INTEGER NOT NULL, `lp` INTEGER NOT NULL)");
        // Row 42 of room_master_table stores the schema identity hash. RoomOpenHelper reads it on
        // later opens to detect a schema that does not match this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c3bd46ee3931ea0a15ce3ba052c4597d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every table that createAllTables made, but leaves room_master_table in place.
        // RoomOpenHelper uses this for destructive migrations before calling createAllTables
        // again.
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `bin`");
        _db.execSQL("DROP TABLE IF EXISTS `approval`");
        _db.execSQL("DROP TABLE IF EXISTS `notes`");
        _db.execSQL("DROP TABLE IF EXISTS `dic`");
        _db.execSQL("DROP TABLE IF EXISTS `rm`");
        _db.execSQL("DROP TABLE IF EXISTS `added_note`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered on the builder. The loop walks the
        // list by index in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the database first lets the base class serve queries issued from the callbacks
        // below.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the InvalidationTracker's bookkeeping on this connection before any callback
        // runs.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after a migration. For each table it builds the expected TableInfo and compares it
        // with the one read from the file, throwing IllegalStateException with both descriptions
        // on the first table that differs. The initial capacity of each map equals that table's
        // column count; for example, orders has 27 columns.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(27);
        // The Column arguments are name, declared type, not-null flag and primary key position. So
        // id here is a NOT NULL INTEGER and the first primary key column, while 0 marks a column
        // outside the key.
        _columnsOrders.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOrders.put("rm_id", new TableInfo.Column("rm_id", "INTEGER", true, 0));
        _columnsOrders.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0));
        _columnsOrders.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsOrders.put("is_segregation", new TableInfo.Column("is_segregation", "INTEGER", true, 0));
        _columnsOrders.put("is_done", new TableInfo.Column("is_done", "INTEGER", true, 0));
        _columnsOrders.put("distance", new TableInfo.Column("distance", "REAL", true, 0));
        _columnsOrders.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsOrders.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsOrders.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
        _columnsOrders.put("lon", new TableInfo.Column("lon", "REAL", false, 0));
        _columnsOrders.put("lat", new TableInfo.Column("lat", "REAL", false, 0));
        _columnsOrders.put("street", new TableInfo.Column("street", "TEXT", false, 0));
        _columnsOrders.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsOrders.put("zip", new TableInfo.Column("zip", "TEXT", false, 0));
        _columnsOrders.put("commune", new TableInfo.Column("commune", "TEXT", false, 0));
        _columnsOrders.put("local", new TableInfo.Column("local", "TEXT", false, 0));
        _columnsOrders.put("house", new TableInfo.Column("house", "TEXT", false, 0));
        _columnsOrders.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsOrders.put("province", new TableInfo.Column("province", "TEXT", false, 0));
        _columnsOrders.put("status1", new TableInfo.Column("status1", "INTEGER", true, 0));
        _columnsOrders.put("orders", new TableInfo.Column("orders", "INTEGER", false, 0));
        _columnsOrders.put("dist", new TableInfo.Column("dist", "TEXT", false, 0));
        _columnsOrders.put("status2", new TableInfo.Column("status2", "INTEGER", true, 0));
        _columnsOrders.put("is_photo", new TableInfo.Column("is_photo", "INTEGER", true, 0));
        _columnsOrders.put("is_loading_note", new TableInfo.Column("is_loading_note", "INTEGER", true, 0));
        _columnsOrders.put("has_note", new TableInfo.Column("has_note", "INTEGER", true, 0));
        // orders declares no foreign keys of its own, so the expected set is empty. An existing
        // file whose orders table has any foreign key fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(1);
        // This must match the unique index from createAllTables, keyed by the same name and the
        // single column order_id.
        _indicesOrders.add(new TableInfo.Index("index_orders_order_id", true, Arrays.asList("order_id")));
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        // TableInfo.read reads the columns, foreign keys and indices from the opened file. If a
        // migration forgot to add, for example, has_note, equals returns false and the check below
        // throws.
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        if (! _infoOrders.equals(_existingOrders)) {
          throw new IllegalStateException("Migration didn't properly handle orders(pl.ralririo.smokterminal.entity.RowEntity).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // bin has 22 columns. Its foreign key and index below must also match for the check to
        // pass.
        final HashMap<String, TableInfo.Column> _columnsBin = new HashMap<String, TableInfo.Column>(22);
        _columnsBin.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBin.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0));
        _columnsBin.put("binType", new TableInfo.Column("binType", "TEXT", false, 0));
        _columnsBin.put("trashType", new TableInfo.Column("trashType", "TEXT", false, 0));
        _columnsBin.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsBin.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsBin.put("isDone", new TableInfo.Column("isDone", "INTEGER", true, 0));
        _columnsBin.put("idBin", new TableInfo.Column("idBin", "INTEGER", false, 0));
        _columnsBin.put("commissionId", new TableInfo.Column("commissionId", "INTEGER", false, 0));
        _columnsBin.put("status2", new TableInfo.Column("status2", "INTEGER", true, 0));
        _columnsBin.put("note", new TableInfo.Column("note", "TEXT", false, 0));
        _columnsBin.put("isPhoto", new TableInfo.Column("isPhoto", "INTEGER", true, 0));
        _columnsBin.put("hasNote", new TableInfo.Column("hasNote", "INTEGER", true, 0));
        _columnsBin.put("hasNoteWithPhoto", new TableInfo.Column("hasNoteWithPhoto", "INTEGER", true, 0));
        _columnsBin.put("idE", new TableInfo.Column("idE", "TEXT", false, 0));
        _columnsBin.put("rfid", new TableInfo.Column("rfid", "TEXT", false, 0));
        _columnsBin.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0));
        _columnsBin.put("bin_status", new TableInfo.Column("bin_status", "INTEGER", true, 0));
        _columnsBin.put("trash_type_id", new TableInfo.Column("trash_type_id", "INTEGER", true, 0));
        _columnsBin.put("bin_type_id", new TableInfo.Column("bin_type_id", "INTEGER", true, 0));
        _columnsBin.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsBin.put("id_i", new TableInfo.Column("id_i", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBin = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns. This matches ON DELETE CASCADE and ON UPDATE NO ACTION
        // in the CREATE statement.
        _foreignKeysBin.add(new TableInfo.ForeignKey("orders", "CASCADE", "NO ACTION", Arrays.asList("orderId"), Arrays.asList("order_id")));
        final HashSet<TableInfo.Index> _indicesBin = new HashSet<TableInfo.Index>(1);
        // The false flag marks index_bin_orderId as non-unique, because many bin rows can share
        // one orderId.
        _indicesBin.add(new TableInfo.Index("index_bin_orderId", false, Arrays.asList("orderId")));
        final TableInfo _infoBin = new TableInfo("bin", _columnsBin, _foreignKeysBin, _indicesBin);
        final TableInfo _existingBin = TableInfo.read(_db, "bin");
        if (! _infoBin.equals(_existingBin)) {
          throw new IllegalStateException("Migration didn't properly handle bin(pl.ralririo.smokterminal.entity.LoadingRow).\n"
                  + " Expected:\n" + _infoBin + "\n"
                  + " Found:\n" + _existingBin);
        }
        final HashMap<String, TableInfo.Column> _columnsApproval = new HashMap<String, TableInfo.Column>(5);
        _columnsApproval.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsApproval.put("maxSpeed", new TableInfo.Column("maxSpeed", "INTEGER", true, 0));
        _columnsApproval.put("maxDistance", new TableInfo.Column("maxDistance", "INTEGER", true, 0));
        _columnsApproval.put("minTimeBeetween", new TableInfo.Column("minTimeBeetween", "INTEGER", true, 0));
        _columnsApproval.put("disableWithRfid", new TableInfo.Column("disableWithRfid", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApproval = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApproval = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApproval = new TableInfo("approval", _columnsApproval, _foreignKeysApproval, _indicesApproval);
        final TableInfo _existingApproval = TableInfo.read(_db, "approval");
        if (! _infoApproval.equals(_existingApproval)) {
          throw new IllegalStateException("Migration didn't properly handle approval(pl.ralririo.smokterminal.entity.Approval).\n"
                  + " Expected:\n" + _infoApproval + "\n"
                  + " Found:\n" + _existingApproval);
        }
        // notes is checked separately from approval. A migration that changed only one of the two
        // tables is caught here.
        final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(6);
        _columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotes.put("maxSpeed", new TableInfo.Column("maxSpeed", "INTEGER", true, 0));
        _columnsNotes.put("maxDistance", new TableInfo.Column("maxDistance", "INTEGER", true, 0));
        _columnsNotes.put("minTimeBeetween", new TableInfo.Column("minTimeBeetween", "INTEGER", true, 0));
        _columnsNotes.put("disableWithRfid", new TableInfo.Column("disableWithRfid", "INTEGER", true, 0));
        _columnsNotes.put("maxNoteCount", new TableInfo.Column("maxNoteCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
        final TableInfo _existingNotes = TableInfo.read(_db, "notes");
        if (! _infoNotes.equals(_existingNotes)) {
          throw new IllegalStateException("Migration didn't properly handle notes(pl.ralririo.smokterminal.entity.Notes).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        // The primary key position 1 sits on primaryKeyId, not on id. Swapping them in the entity
        // would fail this check.
        final HashMap<String, TableInfo.Column> _columnsDic = new HashMap<String, TableInfo.Column>(8);
        _columnsDic.put("primaryKeyId", new TableInfo.Column("primaryKeyId", "INTEGER", true, 1));
        _columnsDic.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsDic.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsDic.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsDic.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsDic.put("distance", new TableInfo.Column("distance", "REAL", true, 0));
        _columnsDic.put("id3", new TableInfo.Column("id3", "INTEGER", true, 0));
        _columnsDic.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDic = new TableInfo("dic", _columnsDic, _foreignKeysDic, _indicesDic);
        final TableInfo _existingDic = TableInfo.read(_db, "dic");
        if (! _infoDic.equals(_existingDic)) {
          throw new IllegalStateException("Migration didn't properly handle dic(pl.ralririo.smokterminal.entity.Dictionary).\n"
                  + " Expected:\n" + _infoDic + "\n"
                  + " Found:\n" + _existingDic);
        }
        final HashMap<String, TableInfo.Column> _columnsRm = new HashMap<String, TableInfo.Column>(1);
        // The not-null flag is false because the rm table declares its key without NOT NULL.
        _columnsRm.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRm = new TableInfo("rm", _columnsRm, _foreignKeysRm, _indicesRm);
        final TableInfo _existingRm = TableInfo.read(_db, "rm");
        if (! _infoRm.equals(_existingRm)) {
          throw new IllegalStateException("Migration didn't properly handle rm(pl.ralririo.smokterminal.entity.RmEntity).\n"
                  + " Expected:\n" + _infoRm + "\n"
                  + " Found:\n" + _existingRm);
        }
        // added_note is last. A mismatch here is reported only after every earlier table has
        // passed.
        final HashMap<String, TableInfo.Column> _columnsAddedNote = new HashMap<String, TableInfo.Column>(6);
        _columnsAddedNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAddedNote.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsAddedNote.put("photo_file_name", new TableInfo.Column("photo_file_name", "TEXT", false, 0));
        _columnsAddedNote.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0));
        _columnsAddedNote.put("commission_id", new TableInfo.Column("commission_id", "INTEGER", true, 0));
        _columnsAddedNote.put("lp", new TableInfo.Column("lp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddedNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddedNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddedNote = new TableInfo("added_note", _columnsAddedNote, _foreignKeysAddedNote, _indicesAddedNote);
        final TableInfo _existingAddedNote = TableInfo.read(_db, "added_note");
        if (! _infoAddedNote.equals(_existingAddedNote)) {
          throw new IllegalStateException("Migration didn't properly handle added_note(pl.ralririo.smokterminal.entity.NoteEntity).\n"
                  + " Expected:\n" + _infoAddedNote + "\n"
                  + " Found:\n" + _existingAddedNote);
        }
      }
    }, "c3bd46ee3931ea0a15ce3ba052c4597d", "dec2dd6747779c2b647eaaf2fe96ba63");
    // The open helper gets the context, the file name and the RoomOpenHelper callback. With a null
    // name, SupportSQLiteOpenHelper opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation behind the
    // helper can be swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only for the tables named here. A table added to createAllTables must
    // also be listed here for its changes to be tracked.
    return new InvalidationTracker(this, "orders","bin","approval","notes","dic","rm","added_note");
  }

  @Override
  public void clearAllTables() {
    // Clearing every table is blocking disk work, so calling this on the main thread throws
    // instead.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On API levels below LOLLIPOP, foreign key checks are turned off for the whole clear. From
    // LOLLIPOP on, they are only deferred until commit.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With deferred checks, deleting orders before bin does not fail midway. The constraints
        // are checked only once, at commit, when both tables are empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deleting orders first also cascades to bin when foreign keys are on. The explicit DELETE
      // on bin below still covers the case where they were turned off.
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `bin`");
      _db.execSQL("DELETE FROM `approval`");
      _db.execSQL("DELETE FROM `notes`");
      _db.execSQL("DELETE FROM `dic`");
      _db.execSQL("DELETE FROM `rm`");
      _db.execSQL("DELETE FROM `added_note`");
      // Without this mark, endTransaction rolls back all seven deletes.
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends even if a DELETE throws. In that case it ends without the success
      // mark, so the data stays.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // This turns foreign keys back on only on the older API path that turned them off above.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes the deleted pages back into the main database file. The
      // returned cursor is closed at once, because only its side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an outer transaction is still
      // open, so the file is only shrunk when it is safe to run.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DictionaryDao getDictionaryDao() {
    // The first check runs without a lock, so later calls after the first get the cached DAO
    // quickly.
    if (_dictionaryDao != null) {
      return _dictionaryDao;
    } else {
      // The lock and the second null check ensure that two threads racing on the first call build
      // only one DictionaryDao_Impl.
      synchronized(this) {
        if(_dictionaryDao == null) {
          _dictionaryDao = new DictionaryDao_Impl(this);
        }
        return _dictionaryDao;
      }
    }
  }

  @Override
  public OrderDao getOrderDao() {
    // Same lazy pattern: one OrderDao_Impl is built per database instance, and this database
    // object is passed to it.
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  @Override
  public BinDao getBinDao() {
    // Builds one BinDao_Impl under the database lock on the first call, then returns the cached
    // instance.
    if (_binDao != null) {
      return _binDao;
    } else {
      synchronized(this) {
        if(_binDao == null) {
          _binDao = new BinDao_Impl(this);
        }
        return _binDao;
      }
    }
  }

  @Override
  public ApprovalDao getApprovalDao() {
    // Builds ApprovalDao_Impl once. Later calls read the volatile field without locking.
    if (_approvalDao != null) {
      return _approvalDao;
    } else {
      synchronized(this) {
        if(_approvalDao == null) {
          _approvalDao = new ApprovalDao_Impl(this);
        }
        return _approvalDao;
      }
    }
  }

  @Override
  public NotesDao getNotesDao() {
    // Builds NotesDao_Impl once for the notes table's DAO, using the same double-checked locking.
    if (_notesDao != null) {
      return _notesDao;
    } else {
      synchronized(this) {
        if(_notesDao == null) {
          _notesDao = new NotesDao_Impl(this);
        }
        return _notesDao;
      }
    }
  }

  @Override
  public RmDao getRmDao() {
    // Builds RmDao_Impl once under the lock. Concurrent first callers all receive the same
    // instance.
    if (_rmDao != null) {
      return _rmDao;
    } else {
      synchronized(this) {
        if(_rmDao == null) {
          _rmDao = new RmDao_Impl(this);
        }
        return _rmDao;
      }
    }
  }

  @Override
  public NoteDao getNoteEntityDao() {
    // The getter name differs from its field _noteDao, but it follows the same single-instance
    // lazy pattern with NoteDao_Impl.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  @Override
  public RelationshipsOrderAndBinsDao getRelationshipsOrderAndBinsDao() {
    // Builds RelationshipsOrderAndBinsDao_Impl once. Like every getter here, it synchronizes on
    // this database object.
    if (_relationshipsOrderAndBinsDao != null) {
      return _relationshipsOrderAndBinsDao;
    } else {
      synchronized(this) {
        if(_relationshipsOrderAndBinsDao == null) {
          _relationshipsOrderAndBinsDao = new RelationshipsOrderAndBinsDao_Impl(this);
        }
        return _relationshipsOrderAndBinsDao;
      }
    }
  }
}
