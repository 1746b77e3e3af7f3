/*
 * Declares note storage operations: plain and LiveData reads keyed by order and commission, plus
 * insert, update and delete calls.
 */
package pl.ralririo.smokterminal.db.Dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import pl.ralririo.smokterminal.entity.NoteEntity;

public interface NoteDao {

    List<NoteEntity> all();

    LiveData<List<NoteEntity>> findNotesByOrder(long orderId);

    LiveData<List<NoteEntity>> findNotesByOrderAndCommission(long orderId, long commissionId);

    List<NoteEntity> findNotesByCommission(long commissionId);


    /**
     * The single insert returns a long, unlike the list overload below, which returns nothing.
     */
    long insertNoteEntity(NoteEntity noteEntity);

    void updateNoteEntity(NoteEntity noteEntity);

    void insertNoteEntity(List<NoteEntity> notes);

    void deleteNote(NoteEntity note);

    /**
     * Takes note ids rather than NoteEntity objects.
     */
    void deleteNotes(List<Long> noteIDs);

    void delete();

    void nukeTable();
}
