/*
 * Data access for one order and, optionally, one bin while a note or confirmation is recorded. The
 * constructor runs its lookups on the calling thread and caches the results for the getters: the
 * current order, the bin when the commission id is not negative, and the dictionary rows. Writes
 * go through small AsyncTask subclasses, each handing its first argument to one DAO or ManagerDB
 * call in the background. Saving a confirmation that names a photo also inserts a Photo record
 * built from that same confirmation.
 */
package pl.ralririo.smokterminal.Repository;

import android.app.Application;
import android.os.AsyncTask;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import pl.ralririo.smokterminal.Utils.ParserDate;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.db.Dao.BinDao;
import pl.ralririo.smokterminal.db.Dao.NoteDao;
import pl.ralririo.smokterminal.db.Dao.OrderDao;
import pl.ralririo.smokterminal.db.Dao.RmDao;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.GPS;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.Loadings;
import pl.ralririo.smokterminal.entity.NoteEntity;
import pl.ralririo.smokterminal.entity.Photo;
import pl.ralririo.smokterminal.entity.RmEntity;
import pl.ralririo.smokterminal.entity.Row;
import pl.ralririo.smokterminal.entity.RowEntity;

public class NoteRepository {

    private DatabaseTerminal databaseTerminal;
    private OrderDao orderDao;
    private BinDao binDao;
    private RmDao rmDao;
    private NoteDao noteDao;
    /**
     * Starts empty and is replaced in the constructor by whatever Utils.getDictionaries returns
     * for the commission id and path.
     */
    private ArrayList<Row> rows = new ArrayList<>();
    private long commissionId;
    private long orderId;
    private long rmId;
    private long binId;
    private String path;
    private RowEntity currentOrder;
    /**
     * Stays null when the repository is built with a negative commission id.
     */
    private LoadingRow currentBin;
    private ManagerDB managerDB;

    public NoteRepository(Application application, long binId, long commissionId, long orderId, long rmId, String path) {
        this.databaseTerminal = DatabaseTerminal.getInstance(application);
        this.orderDao = databaseTerminal.getOrderDao();
        this.binDao = databaseTerminal.getBinDao();
        this.rmDao = databaseTerminal.getRmDao();
        this.noteDao = databaseTerminal.getNoteEntityDao();

        this.managerDB = ManagerDB.getInstance(application, "name");
        this.commissionId = commissionId;
        this.orderId = orderId;
        this.rmId = rmId;
        this.binId = binId;
        currentOrder = orderDao.findOrderByOrder(orderId);
        // A commission id of zero still triggers the lookup; only negative values skip it.
        if (commissionId >= 0) {
            currentBin = binDao.findBinsByCommisionId(commissionId);
        }
        this.path = path;
        rows = Utils.getDictionaries(databaseTerminal, commissionId, rows, path);
    }


    public DatabaseTerminal getDatabaseTerminal() {
        return databaseTerminal;
    }

    public void saveConfirm(Confirm confirm){
        new SaveConfirmTask(managerDB).execute(confirm);
    }

    /**
     * Unlike the cached order and bin, this getter and getBinsForOrder query their DAO on each
     * call, on the calling thread.
     */
    public RmEntity getCurrentRM(){
        return rmDao.getRm();
    }

    public RowEntity getCurrentOrder() {
        return currentOrder;
    }

    public LoadingRow getCurrentBin() {
        return currentBin;
    }

    public List<LoadingRow> getBinsForOrder() {
        return binDao.findBinsByOrder(orderId);
    }

    public ArrayList<Row> getRows() {
        return rows;
    }

    public void insertNoteEntity(NoteEntity noteEntity) {
        // execute queues the task on AsyncTask's shared serial executor, so this and the other
        // writes run one at a time in submission order, and the caller is not told when they
        // finish.
        new SaveNoteEntityTask(noteDao).execute(noteEntity);
    }

    public void updateOrder(RowEntity rowEntity) {
        new UpdateOrderTask(orderDao).execute(rowEntity);
    }

