/*
 * Room contract for the rm table: insert with replacement, reads of a single row or of all rows,
 * and deletion of one entity or of every row.
 */
package pl.ralririo.smokterminal.db.Dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import pl.ralririo.smokterminal.entity.RmEntity;

@Dao
public interface RmDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertRm(RmEntity rmEntity);

    /**
     * Deletes the row named 'id' from SQLite's sqlite_sequence counter table; rows of rm are not
     * touched.
     */
    @Query("delete from sqlite_sequence where name='id'")
    void delete();

    @Query("SELECT * FROM rm LIMIT 1")
    RmEntity getRm();

    @Query("SELECT * FROM rm  ")
    List<RmEntity> getRms();

    @Delete
    void deleteRm(RmEntity rmEntity);

    @Query("DELETE FROM rm")
    void nukeTable();
}
