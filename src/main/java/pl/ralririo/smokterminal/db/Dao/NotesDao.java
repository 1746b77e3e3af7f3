package pl.ralririo.smokterminal.db.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import pl.ralririo.smokterminal.entity.Notes;

/**
 * Room DAO for the notes table, which holds the note limits of the route's RESTRICTIONS.
 */
@Dao
public interface NotesDao {

    /**
     * REPLACE means a Notes whose id already exists overwrites that row. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertNotes(Notes notes);

    /**
     * Clears the AUTOINCREMENT counter of notes; the rows stay untouched.
     */
    @Query("delete from sqlite_sequence where name='notes'")
    void delete();

    @Query("DELETE FROM notes")
    void nukeTable();

    /**
     * Returns only the first row, or null when the table is empty.
     */
    @Query("SELECT * FROM notes LIMIT 1")
    Notes getNotes();
}
