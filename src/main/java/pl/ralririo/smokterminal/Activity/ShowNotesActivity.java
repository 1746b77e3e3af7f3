/*
 * Lists the notes of one commission and order, with the address and, for a positive commission,
 * its bin and trash types shown above the list. The IDs come from the launching intent and go into
 * the ShowNoteViewModel, whose repository fills the header and whose notes LiveData keeps the
 * ListView adapter up to date. Tapping a note looks for its photo file and, if one exists, opens
 * PhotosToNoteActivity on it.
 */
package pl.ralririo.smokterminal.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import pl.ralririo.smokterminal.Adapter.ShowNotesAdapter;
import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.ViewModel.ShowNoteViewModel;
import pl.ralririo.smokterminal.entity.Dictionary;
import pl.ralririo.smokterminal.entity.NoteEntity;
import pl.ralririo.smokterminal.entity.RowEntity;

public class ShowNotesActivity  extends AppCompatActivity  {


    /**
     * Read from the "commissionId" extra; it is -1 when the intent has no extras, and bin and
     * trash types are shown only when it is above zero.
     */
    private long commissionId;
    private TextView tvBinType;
    private TextView tvTrashType;
    private ShowNotesAdapter adapter;
    private ShowNoteViewModel showNoteViewModel;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notes);

        // Stays 0 when the intent carries no extras.
        long orderId = 0;
        showNoteViewModel = ViewModelProviders.of(this).get(ShowNoteViewModel.class);
        Bundle bundle = getIntent().getExtras();

        if(bundle == null)
        {
          commissionId = -1;
        }
        else
        {
           // Bundle.getLong returns 0 for a missing key, so an absent extra gives 0 rather than
           // -1.
           commissionId = bundle.getLong("commissionId");
           orderId = bundle.getLong("orderId");
        }

        // The ViewModel gets both IDs before setupControls reads its repository and before the
        // notes LiveData is requested.
        showNoteViewModel.setCommissionIdAndOrderId(commissionId, orderId);
        // Must run before the observer is registered, because the observer uses the adapter that
        // setupControls creates.
        setupControls();
        showNoteViewModel.getAllNoteEntities().observe(this, notesEntities -> {
            // Each emission hands the whole list to the adapter, then notifyDataSetChanged makes
            // the ListView redraw it.
            adapter.insertNotes(notesEntities);
            adapter.notifyDataSetChanged();
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupControls()
    {
        Button backButton = findViewById(R.id.back);
        ListView listView = findViewById(R.id.notelist_list_view);
        TextView tvAddress = findViewById(R.id.addres);

        backButton.setOnClickListener(v -> finish());

        tvBinType = findViewById(R.id.bin_type);
        tvTrashType = findViewById(R.id.trah_type);
       // StringUtils.isEmpty is true for null and for "", so the address view keeps its layout
       // text unless the row has a real address.
       RowEntity rowEntity = showNoteViewModel.getRepository().getRowEntity();
        if(rowEntity != null) {
            if (!StringUtils.isEmpty(rowEntity.getAddress()))
                tvAddress.setText(rowEntity.getAddress());
        }
       // Skips both -1 (no extras) and 0 (extra missing from a non-empty bundle).
       if(commissionId > 0)
       {
           Dictionary binType = showNoteViewModel.getRepository().getBinType();
           Dictionary trashType = showNoteViewModel.getRepository().getTrashType();

           if(binType != null) {
               if (!StringUtils.isEmpty(binType.getDescription()))
                   tvBinType.setText(binType.getDescription());
           }

           if(trashType!=null) {
               if (!StringUtils.isEmpty(trashType.getDescription()))
                   tvTrashType.setText(trashType.getDescription());
           }
       }

        adapter = new ShowNotesAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row's item is taken from the adapter by position and cast to NoteEntity.
            checkIfIsNoteWithPhoto((NoteEntity) adapter.getItem(position));
        });
    }

    /**
     * Tries the photo name as a path first, then as a name under the app's external Pictures
     * directory; if neither file exists nothing happens, and only a null or empty name shows the
     * toast.
     */
    private void checkIfIsNoteWithPhoto(NoteEntity note)
    {
        if(!StringUtils.isEmpty(note.getPhotoFileName()))
        {
            File file = new File(note.getPhotoFileName());

            if(!file.exists())
            {
                File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                file = new File(storageDir + "/" + note.getPhotoFileName());
            }

            if (file.exists()) {

                Intent intent = new Intent(ShowNotesActivity.this, PhotosToNoteActivity.class);
                // Only the bare file name is passed on, not the path where it was found.
                intent.putExtra("photoName", file.getName());
                // Brings an existing PhotosToNoteActivity instance to the front instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
        else
        {
            Toast.makeText(this, R.string.no_photo_to_note, Toast.LENGTH_LONG).show();
        }
    }

}
