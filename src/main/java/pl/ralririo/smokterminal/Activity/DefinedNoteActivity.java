/*
 * Shows a list of predefined notes, lets the user pick one and records it against the current rm,
 * order and bin, with the device position. The user can also switch to a free-text note screen.
 * Intent extras are normalized into ids, which configure the NoteViewModel before its rows fill
 * the adapter. A list tap stores the selection in the adapter. Accept then checks the rm, the
 * selection, the location and the distance rule, writes the note, updates the order and bins, and
 * saves a Confirm.
 */
package pl.ralririo.smokterminal.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import pl.ralririo.smokterminal.Adapter.NoteAdapter;
import pl.ralririo.smokterminal.Event.EventChangeVisibilTyPanel;
import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.Service.CommunicationsService;
import pl.ralririo.smokterminal.Service.GPSTracker;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.ViewModel.NoteViewModel;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.Location;
import pl.ralririo.smokterminal.entity.NoteEntity;
import pl.ralririo.smokterminal.entity.RmEntity;
import pl.ralririo.smokterminal.entity.Row;
import pl.ralririo.smokterminal.entity.RowEntity;

public class DefinedNoteActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private long binId;
    private long orderId;
    private long rmId;
    private String path;
    private long commissionId;

    NoteViewModel noteViewModel;
    private NoteAdapter noteAdapter;
    private Row chooseRow;

    /**
     * Integer division by 1000 truncates, so this is true only from two whole seconds on: a 1999
     * ms gap gives 1 and false, 2000 ms gives 2 and true. The abs means a lastNoteTime in the
     * future counts too.
     */
    public static boolean waitOneSecond() {
        return Math.abs(NewMainActivity.lastNoteTime.get() - new Date().getTime()) / 1000 > 1;
    }


    /**
     * Passes the same ids on to NoteActivity, and the path only when it is non-empty. The activity
     * finishes so Back does not return to this list.
     */
    private void goToOwnNote() {
        Intent intent = new Intent(this, NoteActivity.class);
        intent.putExtra("rmId", this.rmId);
        intent.putExtra("orderId", this.orderId);
        intent.putExtra("binId", this.binId);
        intent.putExtra("commissionId", this.commissionId);
        if(!StringUtils.isEmpty(this.path)){
            intent.putExtra("path", this.path);
        }
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defined_note);


        RelativeLayout ownnote = findViewById(R.id.own_note);
        RelativeLayout cancel = findViewById(R.id.cancel);
        RelativeLayout accept = findViewById(R.id.accept);
        ListView listView = findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        Bundle extras = getIntent().getExtras();

        // Without extras, rm and order default to 0 while bin and commission use -1 as their
        // "none" value.
        if (extras == null) {
            this.rmId = 0;
            this.orderId = 0;
            this.binId = -1;
            this.commissionId = -1;

        } else {
            this.rmId = extras.getLong("rmId");
            this.orderId = extras.getLong("orderId");
            this.binId = extras.getLong("binId");
            this.commissionId = extras.getLong("commissionId");
            this.path = extras.getString("path");
        }

        // Bundle.getLong gives 0 for a missing key, so a 0 bin or commission is mapped to the same
        // -1 used when there are no extras.
        if (binId == 0) {
            binId = -1;
        }
        if (commissionId == 0) {
            commissionId = -1;
        }
        // Later calls always receive a non-null path.
        if (this.path == null) {
            this.path = "";
        }

        // The view model gets the normalized ids before rows or current entities are read from it
        // below.
        noteViewModel = ViewModelProviders.of(this).get(NoteViewModel.class);
        noteViewModel.setCommissionIdAndOrderId(this.binId, this.commissionId, this.orderId, this.rmId, this.path);



        ownnote.setOnClickListener(v -> {
            goToOwnNote();
        });
        cancel.setOnClickListener(v -> {
            this.finish();
        });


        ArrayList<Row> rows = noteViewModel.getRows();
        noteAdapter = new NoteAdapter(this, rows);


        listView.setOnItemClickListener(this);
        listView.setAdapter(noteAdapter);


        accept.setOnClickListener( v -> {
            RmEntity rm = this.noteViewModel.getCurrentRmEntity();
            // If the view model's current rm is missing or differs from the rm this screen was
            // opened for, nothing is saved.
            if (rm == null || this.rmId != rm.getId()) {
                Toast.makeText(this, R.string.rm_changed, Toast.LENGTH_LONG).show();
                return;
            }
            // The index comes from onItemClick; a null row means nothing was picked.
            chooseRow = (Row) noteAdapter.getItem(noteAdapter.getSelectIndex());

            if (chooseRow != null) {
                double lat;
                double lon;

                GPSTracker gpsTracker = new GPSTracker(this);
                Location location = Utils.getLocation(gpsTracker, this, CommunicationsService.mGoogleApiClient, NewMainActivity.typeOfDistance);


                gpsTracker.stopUsingGPS();

                // With no position fix the click ends silently and no note is stored.
                if (location == null) {
                    return;
                }

                lat = location.getLat();
                lon = location.getLon();

                gpsTracker.stopUsingGPS();

                // The allowed distance depends on the chosen predefined note.
                int distanceMax = Utils.getNoteAprovalDistance(this.chooseRow, this);


                RowEntity order = noteViewModel.getCurrentOrder();
                LoadingRow bin = noteViewModel.getCurrentBin();


                // The distance check runs only when the order has both coordinates. A true result
                // from it stops the save.
                if (order != null && order.getLat() != null && order.getLon() != null &&
                        (Utils.checkDistanceFromTerminalRestrictions(this, order, lat, lon, distanceMax))
                ) {
                    return;
                }

                NoteEntity note;
                // With a current bin, the note is attached to that bin. Otherwise it is attached
                // to the order and every bin fetched for it. In both cases the note is inserted
                // before the order and bins are updated.
                if (bin != null) {
                    note = Utils.setNoteAndPhotoToLoading(order, bin, this.path, chooseRow.getDescription());
                    noteViewModel.insertNoteEntity(note);
                    noteViewModel.updateOrder(order);
                    noteViewModel.updateBin(bin);
                } else {
                    List<LoadingRow> bins = noteViewModel.getBinsForOrder();
                    note = Utils.setNoteAndPhotoToOrder(order, bins, path, chooseRow.getDescription());
                    noteViewModel.insertNoteEntity(note);
                    noteViewModel.updateOrder(order);
                    noteViewModel.updateBins(bins);
                }

                // Records the choice with binAmount -1 and the row's id and text as the note.
                this.confirm("note", this.rmId, this.orderId, this.binId, -1, chooseRow.getId(), chooseRow.getDescription(), this.path, this.commissionId, lon, lat);
                this.finish();
            } else {
                Toast.makeText(this, R.string.not_choosen_defined_note, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redrawing right after storing the position makes the selection visible.
        this.noteAdapter.setSelectedIndex(position);
        this.noteAdapter.notifyDataSetChanged();
    }


    /**
     * Stamps the current time, which waitOneSecond compares against. It posts a visibility event
     * with false on the UI thread.
     */
    public void confirm(String type, long rmId, long orderId, long binId, int binAmount, long noteId, String text, String path, long commissionId, double lon, double lat) {
        Confirm confirm = new Confirm(Utils.getTime(), lon, lat, rmId, orderId, binId, binAmount, noteId, text, path, type, commissionId);
        noteViewModel.saveConfirm(confirm);
        NewMainActivity.lastNoteTime.set(new Date().getTime());
        runOnUiThread(() -> {
            EventBus.getDefault().post(new EventChangeVisibilTyPanel(false));
        });
    }

}
