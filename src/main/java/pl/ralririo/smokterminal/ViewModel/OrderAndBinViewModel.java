/*
 * Gives the order and bin screens one OrderAndBinRepository and exposes its data in two ways. Four
 * LiveData streams are fetched once in the constructor, while direct calls return plain lists or
 * perform writes. List arguments for bulk inserts and updates are wrapped in RowEntities or
 * LoadingRows before they reach the repository. Three public flags let screens mark whether
 * confirming or noting is blocked. They live as long as the ViewModel, so they survive
 * configuration changes but start again with a new instance.
 */
package pl.ralririo.smokterminal.ViewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import pl.ralririo.smokterminal.Repository.OrderAndBinRepository;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.Dictionary;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.LoadingRows;
import pl.ralririo.smokterminal.entity.RelationshipsOrderAndBins;
import pl.ralririo.smokterminal.entity.RowEntities;
import pl.ralririo.smokterminal.entity.RowEntity;

public class OrderAndBinViewModel extends AndroidViewModel {

    private OrderAndBinRepository repository;
    private LiveData<List<LoadingRow>> allBins;
    private LiveData<List<RowEntity>> allOrders;
    private LiveData<List<RelationshipsOrderAndBins>> allRelationshipsOrderAndBins;
    private LiveData<List<Dictionary>> allDictionaries;

    /**
     * Plain fields with no synchronisation or persistence. They start false in each new ViewModel
     * and can also be reached through the getters and setters below.
     */
    public boolean blockConfirmPGO = false;
    public boolean blockNotePGO = false;
    public boolean blockConfirmLoadWithRfid = false;

    public boolean isBlockConfirmPGO() {
        return blockConfirmPGO;
    }

    public void setBlockConfirmPGO(boolean blockConfirmPGO) {
        this.blockConfirmPGO = blockConfirmPGO;
    }

    public boolean isBlockNotePGO() {
        return blockNotePGO;
    }

    public void setBlockNotePGO(boolean blockNotePGO) {
        this.blockNotePGO = blockNotePGO;
    }

    public boolean isBlockConfirmLoadWithRfid() {
        return blockConfirmLoadWithRfid;
    }

    public void setBlockConfirmLoadWithRfid(boolean blockConfirmLoadWithRfid) {
        this.blockConfirmLoadWithRfid = blockConfirmLoadWithRfid;
    }

    public OrderAndBinViewModel(@NonNull Application application) {
        super(application);
        // The repository is built first because each LiveData field is obtained from it. The
        // getters below then always return these same instances, so observers added at any time
        // watch one stream of each kind.
        repository = new OrderAndBinRepository(application);
        allBins = repository.getAllLoadingRow();
        allRelationshipsOrderAndBins = repository.getAllRelationshipsOrderAndBins();
        allOrders = repository.getAllOrder();
        allDictionaries = repository.getAllDictionaries();
    }

    public void insertOrders(List<RowEntity> rowEntities) {
        repository.insertOrders(new RowEntities(rowEntities));
    }

    /**
     * Returns a plain List rather than LiveData, so the result is a one-time read that does not
     * update afterwards.
     */
    public List<LoadingRow> getLoadings(RowEntity order) {
        return repository.getLoadings(order);
    }

    public void clearOrdersAndBinsData() {
        repository.clearDatabase();
    }

    public void updateOrder(RowEntity rowEntity) {
        repository.updateOrder(rowEntity);
    }

    public void insertBins(List<LoadingRow> loadingRows) {
        repository.insertBins(new LoadingRows(loadingRows));
    }

    public void updateBin(LoadingRow loadingRow) {
        repository.updateBin(loadingRow);
    }

    public void updateBins(List<LoadingRow> rows) {
        repository.updateBins(new LoadingRows(rows));
    }

    /**
     * Like getLoadings, this is a one-time read. currentPosition is handed to the repository
     * unchanged, so the repository decides what it means.
     */
    public List<RelationshipsOrderAndBins> getFilteredList(int currentPosition){
        return repository.getFilterList(currentPosition);
    }

    public void addBin(LoadingRow newLoadingRow) {
        repository.addBin(newLoadingRow);
    }

    public void sendToTerminal(Confirm confirm) {
        repository.sendToTerminal(confirm);
    }

    public LiveData<List<LoadingRow>> getAllBins() {
        return allBins;
    }

    public LiveData<List<RowEntity>> getAllOrders() {
        return allOrders;
    }

    public LiveData<List<RelationshipsOrderAndBins>> getAllRelationshipsOrderAndBins() {
        return allRelationshipsOrderAndBins;
    }

    public List<RelationshipsOrderAndBins> getRelationshipsOrderAndBinsLikeAddress(String query){
        return repository.getRelationshipsOrderAndBinsLikeAddress(query);
    }

    public LiveData<List<Dictionary>> getAllDictionaries() {
        return allDictionaries;
    }
}
