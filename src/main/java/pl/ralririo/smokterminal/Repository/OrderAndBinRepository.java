/*
 * Repository over the order, bin and dictionary tables. The constructor obtains the LiveData
 * queries once, and the getters hand back those same objects. Single and bulk writes each go to a
 * small AsyncTask that makes one DAO call in the background. Clearing, filtering and address
 * search run on the calling thread. Confirmations sent from here are inserted as they are, without
 * the Photo record that NoteRepository adds.
 */
package pl.ralririo.smokterminal.Repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import pl.ralririo.smokterminal.db.Dao.BinDao;
import pl.ralririo.smokterminal.db.Dao.DictionaryDao;
import pl.ralririo.smokterminal.db.Dao.OrderDao;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.Dictionary;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.LoadingRows;
import pl.ralririo.smokterminal.entity.RelationshipsOrderAndBins;
import pl.ralririo.smokterminal.entity.RowEntities;
import pl.ralririo.smokterminal.entity.RowEntity;

public class OrderAndBinRepository {

    private OrderDao orderDao;
    private BinDao binDao;
    private DictionaryDao dictionaryDao;
    private LiveData<List<RowEntity>> allOrder;
    private LiveData<List<LoadingRow>> allLoadingRow;
    private LiveData<List<Dictionary>> allDictionaries;
    private LiveData<List<RelationshipsOrderAndBins>> allRelationshipsOrderAndBins;
    private ManagerDB managerDB;

    public OrderAndBinRepository(Application application) {
        DatabaseTerminal databaseTerminal = DatabaseTerminal.getInstance(application);
        this.orderDao = databaseTerminal.getOrderDao();
        this.binDao = databaseTerminal.getBinDao();
        this.dictionaryDao = databaseTerminal.getDictionaryDao();
        this.allOrder = orderDao.getAllOrders();
        this.allLoadingRow = binDao.getAllBins();
        this.allDictionaries = dictionaryDao.getAllDictionaries();
        this.allRelationshipsOrderAndBins = orderDao.getAllRelationshipsOrderAndBins();
        this.managerDB = ManagerDB.getInstance(application, "name");
    }

    /**
     * Runs on the calling thread; for each of the three DAOs it calls delete and then nukeTable,
     * doing orders first, then bins, then dictionaries.
     */
    public void clearDatabase(){
        orderDao.delete();
        orderDao.nukeTable();
        binDao.delete();
        binDao.nukeTable();
        dictionaryDao.delete();
        dictionaryDao.nukeTable();
    }

    /**
     * Synchronous lookup of the bins for the order's id; order must not be null.
     */
    public List<LoadingRow> getLoadings(RowEntity order) {
       return binDao.findBinsByOrder(order.getOrderId());
    }

    public LiveData<List<Dictionary>> getAllDictionaries() {
        return allDictionaries;
    }

    public LiveData<List<RelationshipsOrderAndBins>> getAllRelationshipsOrderAndBins() {
        return allRelationshipsOrderAndBins;
    }

    public LiveData<List<RowEntity>> getAllOrder() {
        return allOrder;
    }

    public LiveData<List<LoadingRow>> getAllLoadingRow() {
        return allLoadingRow;
    }

    /**
     * Both bulk methods take a LoadingRows holder, which the task unwraps with getLoadingRows
     * before the DAO call; this method updates existing rows, while insertBins adds new ones.
     */
    public void updateBins(LoadingRows loadingRows) {
        new UpdateBinsTask(binDao).execute(loadingRows);
    }

    public void insertBins(LoadingRows loadingRows) {
        new InsertLoadingsTask(binDao).execute(loadingRows);
    }

    public void updateBin(LoadingRow loadingRow) {
        new UpdateLoadingRowTask(binDao).execute(loadingRow);
    }

    /**
     * Maps the filter index to a query: 0 gives all rows, 1 the not-realized ones, and 2 those not
     * realized and without a note. Any other value, say 5, falls back to all rows. The method is
     * synchronized on this repository, so two filter or address calls on the same instance do not
     * overlap, but background write tasks are not held back by the lock.
     */
    public synchronized List<RelationshipsOrderAndBins> getFilterList(int item){
        // A placeholder only; every branch of the switch replaces it with the DAO result.
        List<RelationshipsOrderAndBins> list = new ArrayList<>();
        switch (item){
            case 0:
                list =   orderDao.getAllList();
                break;
            case 1:
                list =  orderDao.getAllListNotRealized();
                break;
            case 2:
                list =  orderDao.getAllListNotRealizedAndNoNote();
                break;

            default:
                list =  orderDao.getAllList();
                break;
        }

        return list;
    }

