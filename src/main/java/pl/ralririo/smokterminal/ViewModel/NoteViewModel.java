/*
 * Wraps a NoteRepository for one bin, commission, order and RM, and passes reads and writes to it
 * unchanged. Only setCommissionIdAndOrderId creates the repository, so it must run before any
 * other method that uses it. The rows list is filled at that moment and then served as a snapshot.
 */
package pl.ralririo.smokterminal.ViewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

import pl.ralririo.smokterminal.Repository.NoteRepository;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.NoteEntity;
import pl.ralririo.smokterminal.entity.RmEntity;
import pl.ralririo.smokterminal.entity.Row;
import pl.ralririo.smokterminal.entity.RowEntity;

public class NoteViewModel extends AndroidViewModel {

    /**
     * Null until setCommissionIdAndOrderId runs, so every delegating method below throws
     * NullPointerException if called before that.
     */
    private NoteRepository repository;
    /**
     * This field is public and getRows also returns it, so every caller shares and can change the
     * same list instance.
     */
    public ArrayList<Row> rows;

    public NoteViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call builds a fresh repository for these ids and path, replacing the previous one.
     * rows is read from it only here, so a later change needs another call.
     */
    public void setCommissionIdAndOrderId(long binId, long commissionId, long orderId, long rmId, String path) {
        repository = new NoteRepository(getApplication(), binId, commissionId, orderId, rmId, path);
        rows = repository.getRows();
    }

    public DatabaseTerminal getDatabaseTerminal(){
        return repository.getDatabaseTerminal();
    }

    public RowEntity getCurrentOrder() {
        return repository.getCurrentOrder();
    }

    public LoadingRow getCurrentBin() {
        return repository.getCurrentBin();
    }

    /**
     * Returns the cached list without asking the repository again, so it is null before the first
     * setCommissionIdAndOrderId.
     */
    public ArrayList<Row> getRows() {
        return rows;
    }

    public List<LoadingRow> getBinsForOrder() {
        return repository.getBinsForOrder();
    }

    public void saveConfirm(Confirm confirm) {
        repository.saveConfirm(confirm);
    }

    public RmEntity getCurrentRmEntity() {
        return repository.getCurrentRM();
    }

    public void insertNoteEntity(NoteEntity noteEntity) {
        repository.insertNoteEntity(noteEntity);
    }

    public void updateOrder(RowEntity rowEntityForUpdate) {
        repository.updateOrder(rowEntityForUpdate);
    }

    public void updateBin(final LoadingRow loadingRow) {
        repository.updateBin(loadingRow);
    }

    /**
     * The list goes to the repository as is, unlike OrderAndBinViewModel, which first wraps it in
     * a LoadingRows holder.
     */
    public void updateBins(List<LoadingRow> all) {
        repository.updateBins(all);
    }
}
