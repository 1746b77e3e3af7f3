/*
 * Shows one named photo from the app's external Pictures directory in a grid. The name comes from
 * the "photoName" extra. GetPhotosTask resolves the directory when it is created, does no
 * background work, and in onPostExecute adds the one file to the shared list and refreshes the
 * adapter. The back button finishes the activity.
 */
package pl.ralririo.smokterminal.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import pl.ralririo.smokterminal.Adapter.PhotosGalleryAdapter;
import pl.ralririo.smokterminal.R;

public class PhotosToNoteActivity extends AppCompatActivity {

    private Button btBack;
    private ImageView ivPhoto;
    private String photoName;
    private GridView photosGridView;
    private PhotosGalleryAdapter adapter;
    private ArrayList<File> photos;
    private ProgressDialog processingImageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_to_note);

        btBack = findViewById(R.id.back);
        btBack.setOnClickListener(v-> finish());

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            photoName = "";
        }
        else{
            // If extras exist but lack the key, photoName is null and the path built later ends in
            // "null".
            photoName= extras.getString("photoName");
        }

        ivPhoto = findViewById(R.id.imageView);

        processingImageDialog = new ProgressDialog(this);
        processingImageDialog.setCancelable(false);
        processingImageDialog.setIndeterminate(true);
        // Indeterminate, non-cancelable dialog configured here with the photo string.
        processingImageDialog.setMessage(getString(R.string.photo));

        photosGridView = findViewById(R.id.photos_grid_view);

        photos = new ArrayList<>();

        // Anonymous subclass whose override only calls super.
        adapter = new PhotosGalleryAdapter(PhotosToNoteActivity.this, photos){
            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();

            }
        };
        photosGridView.setAdapter(adapter);


        new GetPhotosTask(
        ).execute();
    }

    private class GetPhotosTask extends AsyncTask<Void, Void, Void> {

        Bitmap bitmap;
        int imageWidth = 0;
        int imageHeight = 0;
        File storageDir;

        public GetPhotosTask() {
            // Resolved on the UI thread at construction; getExternalFilesDir returns null when
            // that storage is unavailable.
            this.storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The file is added without checking that it exists.
            photos.add(new File(storageDir +"/"+photoName));
            adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Returns at once, so onPostExecute follows straight away on the UI thread.
            return null;
        }
    }
}
