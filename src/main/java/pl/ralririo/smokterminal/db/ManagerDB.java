/*
 * Holds a SQLCipher-encrypted SQLite database of photos, notes and confirmation records. One
 * process-wide instance comes from getInstance and is dropped by closeDatabase; every public
 * method is synchronized and opens the writable database with the same passphrase. insertPhoto
 * stores a photo row plus a notes row keyed by the photo's new row id. deletePhoto later removes
 * that photo and flags its notes row with is_send = 1, the flag getNotes filters on. Confirmations
 * go into send, are read per rm_id through getSend and are removed by id with deleteSendConfirm.
 */
package pl.ralririo.smokterminal.db;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.apache.commons.lang3.StringUtils;

import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.GPS;
import pl.ralririo.smokterminal.entity.Not;
import pl.ralririo.smokterminal.entity.Photo;

public class    ManagerDB extends SQLiteOpenHelper {

    /**
     * Shared instance, guarded by the class lock in getInstance and closeDatabase. It is null
     * until the first getInstance call and null again after closeDatabase.
     */
    private  static ManagerDB instance = null;

    public ManagerDB(Context context,String databaseName) {
        // Schema version 9: a file with a lower stored version runs onUpgrade, and a new file runs
        // onCreate.
        super(context, databaseName,null, 9);
        // Loads SQLCipher's native libraries, which must happen before this helper opens any
        // database.
        SQLiteDatabase.loadLibs(context);
    }

    public static synchronized ManagerDB getInstance(Context ctx,String databaseName) {
        // Only the first call uses ctx and databaseName. Later calls return the existing instance
        // whatever name they pass, until closeDatabase clears it.
        if (instance == null) {
            instance = new ManagerDB(ctx,databaseName);
        }
        return instance;
    }

