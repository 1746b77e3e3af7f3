/*
 * Serves the notes of one commission and order as LiveData, taken from a ShowNoteEntityRepository
 * built in the constructor.
 */
package pl.ralririo.smokterminal.ViewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import pl.ralririo.smokterminal.Repository.ShowNoteEntityRepository;
import pl.ralririo.smokterminal.entity.NoteEntity;

public class ShowNoteViewModel extends AndroidViewModel {

    private ShowNoteEntityRepository repository;
    private LiveData<List<NoteEntity>> allNoteEntities;

    private long commissionId;
    private long orderId;

    public ShowNoteViewModel(@NonNull Application application) {
        super(application);
        repository = new ShowNoteEntityRepository(application);
    }

    public void setCommissionIdAndOrderId(long commissionId, long orderId){
        this.commissionId = commissionId;
        this.orderId = orderId;
        repository.setCommissionIdAndOrderId(commissionId, orderId);
        // Each call fetches a new LiveData after the repository gets the new ids. Observers of an
        // earlier stream are not moved over, and getAllNoteEntities returns null before the first
        // call.
        allNoteEntities = repository.getAllNoteEntity();
    }

    public LiveData<List<NoteEntity>> getAllNoteEntities() {
        return allNoteEntities;
    }

    /**
     * Exposes the repository itself, so callers can reach operations this class does not wrap.
     */
    public ShowNoteEntityRepository getRepository() {
        return repository;
    }
}
