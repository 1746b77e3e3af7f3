/*
 * Screen for writing a text note about the current point, order or bin. Ids from the intent are
 * normalised and handed to NoteViewModel. On submit, sendNote checks that the point is unchanged,
 * the text is non-empty and the note is not sent too quickly; it then takes a location, enforces
 * the distance limit, stores the note, updates the order and bins, saves a Confirm and closes the
 * screen.
 */
package pl.ralririo.smokterminal.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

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
import pl.ralririo.smokterminal.entity.RowEntity;

public class NoteActivity extends AppCompatActivity {
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.btn_submit)
    Button btSend;
    NoteViewModel noteViewModel;
    private String path;
    private long rmId;
    long orderId;
    long binId;
    long commissionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);


        initializeView();


        // A missing bundle gives point and order 0, and bin and commission -1. getLong returns 0
        // for absent keys, so the checks below also turn a missing or zero bin or commission into
        // -1; for example binId 0 becomes -1 while 7 stays 7. Path defaults to an empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            rmId = 0;
            orderId = 0;
            binId = -1;
            commissionId = -1;
        } else {
            rmId = bundle.getLong("rmId");
            orderId = bundle.getLong("orderId");
            binId = bundle.getLong("binId");
            commissionId = bundle.getLong("commissionId");

            path = bundle.getString("path");
        }
        if (binId == 0) {
            binId = -1;
        }
        if (commissionId == 0) {
            commissionId = -1;
        }
        if (path == null) {
            path = "";
        }
        noteViewModel = ViewModelProviders.of(this).get(NoteViewModel.class);

        noteViewModel.setCommissionIdAndOrderId(binId, commissionId, orderId, rmId, path);


        btSend.setOnClickListener(v -> {


            sendNote();


        });
    }

    private void initializeView() {
        etNote = findViewById(R.id.et_note);
        btSend = findViewById(R.id.btn_submit);

    }

    /**
     * The point has to be the one this screen was opened for, compared by id with the view model's
     * current entity; otherwise the note is dropped with a toast.
     */
    private void sendNote() {

        RmEntity currentRmEntity = noteViewModel.getCurrentRmEntity();
        if (currentRmEntity == null || (rmId != currentRmEntity.getId())) {
            Toast.makeText(NoteActivity.this, R.string.rm_changed, Toast.LENGTH_LONG).show();
            return;
        }
        String note = etNote.getText().toString();
        if (StringUtils.isEmpty(note)) {
            Toast.makeText(NoteActivity.this, R.string.write_text, Toast.LENGTH_LONG).show();
        } else {

            // DefinedNoteActivity.waitOneSecond decides whether enough time has passed; a false
            // result only shows a toast.
            if (DefinedNoteActivity.waitOneSecond()) {
                GPSTracker gpsTracker = new GPSTracker(NoteActivity.this);
                Location locationdata = Utils.getLocation(gpsTracker,
                        NoteActivity.this
                        , CommunicationsService.mGoogleApiClient
                        , NewMainActivity.typeOfDistance);
                gpsTracker.stopUsingGPS();
                // Without a location the note is dropped without any message from this screen.
                if (locationdata == null) {
                    return;
                }
                double latitudeToCheck = locationdata.getLat();
                double longitudeToCheck = locationdata.getLon();
                gpsTracker.stopUsingGPS();

                RowEntity current = noteViewModel.getCurrentOrder();

                int maxDistance = Utils.getNoteAproval(noteViewModel.getDatabaseTerminal());

                LoadingRow bin = noteViewModel.getCurrentBin();
                // The distance check runs only when the order has both coordinates; a true result
                // from Utils stops here and nothing is saved.
                if (current != null && current.getLat() != null && current.getLon() != null
                        && Utils.checkDistanceFromTerminalRestrictions(NoteActivity.this, current
                        , latitudeToCheck, longitudeToCheck, maxDistance)) {
                    return;
                }


                // With a current bin the note is tied to that bin; otherwise it is tied to all
                // bins of the order. Both the order and the bins are written back.
                if (bin != null) {
                    NoteEntity note1 = Utils.setNoteAndPhotoToLoading(current
                            , bin
                            , path, note);
                    noteViewModel.insertNoteEntity(note1);

                    noteViewModel.updateOrder(current);
                    noteViewModel.updateBin(bin);
                } else {
                    List<LoadingRow> bins = noteViewModel.getBinsForOrder();
                    NoteEntity note1 = Utils.setNoteAndPhotoToOrder(current
                            , bins
                            , path, note);
                    noteViewModel.insertNoteEntity(note1);

                    noteViewModel.updateOrder(current);
                    noteViewModel.updateBins(bins);
                }
                // Bin amount and note id are passed as -1.
                confirm("note", rmId, orderId, binId, -1, -1, note, path, commissionId, longitudeToCheck, latitudeToCheck);


                finish();
            } else {
                Toast.makeText(NoteActivity.this, R.string.you_can_add_note_so_quickly, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Saves a Confirm stamped with Utils.getTime, records the current time in milliseconds in
     * NewMainActivity.lastNoteTime, and posts an event carrying false on the main thread.
     */
    public void confirm(String type, long rmId, long orderId, long binId, int binAmount, long noteId, String note, String path, long commissionId, double longitude, double latitude) {
        Confirm confirm = new Confirm(Utils.getTime(), longitude, latitude, rmId, orderId, binId, binAmount, noteId, note, path, type, commissionId);
        noteViewModel.saveConfirm(confirm);
        NewMainActivity.lastNoteTime.set(new Date().getTime());
        runOnUiThread(() -> EventBus.getDefault().post(new EventChangeVisibilTyPanel(false)));
    }


}