    public static synchronized void closeDatabase() {
        if (instance != null) {
            instance.close();  // Zamyka połączenie z bazą danych
            instance = null;  // Resetuje instancję, aby umożliwić przyszłe tworzenie nowego połączenia
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // photo holds one row per captured image. lon and lat are declared integer, but SQLite's
        // type affinity keeps non-integral values as reals, which getPhotoToSend reads back with
        // getDouble.
        String CREATE_TABLE_PHOTO = "CREATE TABLE " + "photo" + " (" +
                "id integer primary key autoincrement," +
                "event_time text, " +
                "lon integer, " +
                "lat integer, " +
                "rm_id integer, " +
                "pgo_id integer, " +
                "bin_id integer, " +
                "tcom_id integer, " +
                "note_id integer, " +
                "note text, " +
                "is_done integer DEFAULT 0 , " +
                 "path text " + ");";
        sqLiteDatabase.execSQL(CREATE_TABLE_PHOTO);


        // tr has a single is_done column, which insertTr writes.
        String CREATE_TABLE_TR = "CREATE TABLE " + "tr" + " (" +
                "is_done integer DEFAULT 0);";
        sqLiteDatabase.execSQL(CREATE_TABLE_TR);


        // send holds confirmation records. is_send defaults to 0, which is the value getSend
        // filters on.
        String CREATE_TABLE_SEND = "CREATE TABLE " + "send" + " (" +
                "id integer primary key autoincrement, " +
                "order_name text, " +
                "rm_id integer, " +
                "order_id integer, " +
                "bin integer, " +
                "amount integer, " +
                "note text, " +
                "lat text, " +
                "lon text, " +
                "note_id integer, " +
                "photo_name text, " +
                "time text, " +
                "is_send integer DEFAULT 0, " +
                " commission_id integer," +
                " path text " + ");";
        sqLiteDatabase.execSQL(CREATE_TABLE_SEND);

        // notes.note_id is an integer primary key without AUTOINCREMENT; insertPhoto fills it with
        // the row id of the matching photo.
        String note = "CREATE TABLE " + "notes" + " (" +

                "note_id integer primary key , " +
                "is_send integer DEFAULT 0, " +
                " event_time text , " +
                "path text " + ");";
        sqLiteDatabase.execSQL(note);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {


        // Steps run from the stored old version and rely on case fall-through. A version 5 file
        // gets commission_id added, then continues into the version 6 steps, which add the photo
        // columns and create notes before the break.
        switch (oldVersion) {
            case 5 :

                sqLiteDatabase.execSQL("ALTER TABLE send  ADD COLUMN commission_id integer ;");

            case 6 :
                 sqLiteDatabase.execSQL("ALTER TABLE photo  ADD COLUMN event_time text ;");
                 sqLiteDatabase.execSQL("ALTER TABLE photo  ADD COLUMN lon integer ;");
                 sqLiteDatabase.execSQL("ALTER TABLE photo  ADD COLUMN lat integer ;");
                 sqLiteDatabase.execSQL("ALTER TABLE photo  ADD COLUMN rm_id integer ;");
                 sqLiteDatabase.execSQL("ALTER TABLE photo  ADD COLUMN pgo_id integer ;");
                 sqLiteDatabase.execSQL("ALTER TABLE photo  ADD COLUMN bin_id integer ;");
                 sqLiteDatabase.execSQL("ALTER TABLE photo  ADD COLUMN tcom_id integer ;");
                 sqLiteDatabase.execSQL("ALTER TABLE photo  ADD COLUMN note_id integer ;");
                 sqLiteDatabase.execSQL("ALTER TABLE photo  ADD COLUMN note text ;");
                 String note = "CREATE TABLE " + "notes" + " (" +

                        "note_id  integer primary key, " +
                        "is_send integer DEFAULT 0, " +
                        " event_time text , " +
                        "path text " + ");";
                sqLiteDatabase.execSQL(note);
                break;

            // A version 8 file gains only the notes table.
            case 8 :
                 String note2 = "CREATE TABLE " + "notes" + " (" +

                        "note_id  integer primary key, " +
                        "is_send integer DEFAULT 0, " +
                        " event_time text , " +
                        "path text " + ");";
                sqLiteDatabase.execSQL(note2);

        }

    }

    public synchronized void insertPhotos(String photo) {
        // Every public method opens the database with this same passphrase, which SQLCipher needs
        // to read the encrypted file.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        insertPhoto(photo, sqLiteDatabase);
    }

    public synchronized int getCountToSendToServer (long rmId){

        SQLiteDatabase sqLiteDatabase = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        int count = 0;
        // Counts every row in photo; an exception while counting leaves the count at 0.
        Cursor cursor = sqLiteDatabase.query("photo", new String[]{"id", "event_time", "lon", "lat", "rm_id", "pgo_id", "bin_id", "tcom_id", "note_id", "note", "path"}, null, null, null, null, null);
        try {

            count = cursor.getCount();



        } catch (Exception e) {

        } finally {

            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public synchronized ArrayList<Not> getNotes() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        ArrayList<Not> notes = new ArrayList<Not>();

        // Returns only notes that deletePhoto has already flagged with is_send = 1.
        Cursor cursor = sqLiteDatabase.query("notes", new String[]{"note_id", "is_send", "event_time", "path"}, "is_send = 1", null, null, null, null);
        try {

            // Columns are read by position in the projection order: note_id, is_send, event_time,
            // path. An exception stops the loop, and the notes gathered so far are returned.
            if (cursor.moveToFirst()) {
                do {
                    Not note = new Not();
                    note.setNoteId(cursor.getLong(0));
                    note.setIsSend(cursor.getInt(1));
                    note.setDate(cursor.getString(2));
                    note.setPath(cursor.getString(3));
                    notes.add(note);
                } while (cursor.moveToNext());

            }

        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return notes;
    }


    public synchronized ArrayList<Photo> getPhotoToSend() {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        Cursor cursor = sqLiteDatabase.query("photo",
                new String[]{"id", "event_time", "lon", "lat", "rm_id", "pgo_id", "bin_id", "tcom_id", "note_id", "note", "path"},
                null,
                null,
                null, null, null);
        try {

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Photo photo = new Photo();

                        photo.setId(cursor.getInt(0));
                        photo.setEvent_time(cursor.getString(1));
                        // A NULL column reads back as a null string, which isEmpty treats as
                        // empty. So GPS is set only when lon is stored, and lat is read without a
                        // check of its own.
                        if (!StringUtils.isEmpty(cursor.getString(2)))
                            photo.setGps(new GPS(cursor.getDouble(2), cursor.getDouble(3)));
                        photo.setRm_id(cursor.getLong(4));
                        photo.setPgo_id(cursor.getLong(5));
                        // bin_id gates both bin_id and tcom_id, so a tcom_id stored without a
                        // bin_id is not read back.
                        if (!StringUtils.isEmpty(cursor.getString(6))){
                            photo.setBin_id(cursor.getLong(6));
                            photo.setTcom_id(cursor.getLong(7));
                        }
                        if (!StringUtils.isEmpty(cursor.getString(8)))
                            photo.setNote_id(cursor.getLong(8));
                        photo.setNote(cursor.getString(9));
                        photo.setPath(cursor.getString(10));
                        // Rows with an empty or missing path are skipped. An exception ends the
                        // loop, and the photos collected so far are returned.
                        if (!StringUtils.isEmpty(photo.getPath()))
                            photos.add(photo);
                    } while (cursor.moveToNext());

                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return photos;

    }


    public synchronized void insert(Confirm confirm) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        insertConfirm(confirm, sqLiteDatabase);
    }

    public synchronized void insertPhoto(Photo photo) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        insertPhoto(photo, sqLiteDatabase);
    }

    //===========PHOTO=========================================
    public synchronized Cursor getPhotosToSend() {
       SQLiteDatabase sqLiteDatabase = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
       // The caller owns the returned cursor and must close it, as getAllPhotos does.
       return sqLiteDatabase.query("photo", new String[]{"id", "path", "is_done"}, "is_done = 0", null, null, null, null);
    }

    public synchronized List<String> getAllPhotos() {
        List<String> allPhotos = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = getPhotosToSend();
            if(cursor.moveToFirst()) {
                do {
                    // Index 1 is path in this projection.
                    allPhotos.add(cursor.getString(1));
                } while(cursor.moveToNext());
            }
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return allPhotos;
    }

    public synchronized void updatePhoto(String photo) {
        SQLiteDatabase db = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("is_done", 1);
        // Rows are marked is_done and then deleted by the same path, so after the call no photo
        // row with that path remains.
        db.update("photo", values, "path = ?", new String[]{photo});
        db.delete("photo", "path = ?", new String[]{photo});
    }

    //===========TR=========================================
    private synchronized void insertTr(int val, SQLiteDatabase sqLiteDatabase) {
        // Nothing is written when the database is not open.
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("is_done", val);
            sqLiteDatabase.insert("tr", null, values);
        }
    }

    //===========PHOTO=========================================
    private synchronized void insertPhoto(String photo, SQLiteDatabase sqLiteDatabase) {

        // An empty path inserts nothing.
        if (!photo.isEmpty() && sqLiteDatabase.isOpen()) {
            ContentValues photo_save = new ContentValues();
            photo_save.put("path", photo);
            sqLiteDatabase.insert("photo", null, photo_save);
        }

    }

    private synchronized void insertPhoto(Photo photo, SQLiteDatabase sqLiteDatabase) {

        if (photo != null && sqLiteDatabase.isOpen()) {
            ContentValues photo_save = new ContentValues();
            photo_save.put("path", photo.getPath());
            photo_save.put("event_time", photo.getEvent_time());
            if (photo.getGps() != null) {
                photo_save.put("lon", photo.getGps().getLon());
                photo_save.put("lat",photo.getGps().getLat());
            }
            photo_save.put("rm_id",photo.getRm_id());
            photo_save.put("pgo_id",photo.getPgo_id());
            if (photo.getBin_id() != null)
               photo_save.put("bin_id",photo.getBin_id());
            if (photo.getTcom_id() != null)
                photo_save.put("tcom_id",photo.getTcom_id());
            if (photo.getNote_id() != null)
                photo_save.put("note_id",photo.getNote_id());
            photo_save.put("note", photo.getNote());
            // insert returns the new row id, or -1 when the insert fails. That value becomes the
            // notes row's note_id, which is the link deletePhoto relies on.
            Long note_id = sqLiteDatabase.insert("photo", null, photo_save);

            ContentValues not = new ContentValues();
            not.put("path", photo.getPath());
            not.put("event_time", photo.getEvent_time());
            not.put("note_id", note_id);

            // The notes row keeps is_send at its default 0 until deletePhoto flags it.
            sqLiteDatabase.insert("notes", null, not);

        }

    }

    //===========CONFIRM=========================================
    private synchronized void insertConfirm(Confirm conf, SQLiteDatabase sqLiteDatabase) {

        // Null confirmations and a closed database insert nothing. is_send is left at its default
        // 0, so getSend picks the row up.
        if (conf != null && sqLiteDatabase.isOpen()) {

            ContentValues values = new ContentValues();
            values.put("order_name", conf.getOrderName());
            values.put("rm_id", conf.getRmId());
            values.put("order_id", conf.getOrderId());
            values.put("bin", conf.getBinId());
            values.put("amount", conf.getBinAmmount());
            values.put("note_id", conf.getNoteId());
            values.put("note", conf.getNote());
            values.put("photo_name", conf.getPhotoName());
            values.put("time", conf.getDtEvent());
            values.put("lon", conf.getLon());
            values.put("lat", conf.getLat());
            values.put("commission_id", conf.getCommissionId());

            sqLiteDatabase.insert("send", null, values);

        }

    }

    //========GET SENDS==========================================
    public synchronized Cursor getSend(int id_rm) {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        String query_ = "rm_id = " + id_rm + " and is_send = 0";
        // Only unsent rows of that rm_id match, and the caller must close the cursor. The row id
        // is the last projected column, index 11, which deleteSendConfirm takes.
        return sqLiteDatabase.query("send",
                new String[]{"order_name", "rm_id", "order_id", "bin", "amount", "note", "note_id", "lat", "lon", "photo_name", "time", "id"}, query_, null, null, null, null);
    }

    //=============DELETE SEND======================================
    public synchronized void deleteSendConfirm(int id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        // Removes one confirmation by its row id.
        String whereClause = "id = " + id;
        sqLiteDatabase.delete("send", whereClause, null);
    }

    public synchronized void deletePhoto(int id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
        String whereClause = "id = " + id;
        // Deletes the photo row, then flags the notes row whose note_id equals that photo id, as
        // linked by insertPhoto, so that getNotes returns it.
        sqLiteDatabase.delete("photo", whereClause, null);
        ContentValues values = new ContentValues();
        values.put("is_send", 1);
        String whereClause2 = "note_id = " + id;
        sqLiteDatabase.update("notes", values, whereClause2, null);
    }


}