    public void updateBins(List<LoadingRow> loadingRows) {
        // Wraps the list in a Loadings holder because the task takes a single parameter type; the
        // task unwraps it again before calling the DAO.
        new UpdateBinsTask(binDao).execute(new Loadings(loadingRows));
    }

    public void updateBin(LoadingRow row) {
        new UpdateBinTask(binDao).execute(row);
    }

    private static class UpdateBinsTask extends AsyncTask<Loadings, Void, Void> {

        BinDao binDao;

        public UpdateBinsTask(BinDao binDao) {
            this.binDao = binDao;
        }

        @Override
        protected Void doInBackground(Loadings... loadings) {
            binDao.updateLoadingRows(loadings[0].getLoadingRows());
            return null;
        }
    }

    private static class SaveNoteEntityTask extends AsyncTask<NoteEntity, Void, Void> {

        NoteDao noteDao;

        SaveNoteEntityTask(NoteDao noteDao) {
            this.noteDao = noteDao;
        }

        @Override
        protected Void doInBackground(NoteEntity... noteEntities) {
            noteDao.insertNoteEntity(noteEntities[0]);
            return null;
        }
    }

    private static class  SaveConfirmTask extends AsyncTask<Confirm, Void, Void> {

        ManagerDB managerDB;

        SaveConfirmTask(ManagerDB managerDB) {
            this.managerDB = managerDB;
        }

        @Override
        protected Void doInBackground(Confirm... confirmsEntities) {
            // Only the first confirmation passed to execute is handled; any further arguments are
            // ignored.
            final Confirm confirm = confirmsEntities[0];
            // A confirmation with a photo also queues the photo record for upload
            if (!StringUtils.isEmpty(confirm.getPhotoName())) {
                final Photo p = new Photo();
                p.setRm_id(confirm.getRmId());
                p.setPgo_id(confirm.getOrderId());
                // The bin and commission ids are copied only when positive; otherwise they are
                // left unset on the photo.
                if (confirm.getBinId() > 0) {
                    p.setBin_id(confirm.getBinId());
                }
                if (confirm.getCommissionId() > 0) {
                    p.setTcom_id(confirm.getCommissionId());
                }
                p.setNote(confirm.getNote());
                // GPS is attached only when both coordinates are non-zero, so lat 52.1 with lon
                // 0.0 gives a photo without GPS; note that the GPS constructor takes longitude
                // first.
                if (confirm.getLat() != 0.0 && confirm.getLon() != 0.0) {
                    p.setGps(new GPS(confirm.getLon(), confirm.getLat()));
                }
                // The event time is parsed with this pattern and re-formatted by ParserDate; if
                // parsing fails, the stack trace is printed, the event time stays unset and the
                // photo is still saved.
                final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                try {
                    p.setEvent_time(ParserDate.toString(sdf.parse(confirm.getDtEvent())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                p.setPath(confirm.getPhotoName());
                managerDB.insertPhoto(p);
            }
            // The confirmation is inserted after its photo, and it is inserted whether or not a
            // photo was present.
            managerDB.insert(confirmsEntities[0]);
            return null;
        }
    }
    private static class UpdateBinTask extends AsyncTask<LoadingRow, Void, Void> {

        BinDao binDao;

        public UpdateBinTask(BinDao binDao) {
            this.binDao = binDao;
        }

        @Override
        protected Void doInBackground(LoadingRow... loadingRows) {
            binDao.updateLoadingRow(loadingRows[0]);
            return null;
        }
    }

    private static class UpdateOrderTask extends AsyncTask<RowEntity, Void, Void> {

        OrderDao orderDao;


        UpdateOrderTask(OrderDao orderDao) {
            this.orderDao = orderDao;
        }

        @Override
        protected Void doInBackground(RowEntity... rowEntities) {
            orderDao.updateOrder(rowEntities[0]);
            return null;
        }
    }

}
