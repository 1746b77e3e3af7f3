/*
 * Defines the Room database over eight entity tables and hands out one shared instance through
 * getInstance, which builds it on first use. Each abstract getter returns the Room-generated DAO
 * for its tables. cleanUp drops the shared reference, so the next getInstance call builds a new
 * database object.
 */
package pl.ralririo.smokterminal.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import pl.ralririo.smokterminal.db.Dao.ApprovalDao;
import pl.ralririo.smokterminal.db.Dao.BinDao;
import pl.ralririo.smokterminal.db.Dao.DictionaryDao;
import pl.ralririo.smokterminal.db.Dao.NoteDao;
import pl.ralririo.smokterminal.db.Dao.NotesDao;
import pl.ralririo.smokterminal.db.Dao.OrderDao;
import pl.ralririo.smokterminal.db.Dao.RelationshipsOrderAndBinsDao;
import pl.ralririo.smokterminal.db.Dao.RmDao;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.Dictionary;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.Note;
import pl.ralririo.smokterminal.entity.RelationshipsOrderAndBins;
import pl.ralririo.smokterminal.entity.RmEntity;
import pl.ralririo.smokterminal.entity.RowEntity;
import pl.ralririo.smokterminal.entity.ShortNote;

/**
 * fallbackToDestructiveMigration means that raising the version without a matching migration makes
 * Room drop and recreate all tables, wiping the stored data.
 */
@Database(entities = {ShortNote.class, RowEntity.class, LoadingRow.class, Note.class, Confirm.class, Dictionary.class, RelationshipsOrderAndBins.class, RmEntity.class}, version = 81)
public abstract class DatabaseTerminal extends RoomDatabase {

    private static DatabaseTerminal database;

    // Synchronized on the class, so two threads calling at the same moment cannot each build an
    // instance.
    public synchronized static DatabaseTerminal getInstance(Context context) {
        if (database == null) {
            database = buildDatabaseInstance(context);
        }
        return database;
    }

    private static DatabaseTerminal buildDatabaseInstance(Context context) {
        return Room.databaseBuilder(context, DatabaseTerminal.class, Constants.DB_NAME)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }

    // Although this is an instance method, it clears the static field for every caller. References
    // already obtained keep pointing at the old object.
    public void cleanUp(){
        database = null;
    }

    public abstract NotesDao getNotesDao();

    public abstract NoteDao getNoteEntityDao();

    public abstract OrderDao getOrderDao();

    public abstract ApprovalDao getApprovalDao();

    public abstract BinDao getBinDao();

    public abstract DictionaryDao getDictionaryDao();

    public abstract RelationshipsOrderAndBinsDao getRelationshipsOrderAndBinsDao();

    public abstract RmDao getRmDao();

}
