/*
 * Shows a freshly taken photo next to a list of predefined notes and saves the chosen note as an
 * event record. onCreate reads the RM, order, bin and commission ids and the photo path from the
 * intent, then may replace the commission id with one found in the database. It then fills the
 * note list and displays the photo. Tapping a list row stores the choice in chooseRow. Send runs
 * sendNote, which checks the RM, the choice and the location, then calls confirm to write a Photo
 * row (when there is a path) and a Confirm row through ManagerDB and close the screen. The
 * own-note button passes the same ids and path on to NoteActivity.
 */
package pl.ralririo.smokterminal.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import pl.ralririo.smokterminal.Adapter.NoteAdapter;
import pl.ralririo.smokterminal.Event.EventChangeVisibilTyPanel;
import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.Service.CommunicationsService;
import pl.ralririo.smokterminal.Service.GPSTracker;
import pl.ralririo.smokterminal.Utils.ParserDate;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.GPS;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.Location;
import pl.ralririo.smokterminal.entity.NoteAndRealizeDAO;
import pl.ralririo.smokterminal.entity.Photo;
import pl.ralririo.smokterminal.entity.RmEntity;
import pl.ralririo.smokterminal.entity.Row;
import pl.ralririo.smokterminal.entity.RowEntity;

public class PhotoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ImageView iv;
    private String photoPath;
    private RelativeLayout rlCancel,rlSend,rlOwnNote;
    private NoteAdapter adapter;
    /**
     * Note choices from Utils.getDictionaries; the adapter shows this same list, so a clicked
     * position indexes it directly.
     */
    private ArrayList<Row> rows;
    private RowEntity orderDb;
    /**
     * Stays null until a row is tapped; sendNote refuses to send while it is null.
     */
    private Row chooseRow;
    private long commissionId;
    private long orderId;
    private long binId;
    /**
     * Read as an int here but compared with the current RM's id at send time, so a stale screen
     * cannot send for another RM.
     */
    private int rmId;
    private ListView listView;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    public Activity handleToClose;
    private ManagerDB mdb;

    private LoadingRow loadingRow;
    private DatabaseTerminal databaseTerminal;

    private int inx = 0;

    /**
     * Builds a new formatter on each call and gives a 24-hour local-time string such as
     * year-month-day hours:minutes:seconds; Locale.US keeps the digits ASCII.
     */
    public static String getTime(Date date){

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        return sdf.format(date) ;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        databaseTerminal = DatabaseTerminal.getInstance(this);

        // Same preference file name that SettingsActivity reads and writes.
        sp = getSharedPreferences("pfref", MODE_PRIVATE);
        editor = sp.edit();


        iv = findViewById(R.id.iv);

        rlCancel = findViewById(R.id.cancel);
        rlSend = findViewById(R.id.send);
        rlOwnNote = findViewById(R.id.own_note);

        mdb = ManagerDB.getInstance(getApplicationContext(),"name");

        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        handleToClose = this;

        // With no extras, the order id defaults to 0 and the bin and commission ids to -1.
        // photoPath then stays null.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            rmId = 0;
            orderId = 0;
            binId = -1;
            commissionId = -1;
        }
        else{
            rmId = extras.getInt("rmId");
            orderId = extras.getLong("orderId");
            binId = extras.getLong("binId");
            commissionId = extras.getLong("commissionId");
            // A missing "path" key gives an empty string rather than null.
            photoPath= extras.getString("path", "");
        }


        // getLong returns 0 for a missing key, so 0 is mapped to -1 to match the no-extras default
        // for "no bin".
        if(binId == 0){
            binId = -1;
        }

        // The commission is looked up only when the order id is positive, the order exists and the
        // commission id is positive; a found loading row supplies the commission id used from here
        // on.
        if (orderId > 0){
            orderDb = databaseTerminal.getOrderDao().findOrderByOrder(orderId);

            if (orderDb != null){
                if (commissionId > 0){
                    loadingRow = databaseTerminal.getBinDao().findBinsByCommisionId(commissionId);

                    if (loadingRow != null) {
                        commissionId = loadingRow.getCommissionId();
                    }
                }
            }
        }

        // rmId is sent as a long extra even though this screen reads it with getInt.
        rlOwnNote.setOnClickListener(v -> {

            Intent i = new Intent(PhotoActivity.this, NoteActivity.class);
            i.putExtra("path",photoPath);
            i.putExtra("rmId", (long) rmId);
            i.putExtra("orderId",orderId);
            i.putExtra("binId",binId);
            i.putExtra("commissionId", commissionId);

            startActivity(i);
        });

        rows = new ArrayList<>();
        // An empty string is passed as the last argument; the returned list replaces the empty one
        // and is the list the adapter shows.
        rows = Utils.getDictionaries(databaseTerminal, commissionId,rows, "");
        adapter = new NoteAdapter(this, rows);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        rlCancel.setOnClickListener(v-> finish());
        rlSend.setOnClickListener(v -> sendNote());

        try {
            MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(),  Uri.parse("file://"+photoPath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If reading the image fails, photo stays null and setImageBitmap(null) leaves the view
        // empty.
        Bitmap photo = null;
        try {
            photo = Utils.getCorrectlyOrientedImage(photoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        iv.setImageBitmap(photo);

    }

    Photo photo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 100 closes this screen; every other code or result
        // is ignored.
        if(requestCode==100){
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Order of checks: RM still the same (else rm_changed toast), then a note chosen (else
     * not_choose_note toast), then a location; a null location returns silently and the screen
     * stays open.
     */
    private void sendNote() {

        RmEntity rm = databaseTerminal.getRmDao().getRm();

        if(rm != null && rmId == rm.getId()) {
            if (chooseRow != null) {

                final GPSTracker gps = new GPSTracker(this);
                Location loc = Utils.getLocation(gps, PhotoActivity.this, CommunicationsService.mGoogleApiClient, NewMainActivity.typeOfDistance);

                gps.stopUsingGPS();

                if (loc == null) {
                    return;
                } else {
                    // binAmount is fixed at -1, and the chosen row's id is narrowed to int for
                    // noteId.
                    confirm("note", rmId, orderId, binId, -1, (int) chooseRow.getId(), chooseRow.getDescription(), photoPath, commissionId, loc.getLon(), loc.getLat());

                    gps.stopUsingGPS();
                    finish();
                }

            } else
                Toast.makeText(this, R.string.not_choose_note, Toast.LENGTH_LONG).show();

        }else Toast.makeText(this, R.string.rm_changed, Toast.LENGTH_LONG).show();
    }



    /**
     * Writes one note event. newDate is shared by the Photo and Confirm records, so both carry the
     * same instant. Ends by finishing the activity.
     */
    public void confirm(String eventType,
                      final  int rmId, final  long pgoId, final  long binId, int binAmount, int noteId,String note,
                      String photoFilePath,
                      long tcomId,

                      double longitude, double latitude) {



        GPS gps = null;

        // The event is posted on the UI thread, so subscribers that touch views get it there.
        runOnUiThread(() -> {
            EventBus.getDefault().post(new EventChangeVisibilTyPanel(false));
        });

        // A longitude of 0 or -1 counts as no fix, so no GPS object is made; e.g. (-1, 52.1) gives
        // none here.
        if (longitude != 0 && longitude != -1 ){

            gps = new GPS(longitude, latitude);
        }

        Date newDate = new Date();

        // Stores epoch milliseconds of this note in a shared holder on NewMainActivity.
        NewMainActivity.lastNoteTime.set(newDate.getTime());

        String photoTitle = "";
        // Only a non-empty path yields a Photo row; photoTitle keeps just the file name, e.g.
        // "/a/b/IMG_1.jpg" gives "IMG_1.jpg".
        if(!StringUtils.isEmpty(photoFilePath)) {
            photoTitle = new File(photoFilePath).getName();
            photo = new Photo();
            // This second check tests both coordinates for non-zero, so (-1, 52.1) does get a GPS
            // object here.
            if (longitude != 0 && latitude != 0)
                gps = new GPS(longitude, latitude);

            photo = new Photo();
            photo.setEvent_time(ParserDate.toString(newDate));
            photo.setRm_id(rmId);
            photo.setPgo_id(pgoId);
            photo.setBin_id(binId);
            photo.setTcom_id(tcomId);
            photo.setNote(note);

            if(gps != null)
                photo.setGps(gps);
            // Stores the activity field photoPath, not the photoFilePath argument; sendNote passes
            // the same value, so they match on that path.
            photo.setPath(photoPath);

            mdb.insertPhoto(photo);
        }

        Confirm confirm;
        // Raw longitude and latitude go into the Confirm even when no GPS object was built;
        // photoTitle stays "" when there was no path.
        confirm = new Confirm(getTime(newDate), longitude, latitude, rmId, pgoId,
                binId, binAmount, noteId, note, photoTitle, eventType, tcomId);

        NoteAndRealizeDAO noteAndRealizeDAO =   new NoteAndRealizeDAO(
                tcomId
                ,rmId
                ,pgoId
                ,2
                ,note
                ,photoTitle
        ,confirm.getDtEvent());

        runOnUiThread(() -> {
            EventBus.getDefault().post(new EventChangeVisibilTyPanel(false));
        });

        mdb.insert(confirm);
        finish();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
        chooseRow = rows.get(position);
    }


}
