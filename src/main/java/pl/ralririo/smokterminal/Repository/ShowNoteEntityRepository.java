/*
 * Gathers the order, bin, type dictionaries and notes for one order and, optionally, one bin. The
 * constructor only fetches DAOs, so setCommissionIdAndOrderId must be called before the getters,
 * which otherwise return null. That call fills the bin, its bin-type and trash-type dictionaries,
 * the order and the note LiveData. The setters replace cached values without touching the
 * database.
 */
package pl.ralririo.smokterminal.Repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import pl.ralririo.smokterminal.db.Dao.BinDao;
import pl.ralririo.smokterminal.db.Dao.DictionaryDao;
import pl.ralririo.smokterminal.db.Dao.NoteDao;
import pl.ralririo.smokterminal.db.Dao.OrderDao;
import pl.ralririo.smokterminal.db.Constants;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.entity.Dictionary;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.NoteEntity;
import pl.ralririo.smokterminal.entity.RowEntity;

public class ShowNoteEntityRepository {

    private NoteDao noteDao;
    private OrderDao orderDao;
    private BinDao binDao;
    private DictionaryDao dictionaryDao;
    private RowEntity rowEntity;
    private LoadingRow loadingRow;
    private Dictionary binType;
    private Dictionary trashType;
    private LiveData<List<NoteEntity>> allNoteEntity;

    public ShowNoteEntityRepository(Application application) {
        DatabaseTerminal databaseTerminal = DatabaseTerminal.getInstance(application);
        this.noteDao = databaseTerminal.getNoteEntityDao();
        this.orderDao = databaseTerminal.getOrderDao();
        this.binDao = databaseTerminal.getBinDao();
        this.dictionaryDao = databaseTerminal.getDictionaryDao();
    }

    /**
     * Ids of zero or below skip their lookup; for example, commission 0 with order 7 loads only
     * the order and the notes for order 7, leaving the bin and both types null.
     */
    public void setCommissionIdAndOrderId(long commissionId, long orderId) {
        if (commissionId > 0) {
            loadingRow = binDao.findBinsByCommisionId(commissionId);
            // Both type lookups use ids read from the loaded bin, so they depend on
            // findBinsByCommisionId returning a row.
            binType = dictionaryDao.getDictionariesByIdAndType(Constants.BIN_TYPES, loadingRow.getBinTypeId());
            trashType = dictionaryDao.getDictionariesByIdAndType(Constants.TRASH_TYPES, loadingRow.getTrashTypeId());
        }
        if (orderId > 0) {
            rowEntity = orderDao.findOrderByOrder(orderId);
        }
        // Runs on every call, even when both ids are zero or below, so allNoteEntity is always
        // replaced.
        getAllNote(commissionId, orderId);
    }

    public LiveData<List<NoteEntity>> getAllNoteEntity() {
        return allNoteEntity;
    }

    private void getAllNote(long commissionId, long orderId) {
        // With a bin, notes are filtered by order and commission; otherwise they are filtered by
        // order alone.
        if (commissionId > 0) {
            allNoteEntity = noteDao.findNotesByOrderAndCommission(orderId, commissionId);
        } else {
            allNoteEntity = noteDao.findNotesByOrder(orderId);
        }
    }

    public RowEntity getRowEntity() {
        return rowEntity;
    }

    public void setRowEntity(RowEntity rowEntity) {
        this.rowEntity = rowEntity;
    }

    public LoadingRow getLoadingRow() {
        return loadingRow;
    }

    public void setLoadingRow(LoadingRow loadingRow) {
        this.loadingRow = loadingRow;
    }

    public Dictionary getBinType() {
        return binType;
    }

    public void setBinType(Dictionary binType) {
        this.binType = binType;
    }

    public Dictionary getTrashType() {
        return trashType;
    }

    public void setTrashType(Dictionary trashType) {
        this.trashType = trashType;
    }
}
