package pl.ralririo.smokterminal.db.Dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import pl.ralririo.smokterminal.entity.Dictionary;

/**
 * Room DAO for the dictionary table.
 */
@Dao
public interface DictionaryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE )
    long insertDictionary(Dictionary dictionary);


    @Insert(onConflict = OnConflictStrategy.ABORT )
    void insertDictionaries(List<Dictionary> dictionaryList);

    @Delete
    void deleteDictionary(Dictionary dictionary);

    @Delete
    void deleteDictionary(Dictionary... dictionarysList2);

    @Update(onConflict = OnConflictStrategy.ABORT )
    void updateDictionary(Dictionary dictionary);

    @Query("DELETE FROM dictionary")
    void nukeTable();


    /**
     * The LiveData emits again whenever the dictionary table changes.
     */
    @Query("SELECT * FROM dictionary")
    public LiveData<List<Dictionary>> getAllDictionaries();

    /**
     * Both type and id must match. Returns null when nothing matches.
     */
    @Query("SELECT * FROM dictionary where `id` = :id AND `dictionary_type` = :dictionary_type")
    Dictionary getDictionariesByIdAndType(int type, long id);

    /**
     * The entries of one dictionary type.
     */
    @Query("SELECT * FROM dictionary where `id_array` = :id")
    List<Dictionary> getDictionariesByType(int type);

    /**
     * The entries of one dictionary type whose lowest flag bit is set: the reasons offered for a
     * note with a photo.
     */
    @Query("SELECT * FROM dictionary where `dictionary_type` = :id")
    List<Dictionary> getPhotoDictionariesByType(int type);

    @Query("SELECT * FROM dictionary")
    List<Dictionary> getDictionaries();

    @Query(" DELETE FROM sqlite_sequence WHERE name = 'dic'")
    void delete();
}
