/*
 * Gathers static helpers for the terminal app: they apply server update records to stored orders
 * and bins, read unconfirmed rows from the encrypted "send" table, check whether the user is close
 * enough to an order to confirm it, mark notes and photos on orders and bins, and resize or rotate
 * photos. Database work goes through the DatabaseTerminal DAOs or through a ManagerDB opened with
 * DATABASE_KEY plus "1". Several methods read or refill static state held by NewMainActivity:
 * unsentConfirms, terminalLat, terminalLon, terminalTime, typeOfDistance and getCoordinates(). The
 * synchronized methods all lock the Utils class, so updateCollection, getConfirms,
 * writeHowMuchToSend and getLocation never run at the same time.
 */
package pl.ralririo.smokterminal.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import pl.ralririo.smokterminal.Activity.NewMainActivity;
import pl.ralririo.smokterminal.Event.EventUpdateTvInfo;
import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.Service.GPSTracker;
import pl.ralririo.smokterminal.db.Constants;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Approval;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.Dictionary;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.Location;
import pl.ralririo.smokterminal.entity.NoteEntity;
import pl.ralririo.smokterminal.entity.Notes;
import pl.ralririo.smokterminal.entity.ORDER;
import pl.ralririo.smokterminal.entity.Photo;
import pl.ralririo.smokterminal.entity.RM;
import pl.ralririo.smokterminal.entity.ROOT;
import pl.ralririo.smokterminal.entity.RelationshipsOrderAndBins;
import pl.ralririo.smokterminal.entity.Row;
import pl.ralririo.smokterminal.entity.RowEntity;

/**
 * Klasa, która przechowuje przydatne metody, w tym zadeklarowane metody
 * do konwersji obiektów itp.
 */
public class Utils {

    /**
     * Rebuilds the order-id to bins index from the relationship list and returns the map instance
     * it was given, so a caller can keep one shared map and refill it after each reload.
     */
    public static ConcurrentHashMap<Long, List<LoadingRow>> parseListRelationshipsOrderAndBins(List<RelationshipsOrderAndBins> listRelationshipsOrderAndBins, ConcurrentHashMap<Long, List<LoadingRow>> binsByOrderId) {

        // Clearing first means orders that are gone from the new list lose their entry instead of
        // keeping stale bins.
        binsByOrderId.clear();


        for (RelationshipsOrderAndBins relationship : listRelationshipsOrderAndBins) {
            // When two relationships share an order id, the later one wins. A null bins list would
            // make put throw, because ConcurrentHashMap rejects null values.
            binsByOrderId.put(relationship.getOrder().getOrderId(), relationship.getBins());
        }

        return binsByOrderId;
    }


    /**
     * Used with the suffix "1" as the passphrase that getConfirms and getConfirmsFromDB pass to
     * ManagerDB.getWritableDatabase.
     */
    public static final String DATABASE_KEY = "YOUR_DATABASE_KEY";


    /**
     * Turns a retention period in months into milliseconds using a twelfth of the average year.
     * For month = 1: 1 * 31556952 / 12 = 2629746 s, so the result is 2629746000 ms. For month = 3
     * it is 7889238 s, or 7889238000 ms. The long cast before the multiply keeps large month
     * counts from overflowing int.
     */
    public static Long getMaxPhotoStore(int month) {
        // 31556952 = seconds in an average Gregorian year
        return ((long) month * 31556952L / 12L) * 1000L;
    }

