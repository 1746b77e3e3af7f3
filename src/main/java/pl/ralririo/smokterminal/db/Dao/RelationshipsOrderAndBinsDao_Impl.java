/*
 * Holds the RoomDatabase it is given but implements no operations, because its interface declares
 * none.
 */
package pl.ralririo.smokterminal.db.Dao;

import androidx.room.RoomDatabase;

public final class RelationshipsOrderAndBinsDao_Impl implements RelationshipsOrderAndBinsDao {
  private final RoomDatabase __db;

  public RelationshipsOrderAndBinsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
