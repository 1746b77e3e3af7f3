/*
 * Room data-access contract for the approval table. The code treats the table as one settings row:
 * getApproval reads whichever row comes first. The table can be emptied, and its AUTOINCREMENT
 * counter can be removed or set back.
 */
package pl.ralririo.smokterminal.db.Dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import pl.ralririo.smokterminal.entity.Approval;

@Dao
public interface ApprovalDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE )
    long insertApproval(Approval approval);

    /**
     * ABORT makes a list that holds an id already in the table fail, instead of replacing the
     * existing row the way insertApproval does.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT )
    void insertApprovals (List<Approval> approvals);

    @Delete
    void deleteApproval (Approval approval);

    @Delete
    public void deleteApproval (Approval... approval);

    @Update(onConflict = OnConflictStrategy.ABORT )
    void updateApproval (Approval approval);

    @Query("DELETE FROM approval")
    void nukeTable();

    @Query(" DELETE FROM sqlite_sequence WHERE name = 'approval'")
    void delete();


    /**
     * With seq at 1, the next generated id on an empty table is 2, not 1.
     */
    @Query("UPDATE SQLITE_SEQUENCE SET seq = 1 WHERE name = 'approval'")
    void resetSequence();
    @Query("SELECT * FROM approval LIMIT 1")
    Approval getApproval();
}