    /**
     * Applies the server's "realize" and "note" records to the local orders, bins and notes. It
     * runs one record at a time in list order and looks up everything by the record's pgo id,
     * commission id or bin id. A record with both ids below 1 concerns the whole order, and any
     * other record concerns a single bin. The method consumes the list: it is emptied at the end.
     */
    public static synchronized void updateCollection(ArrayList<Root2> rootList, DatabaseTerminal databaseTerminal) {
        if (rootList != null && rootList.size() > 0) {
            for (Root2 element : rootList) {
                if (element != null) {
                    if (element.getHalo2() != null) {
                        if (element.getHalo2().size() > 0) {
                            List<LoadingRow> loadingRows = null;
                            for (Halo2 record : element.getHalo2()) {
                                // Only the two known action strings change anything. Any other
                                // value falls to default and the record is skipped.
                                switch (record.getOrder()) {

                                    case "realize":
                                        // Orders are found by the record's pgo id, not by the
                                        // local order id.
                                        RowEntity order = databaseTerminal.getOrderDao().findOrderByOrder(record.getPgoId());

                                        if (record.getCommissionId() < 1 && record.getBinId() < 1) {
                                            // An order that this phone does not hold changes nothing.
                                            if (order == null) {
                                                // This break leaves only the switch, so the loop
                                                // goes on with the next record.
                                                break;
                                            }
                                            order.setStatus(1);

                                            // Every bin of the order becomes CONFIRM except EXTRA
                                            // bins, which keep their type.
                                            loadingRows = databaseTerminal.getBinDao().findBinsByOrder(order.getOrderId());
                                            for (LoadingRow loadingRow : loadingRows) {
                                                if(loadingRow.getType() != Constants.EXTRA) {
                                                    loadingRow.setType(Constants.CONFIRM);
                                                }
                                            }
                                            databaseTerminal.getBinDao().updateLoadingRows(loadingRows);

                                            databaseTerminal.getOrderDao().updateOrder(order);
                                        } else {
                                            // Commission id is tried first, and the bin id is used
                                            // only when there is no positive commission id. When
                                            // neither id is above 0 the row stays null and nothing
                                            // is written.
                                            LoadingRow loadingRow = null;
                                            if (record.getCommissionId() > 0) {
                                                loadingRow = databaseTerminal.getBinDao().findBinsByCommisionId(record.getCommissionId());

                                            } else if (record.getBinId() > 0) {
                                                loadingRow = databaseTerminal.getBinDao().findBinsById(record.getBinId());
                                            }
                                            if (loadingRow != null) {
                                                // Unlike the order-level branch, a single-bin
                                                // confirm sets CONFIRM even on an EXTRA bin.
                                                loadingRow.setBinStatus(1);
                                                loadingRow.setType(Constants.CONFIRM);
                                                databaseTerminal.getBinDao().updateLoadingRow(loadingRow);
                                            }
                                        }
                                        break;
                                    case "note":
                                        // A note record needs a stored order even when it targets
                                        // a single bin, because the order's flags are updated as
                                        // well.
                                        RowEntity order2 = databaseTerminal.getOrderDao().findOrderByOrder(record.getPgoId());
                                        if (order2 == null) {
                                            break;
                                        }
                                        // The note is keyed by the pgo id, so an order-level note
                                        // and a bin-level note for the same order share order_id.
                                        NoteEntity noteEntity = new NoteEntity();
                                        noteEntity.setOrder_id(record.getPgoId());
                                        if (record.getCommissionId() < 1 && record.getBinId() < 1) {
                                            order2.setHasNote(true);

                                            noteEntity.setText(record.getNote());
                                            // The photo flag and file name are set only for a
                                            // non-empty file name. A note with only text leaves
                                            // the order's photo flag as it was.
                                            if (!StringUtils.isEmpty(record.getPhotoFilename())) {
                                                order2.setPhoto(true);
                                                noteEntity.setPhotoFileName(record.getPhotoFilename());
                                            }

                                            // Marks every non-EXTRA bin of the order as having a
                                            // note, so the per-bin list shows the order note too.
                                            loadingRows = databaseTerminal.getBinDao().findBinsByOrder(order2.getOrderId());
                                            for (LoadingRow loadingRow : loadingRows) {
                                                if(loadingRow.getType() != Constants.EXTRA) {
                                                    loadingRow.setHasNote(1);
                                                }
                                            }
                                            databaseTerminal.getBinDao().updateLoadingRows(loadingRows);

                                            databaseTerminal.getOrderDao().updateOrder(order2);
                                            // A new note row is inserted each time. Repeated
                                            // records for the same order add more notes, not
                                            // replace them.
                                            databaseTerminal.getNoteEntityDao().insertNoteEntity(noteEntity);
                                        } else {
                                            LoadingRow loadingRow = null;
                                            if (record.getCommissionId() > 0) {
                                                loadingRow = databaseTerminal.getBinDao().findBinsByCommisionId(record.getCommissionId());
                                                // commission_id is stored on the note only when the
                                                // bin was found by commission id. A bin found by bin
                                                // id leaves the note's commission id at its default.
                                                noteEntity.setCommission_id(record.getCommissionId());
                                            } else if (record.getBinId() > 0) {
                                                loadingRow = databaseTerminal.getBinDao().findBinsById(record.getBinId());
                                            }
                                            // When no bin matches, nothing is saved for this
                                            // record: no note row, and no change to the order.
                                            if (loadingRow != null) {
                                                loadingRow.setHasNote(1);
                                                loadingRow.setNote(record.getNote());
                                                noteEntity.setOrder_id(record.getPgoId());
                                                noteEntity.setText(record.getNote());
                                                // loadingNote marks that some bin of the order has a
                                                // note, which is different from hasNote, used for
                                                // the order-level note.
                                                order2.setLoadingNote(true);
                                                if (!StringUtils.isEmpty(record.getPhotoFilename())) {
                                                    order2.setPhoto(true);
                                                    loadingRow.setPhoto(true);
                                                    noteEntity.setPhotoFileName(record.getPhotoFilename());
                                                }
                                                // Only a bin of type 0 becomes NOTE. A bin already
                                                // confirmed or noted keeps its type.
                                                if (loadingRow.getType() == 0) {
                                                    loadingRow.setType(Constants.NOTE);
                                                }

                                                databaseTerminal.getBinDao().updateLoadingRow(loadingRow);
                                                databaseTerminal.getOrderDao().updateOrder(order2);
                                                databaseTerminal.getNoteEntityDao().insertNoteEntity(noteEntity);
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }
                    }
                }
            }
            // Emptying the caller's list keeps the same records from being applied twice on the
            // next call. An empty or null list is left as it is.
            rootList.clear();
        }
    }


    /**
     * Builds "city zip, street house", leaving out empty parts. For example, city "A", zip
     * "10-100", street "Main", house "5" gives "A 10-100, Main 5". With only street "Main" and
     * house "5" the result is "Main 5".
     */
    public static String setFullAddress(RowEntity order) {
        StringBuilder adresBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(order.getCity())) {

            adresBuilder.append(order.getCity());
        }

        if (!TextUtils.isEmpty(order.getZip())) {

            if (!TextUtils.isEmpty(order.getCity())) {
                adresBuilder.append(" ");

                adresBuilder.append(order.getZip());
            } else {
                adresBuilder.append(order.getZip());
            }
        }
        // The ", " separator is added only when city or zip was written and a street or house
        // follows, so an address with only a street has no leading comma.
        if (TextUtils.isEmpty(order.getCity()) && TextUtils.isEmpty(order.getZip())) {
        } else {
            if (!TextUtils.isEmpty(order.getStreet()) || !TextUtils.isEmpty(order.getHouse())) {
                if (adresBuilder.length() > 0) {
                    adresBuilder.append(", ");
                }
            }
        }
        if (!TextUtils.isEmpty(order.getStreet())) {

            adresBuilder.append(order.getStreet());
        }

        // The house gets a space before it only when something precedes it.
        if (!TextUtils.isEmpty(order.getHouse())) {
            if (adresBuilder.length() > 0) {
                adresBuilder.append(" ");

                adresBuilder.append(order.getHouse());
            } else {
                adresBuilder.append(order.getHouse());
            }
        }

        return adresBuilder.toString();
    }

    /**
     * Returns false when the path matches any queued photo, ignoring case, and true otherwise. An
     * empty list always gives true.
     */
    public static boolean photoIsSended(List<Photo> photosToSend, String path) {

        for (Photo photo : photosToSend) {
            if (photo.getPath().equalsIgnoreCase(path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prefers the app's external Pictures directory, which is null when external storage is
     * unavailable, then falls back to internal files storage. A null context gives null.
     */
    public static String getDefaultTempFilesPath(Context context) {

        if (context != null) {
            File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            if (directory != null) {
                return directory.getPath();
            } else {
                // getFilesDir is the internal fallback. The null check after it is the last guard
                // before returning null.
                directory = context.getFilesDir();

                if (directory != null) {
                    return directory.getPath();
                } else {
                    return null;
                }
            }

        }
        return null;
    }


    /**
     * Sets every non-EXTRA row to CONFIRM in memory only. Nothing is written to the database here,
     * so the caller must save the rows. A null or empty list is a no-op.
     */
    public static void changeStatusForOrder(List<LoadingRow> loadingRows, Context mContext) {
        if (loadingRows != null && loadingRows.size() > 0) {
            for (LoadingRow loadingRow : loadingRows) {
                if(loadingRow.getType() != Constants.EXTRA) {
                    loadingRow.setType(Constants.CONFIRM);
                }
            }
        }
    }

    /**
     * A commission id above 0 (a bin) selects the bin reject reasons and anything else the order
     * reject reasons. Both switch cases add the
     * same row, with cnt as its position. The passed list is cleared, refilled and returned.
     */
    static ArrayList<Row> getDictionariesToNormalNotes(DatabaseTerminal databaseTerminal, long commissionId, ArrayList<Row> rows) {
        rows.clear();
        List<Dictionary> dictionaries;

        int cnt = 0;

        int type2 = 0;
        if (commissionId > 0) {
            dictionaries = databaseTerminal.getDictionaryDao().getDictionariesByType(Constants.REJECT_BIN_REASONS);
            type2 = 1;
        } else {
            dictionaries = databaseTerminal.getDictionaryDao().getDictionariesByType(Constants.REJECT_ORDER_REASONS);
            type2 = 0;
        }

        if (dictionaries.size() > 0) {
            for (Dictionary dictionary : dictionaries) {

                switch (type2) {
                    case 0:
                        rows.add(new Row(dictionary.getId(), dictionary.getDescription(), cnt, dictionary.getFlag(), dictionary.getId3()));
                        break;
                    case 1:
                        rows.add(new Row(dictionary.getId(), dictionary.getDescription(), cnt, dictionary.getFlag(), dictionary.getId3()));
                        break;
                    default:
                        break;
                }
                // cnt counts every dictionary, so positions run 0 to n-1 in the order the DAO
                // returns them.
                cnt++;
            }
        }
        return rows;
    }

    /**
     * Same as getDictionariesToNormalNotes, but it reads only the dictionaries meant for photo
     * notes. When there are none it falls back to the normal reasons.
     */
    static ArrayList<Row> getDictionariesToPhotoWithNote(DatabaseTerminal databaseTerminal, long commissionId, ArrayList<Row> rows) {
        rows.clear();
        List<Dictionary> dictionaries;

        int cnt = 0;

        int type3 = 0;
        if (commissionId > 0) {
            dictionaries = databaseTerminal.getDictionaryDao().getPhotoDictionariesByType(Constants.REJECT_BIN_REASONS);
            type3 = 1;
        } else {
            dictionaries = databaseTerminal.getDictionaryDao().getPhotoDictionariesByType(Constants.REJECT_ORDER_REASONS);
            type3 = 0;
        }

        if (dictionaries.size() > 0) {

            for (Dictionary dictionary : dictionaries) {

                switch (type3) {
                    case 0:
                        rows.add(new Row(dictionary.getId(), dictionary.getDescription(), cnt, dictionary.getFlag(), dictionary.getId3()));
                        break;
                    case 1:
                        rows.add(new Row(dictionary.getId(), dictionary.getDescription(), cnt, dictionary.getFlag(), dictionary.getId3()));
                        break;
                    default:
                        break;
                }
                cnt++;
            }
        } else {
            // The fallback clears rows again and refills the same list, so the list returned below
            // holds the normal reasons.
            getDictionariesToNormalNotes(databaseTerminal, commissionId, rows);
        }
        return rows;
    }

    /**
     * An empty or null photoName picks the plain reject reasons, and any photo name picks the
     * photo-note reasons, which themselves fall back to the plain ones. Commission id above 0
     * chooses bin reasons in both paths.
     */
    public static ArrayList<Row> getDictionaries(DatabaseTerminal databaseTerminal, long commissionId, ArrayList<Row> rowsList, String photoName) {

        if (StringUtils.isEmpty(photoName)) {

            return Utils.getDictionariesToNormalNotes(databaseTerminal, commissionId, rowsList);
        } else {
            return Utils.getDictionariesToPhotoWithNote(databaseTerminal, commissionId, rowsList);
        }

    }


    /**
     * Reads the single approval record through the DatabaseTerminal singleton for the given
     * context.
     */
    public static Approval getRestrictionsMaxDistanceApproval(Context context) {

        return DatabaseTerminal.getInstance(context).getApprovalDao().getApproval();
    }

    /**
     * Delegates to getConfirms. Both lock the Utils class; Java monitors are reentrant, so the
     * nested call does not block.
     */
    public static synchronized void getListToSend(long rmId, Context context, ManagerDB manager) {
        getConfirms(rmId, context, manager);
    }

    /**
     * Refills the shared NewMainActivity.unsentConfirms with the unsent rows for rmId. The method
     * is synchronized on Utils so that two callers cannot interleave clear and add.
     */
    public static synchronized void getConfirms(long rmId, Context context, ManagerDB manager) {

        // Cleared before reading, so with a null manager the list ends empty and the posted counts
        // are 0 and 0.
        NewMainActivity.unsentConfirms.clear();

        if (manager != null) {
            // The passphrase must match the one the send database was created with, or opening
            // fails.
            SQLiteDatabase db = manager.getWritableDatabase(Utils.DATABASE_KEY + "1");


            // Selects the unsent rows of one RM. The column order fixes the indices read below: 0
            // order_name, 1 rm_id, 2 order_id, 3 bin, 4 amount, 5 note, 6 note_id, 7 lat, 8 lon, 9
            // photo_name, 10 time, 11 id, 12 commission_id.
            Cursor mCursor = db.query("send", new String[]{"order_name", "rm_id", "order_id", "bin", "amount", "note", "note_id", "lat", "lon", "photo_name", "time", "id", "commission_id"},
                    "rm_id = " + rmId + " and is_send = 0", null, null, null, null);


            if (mCursor != null) {
                if (mCursor.moveToFirst()) {

                    do {
                        Confirm confirm = new Confirm();
                        confirm.setOrderName(mCursor.getString(0));
                        // Columns 1, 2, 4, 6, 7, 8 and 11 are parsed without an empty check, so
                        // they must hold numbers or a NumberFormatException ends the read.
                        confirm.setRmId(Long.parseLong((mCursor.getString(1))));
                        confirm.setOrderId(Integer.parseInt(mCursor.getString(2)));
                        {
                            if (!StringUtils.isEmpty(mCursor.getString(3))) {
                                confirm.setBinId(Long.parseLong(mCursor.getString(3)));
                            } else {
                                // An empty bin column means the confirmation covers the whole
                                // order, stored as bin id -1.
                                confirm.setBinId(-1L);
                            }
                        }
                        confirm.setBinAmmount(Integer.parseInt(mCursor.getString(4)));
                        confirm.setNoteId(Integer.parseInt(mCursor.getString(6)));
                        {
                            if (!StringUtils.isEmpty(mCursor.getString(5))) {
                                confirm.setNote(mCursor.getString(5));
                            } else {
                                confirm.setNote("");
                            }
                        }

                        {
                            if (!StringUtils.isEmpty(mCursor.getString(9))) {
                                confirm.setPhotoName(mCursor.getString(9));
                            } else {
                                confirm.setPhotoName("");
                            }
                        }
                        {
                            if (!StringUtils.isEmpty(mCursor.getString(10))) {
                                confirm.setDtEvent(mCursor.getString(10));
                            } else {
                                confirm.setDtEvent("");
                            }
                        }
                        // lon comes from index 8 and lat from index 7, the reverse of their order
                        // in the column list.
                        confirm.setLon(Double.parseDouble(mCursor.getString(8)));
                        confirm.setLat(Double.parseDouble(mCursor.getString(7)));

                        confirm.setId(Integer.parseInt(mCursor.getString(11)));
                        if (!StringUtils.isEmpty(mCursor.getString(12))) {
                            confirm.setCommissionId(Long.parseLong(mCursor.getString(12)));
                        } else {
                            // An empty commission id becomes 0, the same value order-level notes
                            // use elsewhere in this class.
                            confirm.setCommissionId(0L);
                        }

                        NewMainActivity.unsentConfirms.add(confirm);

                    } while (mCursor.moveToNext());
                }
            }

            mCursor.close();
        }
        // The first count is the number of confirmations just loaded. The second comes from
        // manager.getCountToSendToServer(rmId), or 0 when there is no manager.
        writeHowMuchToSend(NewMainActivity.unsentConfirms.size(), manager != null ? manager.getCountToSendToServer(rmId) : 0, context);
    }

    /**
     * Posts the "to send" text built from the two counts to EventBus subscribers. The work goes
     * through a Handler on the main looper, so the post happens on the UI thread whatever thread
     * calls this.
     */
    private static synchronized void writeHowMuchToSend(int confirmCount, int photoCount, final Context context) {

        Handler mHandlerSend = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                EventBus.getDefault().post(new EventUpdateTvInfo(
                        context.getString(R.string.to_send, confirmCount, photoCount)));
            }
        };
        // The message value 1 is not inspected by handleMessage. Any message triggers the post.
        mHandlerSend.sendEmptyMessage(1);
    }


    /**
     * color is a color resource id, resolved through ContextCompat. The span covers the whole
     * title text, so the full item label is recoloured.
     */
    public static void setTextColorForMenuItem(MenuItem menuItem, int color, Context context) {
        SpannableString spanString = new SpannableString(menuItem.getTitle().toString());

        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, spanString.length(), 0);

        menuItem.setTitle(spanString);
    }


    /**
     * Returns the position used for confirmations. typeOfDistance 0 to 3 reads the vehicle
     * terminal's coordinates, and any other value uses the phone. Returns null after showing the
     * settings dialog when the phone cannot give a location.
     */
    public static synchronized Location getLocation(GPSTracker gpsTracker, Context context, GoogleApiClient mAPI, AtomicInteger typeOfDistance) {
        double latitude, longitude;
        // Provider types 0-3 use the position reported by the vehicle terminal
        if (typeOfDistance.get() == 3 || typeOfDistance.get() == 2 || typeOfDistance.get() == 1 || typeOfDistance.get() == 0) {
            latitude = NewMainActivity.terminalLat.get();
            longitude = NewMainActivity.terminalLon.get();
        } else {
            // GPS is stopped before the settings dialog so the tracker does not keep requesting
            // updates while the user is away.
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.stopUsingGPS();
                gpsTracker.showSettingsAlert(context);
                return null;
            }
            // Refreshes the tracker, then reads its latitude and longitude as the first candidate.
            gpsTracker.getLocation();
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            // A fused last location, when the API client exists and has one, replaces the
            // tracker's fix.
            if (mAPI != null) {
                android.location.Location mLM = LocationServices.FusedLocationApi.getLastLocation(mAPI);
                if (mLM != null) {
                    latitude = mLM.getLatitude();
                    longitude = mLM.getLongitude();
                }
            }
            // Latitude 0 or -1 means no fix, so the coordinates kept by NewMainActivity are used
            // instead.
            if (latitude == 0.0 || latitude == -1.0) {
                latitude = NewMainActivity.getCoordinates().getLat();
                longitude = NewMainActivity.getCoordinates().getLon();
            }
        }
        // The Location constructor takes longitude first, then latitude.
        return new Location(longitude, latitude);
    }


    /**
     * A non-zero distance on the row overrides the global note limit. Otherwise the Notes record's
     * max distance is used, and 0 when there is no Notes record.
     */
    public static int getNoteAprovalDistance(Row object, Context mContext) {
        DatabaseTerminal mDB = DatabaseTerminal.getInstance(mContext);
        int disttemp = object.getDistance();

        if (disttemp != 0) {
            return disttemp;
        } else {
            Notes notes = mDB.getNotesDao().getNotes();
            if (notes != null) {
                return notes.getMaxDistance();
            } else {
                return 0;
            }
        }
    }


    /**
     * Returns the global note max distance, or 0 when no Notes record is stored. In the distance
     * checks below, 0 turns the check off.
     */
    public static int getNoteAproval(DatabaseTerminal mDB) {

        Notes notes = mDB.getNotesDao().getNotes();
        if (notes != null) {
            return notes.getMaxDistance();
        } else {
            return 0;
        }

    }


    /**
     * Type 1 becomes NOTE_AND_CONFIRM and every other type, including unknown ones, becomes NOTE.
     * The order's status2 is set to 1 in every case.
     */
    public static void changeStatusNameForNotesOrderNew(LoadingRow loadingRow, RowEntity order) {
        switch (loadingRow.getType()) {
            case 0:
                loadingRow.setType(Constants.NOTE);
                order.setStatus2(1);
                break;
            case 1:
                loadingRow.setType(Constants.NOTE_AND_CONFIRM);
                order.setStatus2(1);
                break;
            case 2:
                loadingRow.setType(Constants.NOTE);
                order.setStatus2(1);
                break;
            default:
                loadingRow.setType(Constants.NOTE);
                order.setStatus2(1);
                break;
        }
    }


    /**
     * Same mapping as changeStatusNameForNotesOrderNew: type 1 to NOTE_AND_CONFIRM, all else to
     * NOTE, and status2 set to 1.
     */
    public static void changeStatusNameForNotesOrder(LoadingRow loadingRow, RowEntity order) {
        switch (loadingRow.getType()) {
            case 0:

                loadingRow.setType(Constants.NOTE);
                order.setStatus2(1);
                break;
            case 1:

                loadingRow.setType(Constants.NOTE_AND_CONFIRM);
                order.setStatus2(1);
                break;
            case 2:

                loadingRow.setType(Constants.NOTE);
                order.setStatus2(1);
                break;
            default:

                loadingRow.setType(Constants.NOTE);
                order.setStatus2(1);
                break;
        }
    }

    /**
     * Same type mapping as the two methods above, but the order is left unchanged.
     */
    public static void changeStatusNameForNotesOrderForBin(LoadingRow loadingRow, RowEntity order, Context mContext, DatabaseTerminal mDB) {

        switch (loadingRow.getType()) {
            case 0:
                loadingRow.setType(Constants.NOTE);
                break;
            case 1:
                loadingRow.setType(Constants.NOTE_AND_CONFIRM);
                break;
            case 2:
                loadingRow.setType(Constants.NOTE);
                break;
            default:
                loadingRow.setType(Constants.NOTE);
                break;
        }

    }

    /**
     * Returns true, after showing a toast, when confirming must be refused; false lets it go on.
     * The check is skipped, returning false, when the order has no coordinates or maxDistance is 0
     * or less. Vehicle mode applies when typeOfDistance is neither -1 nor 4, and otherwise the
     * phone's position lat and lon is used.
     */
    public static boolean checkDistanceFromTerminalRestrictionsNew(Context mContext, RowEntity order, double lat, double lon, int maxDistance) {
        if (order != null && order.getLat() != null && order.getLon() != null) {
            if (maxDistance > 0) {
                if (NewMainActivity.typeOfDistance.get() != -1 && NewMainActivity.typeOfDistance.get() != 4) {

                    // A terminal fix more than 300 s old refuses the confirmation. For example, a
                    // fix taken 301500 ms ago gives 301 s, which is over the limit.
                    if (getDiffTime(new Date().getTime(), NewMainActivity.terminalTime.get()) > 300) {

                        Toast.makeText(mContext, R.string.go_to_vehicle, Toast.LENGTH_LONG).show();
                        return true;
                    } else if (!(NewMainActivity.terminalLat.get() > 0) || !(NewMainActivity.terminalLon.get() > 0)) {

                        // Only terminal coordinates above 0 count as a vehicle position. A 0 or
                        // negative value shows no_gps_from_vehicle.
                        Toast.makeText(mContext, R.string.no_gps_from_vehicle, Toast.LENGTH_LONG).show();
                        return true;
                    } else {
                        if (CalDistance.distanceBetweenLatLong(NewMainActivity.terminalLat.get(), NewMainActivity.terminalLon.get(), order.getLat(), order.getLon()) > maxDistance) {

                            Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                } else {
                    // Phone mode: a longitude of -1 or 0 means the caller had no fix, so the
                    // coordinates kept by NewMainActivity replace both values. When those also
                    // have longitude 0 the confirmation is refused.
                    if (lon == -1.0 || lon == 0) {
                        if (NewMainActivity.getCoordinates().getLon() != 0) {
                            lon = NewMainActivity.getCoordinates().getLon();
                            lat = NewMainActivity.getCoordinates().getLat();
                            // The stored coordinates must be at most 30 s old. The phone limit is
                            // much shorter than the 300 s vehicle limit.
                            if (getDiffTime(new Date().getTime(), NewMainActivity.getCoordinates().getTime()) > 30) {
                                Toast.makeText(mContext, R.string.no_signal_gps, Toast.LENGTH_LONG).show();
                                return true;
                            } else {

                                if (CalDistance.distanceBetweenLatLong(lat, lon, order.getLat(), order.getLon()) > maxDistance) {

                                    Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                                    return true;
                                }
                            }
                        } else {
                            Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                    // These checks also run after the substitution above, so they apply to
                    // whichever lat and lon ended up in use.
                    if (lat == -1.0 || lon == -1.0 || lat == 0 || lon == 0) {
                        Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if (getDiffTime(new Date().getTime(), NewMainActivity.getCoordinates().getTime()) > 30) {
                        Toast.makeText(mContext, R.string.no_signal_gps, Toast.LENGTH_LONG).show();
                        return true;
                    } else {

                        if (CalDistance.distanceBetweenLatLong(lat, lon, order.getLat(), order.getLon()) > maxDistance) {

                            Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Converts two millisecond timestamps into whole seconds, truncating. For 1000000 ms and
     * 700500 ms the result is 299. A future termTime gives a negative value.
     */
    public static long getDiffTime(long currTime, long termTime) {
        return (currTime - termTime) / 1000;
    }

    /**
     * Same checks and toasts as checkDistanceFromTerminalRestrictionsNew, applied to a RowEntity.
     */
    public static boolean checkDistanceFromTerminalRestrictions(Context mContext, RowEntity order, double lat, double lon, int maxDistance) {
        if (order != null && order.getLat() != null && order.getLon() != null) {
            if (maxDistance > 0) {
                if (NewMainActivity.typeOfDistance.get() != -1 && NewMainActivity.typeOfDistance.get() != 4) {
                    if (getDiffTime(new Date().getTime(), NewMainActivity.terminalTime.get()) > 300) {

                        Toast.makeText(mContext, R.string.go_to_vehicle, Toast.LENGTH_LONG).show();
                        return true;

                    } else if (!(NewMainActivity.terminalLat.get() > 0) || !(NewMainActivity.terminalLon.get() > 0)) {

                        Toast.makeText(mContext, R.string.no_gps_from_vehicle, Toast.LENGTH_LONG).show();
                        return true;
                    } else {
                        if (CalDistance.distanceBetweenLatLong(NewMainActivity.terminalLat.get(), NewMainActivity.terminalLon.get(), order.getLat(), order.getLon()) > maxDistance) {

                            Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }

                } else {
                    if (lon == -1.0 || lon == 0) {
                        if (NewMainActivity.getCoordinates().getLon() != 0) {
                            lon = NewMainActivity.getCoordinates().getLon();
                            lat = NewMainActivity.getCoordinates().getLat();
                            if (getDiffTime(new Date().getTime(), NewMainActivity.getCoordinates().getTime()) > 30) {
                                Toast.makeText(mContext, R.string.no_signal_gps, Toast.LENGTH_LONG).show();
                                return true;
                            } else {

                                if (CalDistance.distanceBetweenLatLong(lat, lon, order.getLat(), order.getLon()) > maxDistance) {

                                    Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                                    return true;
                                }
                            }
                        } else {
                            Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                    if (lat == -1.0 || lon == -1.0 || lat == 0 || lon == 0) {
                        Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if (getDiffTime(new Date().getTime(), NewMainActivity.getCoordinates().getTime()) > 30) {
                        Toast.makeText(mContext, R.string.no_signal_gps, Toast.LENGTH_LONG).show();
                        return true;
                    } else {

                        if (CalDistance.distanceBetweenLatLong(lat, lon, order.getLat(), order.getLon()) > maxDistance) {

                            Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Same checks as the RowEntity versions, but for an ORDER, whose getLat and getLon are checked
     * for null the same way.
     */
    public static boolean checkDistanceFromTerminalRestrictions(Context mContext, ORDER order, double lat, double lon, int maxDistance) {
        if (order != null && order.getLat() != null && order.getLon() != null) {
            if (maxDistance > 0) {
                if (NewMainActivity.typeOfDistance.get() != -1 && NewMainActivity.typeOfDistance.get() != 4) {

                    if (getDiffTime(new Date().getTime(), NewMainActivity.terminalTime.get()) > 300) {

                        Toast.makeText(mContext, R.string.go_to_vehicle, Toast.LENGTH_LONG).show();
                        return true;

                    } else if (!(NewMainActivity.terminalLat.get() > 0) || !(NewMainActivity.terminalLon.get() > 0)) {

                        Toast.makeText(mContext, R.string.no_gps_from_vehicle, Toast.LENGTH_LONG).show();
                        return true;
                    } else {
                        if (CalDistance.distanceBetweenLatLong(NewMainActivity.terminalLat.get(), NewMainActivity.terminalLon.get(), order.getLat(), order.getLon()) > maxDistance) {

                            Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                } else {
                    if (lon == -1.0 || lon == 0) {
                        if (NewMainActivity.getCoordinates().getLon() != 0) {
                            lon = NewMainActivity.getCoordinates().getLon();
                            lat = NewMainActivity.getCoordinates().getLat();
                            if (getDiffTime(new Date().getTime(), NewMainActivity.getCoordinates().getTime()) > 30) {
                                Toast.makeText(mContext, R.string.no_signal_gps, Toast.LENGTH_LONG).show();
                                return true;
                            } else {

                                if (CalDistance.distanceBetweenLatLong(lat, lon, order.getLat(), order.getLon()) > maxDistance) {

                                    Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                                    return true;
                                }
                            }
                        } else {
                            Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                    if (lat == -1.0 || lon == -1.0 || lat == 0 || lon == 0) {
                        Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if (getDiffTime(new Date().getTime(), NewMainActivity.getCoordinates().getTime()) > 30) {
                        Toast.makeText(mContext, R.string.no_signal_gps, Toast.LENGTH_LONG).show();
                        return true;
                    } else {
                        if (CalDistance.distanceBetweenLatLong(lat, lon, order.getLat(), order.getLon()) > maxDistance) {

                            Toast.makeText(mContext, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }


    /**
     * On Android Q and later it returns ANDROID_ID in upper case. On earlier versions it returns
     * the telephony device id. Any exception there, such as a missing phone-state permission,
     * gives null.
     */
    public static String getIMEI(Context context) {
        String phoneId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            phoneId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            phoneId = phoneId.toUpperCase();
        } else {
            TelephonyManager telephonyManager = null;
            try {
                telephonyManager = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                phoneId = telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return phoneId;
    }

    /**
     * Avoids repeating the maker when the model already starts with it. With manufacturer "acme":
     * model "acme X1" gives "Acme X1", and model "X1" gives "Acme X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Downscales a photo through Picasso so its longer side equals IMAGE_MAX_SIZE. The registered
     * Handler is passed to the target factory with the file, so the target can report back when
     * Picasso is done. Example: 4000x3000 with a limit of 1000 gives a ratio of 4 and a size of
     * 1000x750.
     */
    public static void minimizeImageWithPicasso(Context context, File imageFile, int IMAGE_MAX_SIZE, Handler mHandler) {
        //decode image bounds only
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(), options);

        //Find the scale ratio; images already within the limit are left as they are.
        float ratio = (float) Math.max(options.outWidth, options.outHeight) / IMAGE_MAX_SIZE;
        // A ratio below 1 means both sides already fit, and no target is registered.
        if (ratio < 1) {
            return;
        }

        int width = (int) (options.outWidth / ratio);
        int height = (int) (options.outHeight / ratio);
        // The target must be registered before getTarget is called in the load chain, because it
        // is looked up by the same file.
        PicassoTargetFactory.getInstance().putTarget(imageFile, mHandler);
        Picasso.with(context)
                .load(imageFile)
                .error(R.drawable.ic_delete)
                .resize(width, height)
                .into(PicassoTargetFactory.getInstance().getTarget(imageFile));
    }


    /**
     * Upper-cases only the first character and leaves the rest unchanged. Null or empty input
     * gives an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Checks only that an active network reports connected, not that the internet can be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Reads the rest of the current zip entry into memory and returns it as a separate stream, so
     * the caller can move the zip to its next entry. The 200 KiB buffer is only the chunk size;
     * the whole entry is held in the ByteArrayOutputStream.
     */
    public static InputStream convertZipInputStreamToInputStream(ZipInputStream inputStream, ZipEntry entry, String filename) throws IOException {
        byte[] buffer = new byte[200 * 1024];
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        int len = 0;
        while ((len = (inputStream.read(buffer, 0, buffer.length))) != -1) {
            output.write(buffer, 0, len);
        }

        return new ByteArrayInputStream(output.toByteArray());
    }

    /**
     * Writes the update archive's entries into the app cache directory. IO errors are printed and
     * swallowed, so the caller gets no sign of failure.
     */
    public static void unzipUpdateToCache(Context context, InputStream inputStream) {

        // Both streams are closed on failure too.
        try (ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            while (zipInputStream.getNextEntry() != null) {
                // Every entry is written to the same manifest.xml, and each new FileOutputStream
                // truncates it, so the file ends up holding the last entry.
                try (FileOutputStream fileOutputStream = new FileOutputStream(context.getCacheDir().getAbsolutePath() + "/" + "manifest.xml")) {
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    zipInputStream.closeEntry();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Formats the current time in the device's default time zone as "yyyy-MM-dd HH:mm:ss".
     * Locale.US keeps the digits ASCII whatever the device language.
     */
    public static String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        java.util.Date date = new java.util.Date();
        return sdf.format(date);
    }


    /**
     * Reads the first four bytes as a big-endian int. The & 0xFF stops sign extension. For
     * example, {0, 0, 1, 2} gives 258. The array must hold at least four bytes.
     */
    public static int decode(byte[] buff) {
        return (buff[0] & 0xFF) << 24
                | (buff[1] & 0xFF) << 16
                | (buff[2] & 0xFF) << 8
                | (buff[3] & 0xFF);
    }

    /**
     * Builds "zip city, street house". The spaces are always added, so missing parts leave spaces
     * behind; with every part empty the result is two spaces. getAdr must not be null.
     */
    public static String getAddressFromOrder(ORDER order) {
        return (!StringUtils.isEmpty(order.getAdr().getZip()) ? order.getAdr().getZip() : "") + " " + (!StringUtils.isEmpty(order.getAdr().getCity()) ? order.getAdr().getCity() : "") + (!StringUtils.isEmpty(order.getAdr().getStreet()) ? ", " + order.getAdr().getStreet() : "") + " " + (!StringUtils.isEmpty(order.getAdr().getHouse()) ? order.getAdr().getHouse() : "");
    }

    /**
     * Attaches a note or photo to a single bin and returns the note for the caller to save. A null
     * row returns an empty NoteEntity and changes nothing. The order is marked with loadingNote,
     * not hasNote.
     */
    public static NoteEntity setNoteAndPhotoToLoading(RowEntity order, LoadingRow loadingRow, String photoName, String note) {
        NoteEntity noteEntity = new NoteEntity();
        if (loadingRow != null) {
            noteEntity.setOrder_id(order.getOrderId());
            if (!StringUtils.isEmpty(photoName)) {
                noteEntity.setPhotoFileName(photoName);
                loadingRow.setPhoto(true);
            }
            if (!StringUtils.isEmpty(note)) {
                noteEntity.setText(note);
            }
            loadingRow.setHasNote(1);
            order.setLoadingNote(true);
            noteEntity.setCommission_id(loadingRow.getCommissionId());
            // Updates the bin type and sets the order's status2 to 1.
            changeStatusNameForNotesOrderNew(loadingRow, order);
        }
        return noteEntity;
    }

    /**
     * Marks every row and then the order itself. The commission id is 0, so the returned note always
     * belongs to the whole order. An empty list is allowed.
     */
    public static NoteEntity setNoteAndPhotoToOrder(RowEntity order, List<LoadingRow> loadingRows, String photoName, String note) {
        NoteEntity noteEntity = new NoteEntity();

        // Each non-null row gets the photo flag and hasNote, and its type is moved to NOTE or
        // NOTE_AND_CONFIRM. The rows are not saved here.
        for (LoadingRow loadingRow : loadingRows) {
            if (loadingRow != null) {
                noteEntity.setOrder_id(order.getOrderId());
                if (!StringUtils.isEmpty(photoName)) {
                    noteEntity.setPhotoFileName(photoName);
                    loadingRow.setPhoto(true);
                }
                if (!StringUtils.isEmpty(note)) {
                    noteEntity.setText(note);
                }
                loadingRow.setHasNote(1);
                changeStatusNameForNotesOrder(loadingRow, order);
            }
        }

        // Set again after the loop, so an empty list still gives a note with the order id.
        noteEntity.setOrder_id(order.getOrderId());
        if (!StringUtils.isEmpty(photoName)) {
            noteEntity.setPhotoFileName(photoName);
            order.setPhoto(true);
        }
        if (!StringUtils.isEmpty(note)) {
            noteEntity.setText(note);
        }
        order.setHasNote(true);
        noteEntity.setCommission_id(0L);
        return noteEntity;
    }

    /**
     * Same column mapping and parsing as getConfirms, but it returns a new list and leaves
     * NewMainActivity.unsentConfirms alone. The RM id comes from the first entry of mROOT.getRm(),
     * which must not be empty.
     */
    public static ArrayList<Confirm> getConfirmsFromDB(ManagerDB manager, ROOT mROOT) {
        SQLiteDatabase db;

        Cursor mCursor = null;

        db = manager.getWritableDatabase(Utils.DATABASE_KEY + "1");

        // The filter uses the RM id and is_send = 0, matching getConfirms.
        mCursor = db.query("send", new String[]{"order_name", "rm_id", "order_id", "bin", "amount", "note", "note_id", "lat", "lon", "photo_name", "time", "id", "commission_id"},
                "rm_id = " + mROOT.getRm().get(0).getId() + " and is_send = 0", null, null, null, null);

        ArrayList<Confirm> confirms = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    Confirm confirm = new Confirm();
                    confirm.setOrderName(mCursor.getString(0));
                    confirm.setRmId((Long.parseLong(mCursor.getString(1))));
                    confirm.setOrderId(Integer.parseInt(mCursor.getString(2)));

                    {
                        if (!StringUtils.isEmpty(mCursor.getString(3))) {
                            confirm.setBinId(Long.parseLong(mCursor.getString(3)));
                        } else {
                            confirm.setBinId(-1L);
                        }
                    }
                    confirm.setBinAmmount(Integer.parseInt(mCursor.getString(4)));
                    confirm.setNoteId(Integer.parseInt(mCursor.getString(6)));
                    {
                        if (!StringUtils.isEmpty(mCursor.getString(5))) {
                            confirm.setNote(mCursor.getString(5));
                        } else {
                            confirm.setNote("");
                        }
                    }

                    {
                        if (!StringUtils.isEmpty(mCursor.getString(9))) {
                            confirm.setPhotoName(mCursor.getString(9));
                        } else {
                            confirm.setPhotoName("");
                        }
                    }
                    {
                        if (!StringUtils.isEmpty(mCursor.getString(10))) {
                            confirm.setDtEvent(mCursor.getString(10));
                        } else {
                            confirm.setDtEvent("");
                        }
                    }
                    confirm.setLon(Double.parseDouble(mCursor.getString(8)));
                    confirm.setLat(Double.parseDouble(mCursor.getString(7)));

                    confirm.setId(Integer.parseInt(mCursor.getString(11)));
                    if (!StringUtils.isEmpty(mCursor.getString(12))) {
                        confirm.setCommissionId(Long.parseLong(mCursor.getString(12)));
                    } else {
                        confirm.setCommissionId(0L);
                    }

                    confirms.add(confirm);
                } while (mCursor.moveToNext());
            }
        }
        // mCursor is not null here when the query returned a cursor. The cursor must be closed
        // before returning to free it.
        mCursor.close();
        return confirms;


    }

    /**
     * Decodes a photo scaled down toward 100 px and rotated upright according to its EXIF
     * orientation. The file is opened twice: once for the size alone and once for the pixels.
     */
    public static Bitmap getCorrectlyOrientedImage(String mPhotoPath) throws IOException {
        final int max = 100;
        File imgFile = new File(mPhotoPath);
        InputStream oldIS = new FileInputStream(imgFile);
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled, and no bitmap memory is
        // allocated.
        BitmapFactory.decodeStream(oldIS, null, bmpFactoryOptions);
        oldIS.close();
        ExifInterface ei = new ExifInterface(mPhotoPath);
        String orientation = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
        // The file must carry an EXIF orientation tag. Without one, getAttribute gives null and
        // Integer.valueOf throws NumberFormatException.
        int orientationValue = Integer.valueOf(orientation);
        int rotationAngle = 0;
        switch (orientationValue) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationAngle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationAngle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationAngle = 270;
                break;
        }
        int width, height;
        // For 90 and 270 degrees the stored width and height swap, so the sizes describe the
        // upright image.
        if (orientationValue == ExifInterface.ORIENTATION_ROTATE_90 || orientationValue == ExifInterface.ORIENTATION_ROTATE_270) {
            width = bmpFactoryOptions.outHeight;
            height = bmpFactoryOptions.outWidth;
        } else {
            width = bmpFactoryOptions.outWidth;
            height = bmpFactoryOptions.outHeight;
        }
        InputStream is = new FileInputStream(imgFile);
        boolean requiredSize = false;
        float widthTmp = 0, heightTmp = 0;
        int scale = 1;

        // A ratio is computed only for a side over 100 px, and a side within the limit keeps 0 so
        // it never wins the max below.
        if (width > max) {
            widthTmp = (float) width / (float) max;
            requiredSize = true;
        }
        if (height > max) {
            heightTmp = (float) height / (float) max;
            requiredSize = true;
        }
        Bitmap bitmap = null;
        if (requiredSize) {
            // The larger ratio, truncated, becomes inSampleSize. Example: 4000x3000 gives ratios
            // 40 and 30, so the scale is 40. The decoder rounds this down to a power of two, 32,
            // so the result can be larger than 100 px.
            scale = (int) Math.max(widthTmp, heightTmp);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } else {

            bitmap = BitmapFactory.decodeStream(is);
        }
        is.close();

        // The rotation happens after decoding the smaller bitmap, so the matrix works on the
        // reduced pixels.
        if (rotationAngle > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;

    }

    /**
     * Stores on each order its distance from the given terminal location, computed with
     * CalDistance.distance. The orders are changed in place and nothing is saved.
     */
    public static void calculateDistance(android.location.Location terminalLocation, List<RelationshipsOrderAndBins> mRelationshipsOrderAndBins) {
        if (terminalLocation != null) {
            // A 0 latitude or longitude is treated as no position, and every order keeps its
            // previous distance.
            if (terminalLocation.getLongitude() != 0 && terminalLocation.getLatitude() != 0) {
                for (RelationshipsOrderAndBins orderBins : mRelationshipsOrderAndBins) {
                    RowEntity order = orderBins.getOrder();
                    // Orders without coordinates, or with a 0 coordinate, are skipped and keep
                    // their old distance.
                    if (order != null && order.getLat() != null && order.getLon() != null && order.getLat() != 0 && order.getLon() != 0) {
                        android.location.Location newCoordinates = new android.location.Location(terminalLocation);
                        newCoordinates.setLatitude(order.getLat());
                        newCoordinates.setLongitude(order.getLon());
                        order.setDistance(CalDistance.distance(terminalLocation.getLatitude(), terminalLocation.getLongitude(), order.getLat(), order.getLon()));

                    }
                }

            }
        }
    }


}