    /**
     * Passes the text straight to the DAO's address query and runs on the calling thread, under
     * the same lock as getFilterList.
     */
    public synchronized List<RelationshipsOrderAndBins> getRelationshipsOrderAndBinsLikeAddress(String address) {
        return orderDao.getRelationshipsOrderAndBinsConstainsAddress(address);
    }
    /**
     * Inserts one new bin in the background, whereas updateBin changes an existing one.
     */
    public void addBin(LoadingRow loadingRow) {
        new AddLoadingRowTask(binDao).execute(loadingRow);
    }
    public void updateOrder(RowEntity rowEntity) {
        new UpdateOrderTask(orderDao).execute(rowEntity);
    }

    public void insertOrders(RowEntities rowEntities) {
        new InsertOrderTask(orderDao).execute(rowEntities);
    }

    /**
     * Returns at once; the insert happens later on the AsyncTask executor, and its completion is
     * not reported back.
     */
    public void sendToTerminal(Confirm confirm) {
        new SendToTerminalTask(managerDB).execute(confirm);
    }

    private static class SendToTerminalTask extends AsyncTask<Confirm, Void, Void> {

        ManagerDB managerDB;

        SendToTerminalTask(ManagerDB managerDB) {
            this.managerDB = managerDB;
        }

        @Override
        protected Void doInBackground(Confirm... confirmsEntities) {

            // Only the first argument is stored and any others passed to execute are dropped;
            // every task below does the same.
            managerDB.insert(confirmsEntities[0]);
            return null;
        }
    }

    private static class UpdateBinsTask extends AsyncTask<LoadingRows, Void, Void> {

        BinDao binDao;

        private UpdateBinsTask(BinDao binDao) {
            this.binDao = binDao;
        }

        @Override
        protected Void doInBackground(LoadingRows... loadingRows) {
            binDao.updateLoadingRows(loadingRows[0].getLoadingRows());
            return null;
        }
    }

    private static class UpdateOrderTask extends AsyncTask<RowEntity, Void, Void> {

        OrderDao orderDao;

        private UpdateOrderTask(OrderDao orderDao) {
            this.orderDao = orderDao;
        }

        @Override
        protected Void doInBackground(RowEntity... rowEntities) {
            orderDao.updateOrder(rowEntities[0]);
            return null;
        }
    }

    /**
     * Takes the RowEntities holder and inserts its whole list in one DAO call.
     */
    private static class InsertOrderTask extends AsyncTask<RowEntities, Void, Void> {

        OrderDao orderDao;

        private InsertOrderTask(OrderDao orderDao) {
            this.orderDao = orderDao;
        }

        @Override
        protected Void doInBackground(RowEntities... rowEntities) {
            orderDao.insertOrders(rowEntities[0].getRowEntities());
            return null;
        }
    }

    private static class AddLoadingRowTask extends AsyncTask<LoadingRow, Void, Void> {

        BinDao binDao;

        private AddLoadingRowTask(BinDao binDao) {
            this.binDao = binDao;
        }

        @Override
        protected Void doInBackground(LoadingRow... loadingRows) {
            binDao.insertLoadingRow(loadingRows[0]);
            return null;
        }
    }

    private static class UpdateLoadingRowTask extends AsyncTask<LoadingRow, Void, Void> {

        BinDao binDao;

        private UpdateLoadingRowTask(BinDao binDao) {
            this.binDao = binDao;
        }

        @Override
        protected Void doInBackground(LoadingRow... loadingRows) {
            binDao.updateLoadingRow(loadingRows[0]);
            return null;
        }
    }

    private static class InsertLoadingsTask extends AsyncTask<LoadingRows, Void, Void> {

        BinDao binDao;

        private InsertLoadingsTask(BinDao binDao) {
            this.binDao = binDao;
        }

        @Override
        protected Void doInBackground(LoadingRows... loadingRows) {
            binDao.insertLoadingRows(loadingRows[0].getLoadingRows());
            return null;
        }
    }
}
