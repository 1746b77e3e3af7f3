/*
 * Room data-access contract for the orders table: plain queries return RowEntity rows, while the
 * @Transaction queries return RelationshipsOrderAndBins objects that Room assembles from an order
 * row plus its related rows, reading both inside one transaction so they match. LiveData variants
 * are re-queried by Room whenever the observed tables change; the List variants run once per call.
 */
package pl.ralririo.smokterminal.db.Dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import pl.ralririo.smokterminal.entity.RelationshipsOrderAndBins;
import pl.ralririo.smokterminal.entity.RowEntity;

@Dao
public interface OrderDao {

    /**
     * Rows come highest rowIndex first, and ties are broken by lane in ascending order.
     */
    @Query("SELECT * from orders ORDER BY rowIndex DESC,lane ASC ")
    List<RowEntity> getOrders();

    @Query("delete  from orders")
    void delete();

    /**
     * With IGNORE, a row that clashes with an existing key is skipped and the returned row id is
     * -1 instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertOrder(RowEntity rowEntity);

    @Query("SELECT * FROM orders where id=:id")
    List<RowEntity> findOrderById(int id);
    /**
     * Returns null when no row matches; if several match, only the first is used.
     */
    @Query("SELECT * FROM orders where order_id=:order")
    RowEntity findOrderByOrder(long order);


    /**
     * Same effect as delete(): both remove every row of orders.
     */
    @Query("DELETE FROM orders")
    void nukeTable();

    @Delete
    void deleteOrder(RowEntity rowEntity);

    @Delete
    void deleteOrder(RowEntity... rowEntities);

    /**
     * Rows with id 99999 are left out of this list and the next one.
     */
    @Query("SELECT * FROM orders WHERE id != 99999 ORDER BY detailsAddress DESC")
    LiveData<List<RowEntity>> getAllOrders();

    @Transaction
    @Query("SELECT * FROM orders WHERE id != 99999 ORDER BY detailsAddress DESC")
    LiveData<List<RelationshipsOrderAndBins>> getAllRelationshipsOrderAndBins();

    /**
     * BETWEEN is inclusive, so statuses 1 through 6 are kept.
     */
    @Transaction
    @Query("SELECT * FROM orders WHERE status Between 1 AND 6 ORDER BY detailsAddress ASC")
    List<RelationshipsOrderAndBins> getAllList();

    /**
     * Keeps every status except 1 and 2, so a status of 0 or 3 passes.
     */
    @Transaction
    @Query("SELECT * FROM orders WHERE id != 99999 and (status <1 or status>2)  ORDER BY detailsAddress ASC")
    List<RelationshipsOrderAndBins> getAllListNotRealized();

    /**
     * Same filter as above, plus order_notes below 1.
     */
    @Transaction
    @Query("SELECT * FROM orders WHERE id != 99999 and (status <1 or status>2) and (order_notes < 1 ) ORDER BY detailsAddress ASC")
    List<RelationshipsOrderAndBins> getAllListNotRealizedAndNoNote();


    /**
     * REPLACE removes any row with the same key before inserting, so this acts as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateOrder(RowEntity rowEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrders(List<RowEntity> rowEntity);

    /**
     * Prefix match: 'Ab' matches addresses starting with 'Ab', and a % or _ in the argument acts
     * as a wildcard.
     */
    @Transaction
    @Query("SELECT * FROM orders WHERE status Between 1 AND 6  AND detailsAddress LIKE :supplierName || '%' ORDER BY detailsAddress ASC ")
    List<RelationshipsOrderAndBins> getRelationshipsOrderAndBinsConstainsAddress(String supplierName);


}
