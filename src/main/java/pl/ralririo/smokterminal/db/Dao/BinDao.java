/*
 * Room data-access contract for LoadingRow records in the bins table. It offers single and batch
 * inserts with replace or abort on conflict, deletes and updates by entity, and a full wipe.
 * Lookups by commission or row id come back as a single row, a list, or LiveData.
 */
package pl.ralririo.smokterminal.db.Dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import pl.ralririo.smokterminal.entity.LoadingRow;

@Dao
public interface BinDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE )
    long insertLoadingRow(LoadingRow bins);

    @Insert(onConflict = OnConflictStrategy.ABORT )
    void insertLoadingRows(List<LoadingRow> binsList);
    @Insert(onConflict = OnConflictStrategy.ABORT )
    void insertLoadingRows(LoadingRow[] LoadingRow);

    @Delete
    void deleteLoadingRow(LoadingRow bins2);

    @Delete
    public void deleteLoadingRow(LoadingRow... binsList2);

    @Update(onConflict = OnConflictStrategy.ABORT )
    void updateLoadingRow(LoadingRow bins);

    @Update(onConflict = OnConflictStrategy.ABORT )
    void updateLoadingRows(List<LoadingRow> bins2);
    @Query("DELETE FROM bins")
    public void nukeTable();


    /**
     * LiveData runs the query again and notifies observers each time the bins table changes.
     */
    @Query("SELECT * FROM bins")
    public LiveData<List<LoadingRow>> getAllBins();

    @Query("SELECT * FROM bins where commissionId = :idCommission")
    LoadingRow findBinsByCommisionId(long idCommission);


    @Query("SELECT * FROM bins where commissionId = :orderId")
    List<LoadingRow> findBinsByOrder(long orderId);

    /**
     * Despite the parameter name, this matches the row's id column, not commissionId.
     */
    @Query("SELECT * FROM bins where id = :idCommission")
    LoadingRow findBinsById(long idCommission);


    @Query(" DELETE FROM sqlite_sequence WHERE name = 'bin'")
    void delete();

    @Query("SELECT * FROM bins")
    List<LoadingRow> getBins();

}
