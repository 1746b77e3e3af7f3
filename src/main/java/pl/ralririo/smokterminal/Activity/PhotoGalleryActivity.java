/*
 * Takes one photo with the camera app as soon as the screen opens, shrinks it and hands it on to
 * the note screen. The capture target file comes from PhotoGalleryViewModel, which also receives
 * the ids from the intent and keeps the current photo file and the photo list. onActivityResult
 * decodes the captured image and scales it so its longer side is at most the view model's max
 * width. It then rewrites the file as JPEG, restores the EXIF orientation and adds the file to the
 * view model. Finally it opens DefinedNoteActivity with the ids and path and finishes. A cancelled
 * capture or an unreadable image just finishes.
 */
package pl.ralririo.smokterminal.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pl.ralririo.smokterminal.Adapter.PhotosGalleryAdapter;
import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.Utils.FileUtil;
import pl.ralririo.smokterminal.ViewModel.PhotoGalleryViewModel;

public class PhotoGalleryActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * Both request codes are 1, and onActivityResult checks the literal 1, so either launch path
     * is handled there.
     */
    final int REQUEST_IMAGE_CAPTURE =  1;
    final int REQUEST_TAKE_PHOTO = 1;
    @BindView(R.id.photos_grid_view)
    GridView photosGridView;

    private PhotosGalleryAdapter adapter;

    PhotoGalleryViewModel photoGalleryViewModel;

    /**
     * Defaults with no extras are 0, 0, -1, -1; the values go on unchanged to DefinedNoteActivity.
     */
    private long rmId, orderId, binId,  commissionId;
    /**
     * Non-cancelable progress dialog shown while the photo is resized and saved.
     */
    ProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);

        adapter = new PhotosGalleryAdapter(this, new ArrayList<File>());

        photoGalleryViewModel = ViewModelProviders.of(this).get(PhotoGalleryViewModel.class);

        photoGalleryViewModel.getPhotoFiles().observe(this, new Observer<List<File>>() {
            @Override
            public void onChanged(List<File> files) {

                // Assumes the LiveData holds an ArrayList; any other List type throws
                // ClassCastException here.
                adapter.setImagePaths((ArrayList<File>) files);
                adapter.notifyDataSetChanged();
            }
        });

        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.loading));

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            rmId = 0;
            orderId = 0;
            binId = -1;
            commissionId = -1;
        }
        else{
            rmId = extras.getLong("rmId");
            orderId = extras.getLong("orderId");
            binId = extras.getLong("binId");
            commissionId = extras.getLong("commissionId");
        }

        // The view model gets the ids before the capture starts.
        photoGalleryViewModel.setCommissionIdAndOrderId(commissionId, orderId, rmId);

        // The camera is launched on every onCreate, before any result arrives.
        photo();
    }

    void photo(){

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // On API 23 and above, the output goes through a FileProvider content URI. Its authority
        // "pl.ralririo.smokterminal.provider" must match the provider declared in the manifest.
        // Older versions pass the temp URI from FileUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent i = new
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app handles the capture intent, nothing is launched and the screen stays open.
            if (i.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                try {
                    i.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(this,
                                    "pl.ralririo.smokterminal.provider", photoGalleryViewModel.createImageFile()));
                    // If createImageFile throws, the exception is only printed and no camera is
                    // started.
                    startActivityForResult(i, REQUEST_IMAGE_CAPTURE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (takePictureIntent
                    .resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                try {
                    photoGalleryViewModel.createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Error occurred while creating the File...
                }

                takePictureIntent = new
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // On older versions the camera writes to FileUtil's temp URI; onActivityResult
                // then calls FileUtil.renameFile and uses its result as the current file.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getOutputTempUri("images"));
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers both launch paths, since both use code 1; anything else goes to finish().
        if (requestCode == 1 && resultCode == RESULT_OK) {

            dialog.show();

            Bitmap photo = null;

            String filePath = photoGalleryViewModel.getCurrentPhotoFile().getPath();
            // Registers the file with the media scanner; the null callback means nothing waits for
            // the scan.
            MediaScannerConnection.scanFile(PhotoGalleryActivity.this,
                    new String[] {filePath}, null, null);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    photo = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            Uri.parse("file:" +photoGalleryViewModel.getCurrentPhotoFile().getPath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {

                Uri uri = FileUtil.renameFile(photoGalleryViewModel.getMaxPhotoWidth());
                // requireNonNull throws if the renamed URI has no path part.
                File renamedFile = new File(Objects.requireNonNull(uri.getPath()));

                photoGalleryViewModel.setCurrentPhotoFile(renamedFile);
                try {
                    photo = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    photo.getHeight();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The orientation tag is read before the file is overwritten, because Bitmap.compress
            // writes no EXIF data.
            ExifInterface ei = null;
            String orientation = null;

            try {
                ei = new ExifInterface(photoGalleryViewModel.getCurrentPhotoFile().getPath());
                orientation = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A picture that cannot be read closes the gallery like a cancelled capture.
            if (photo == null) {
                dialog.dismiss();
                finish();
                return;
            }
            int width = photo.getWidth();
            int height = photo.getHeight();

            int maxValue = Math.max(width, height);
            // Scale is longer side over the limit. Example: 4000x3000 with limit 1600 gives 2.5,
            // so 1600x1200; 1000x800 gives 0.625 and the size is kept.
            float  scale = ((float) maxValue / photoGalleryViewModel.getMaxPhotoWidth());

            if (scale >= 1) {
                width = (int) (width / scale);
                height = (int) (height / scale);
            }

            // Runs even when no shrinking is needed; filter true smooths the resampling.
            photo =  Bitmap.createScaledBitmap(photo, width, height, true);

            File file = new File(photoGalleryViewModel.getCurrentPhotoFile().getPath());

            try {
                    file.createNewFile();//If file already exists will do nothing

                    FileOutputStream oStream = new FileOutputStream(file);
                    // The original capture is replaced in place with quality-80 JPEG data.
                    photo.compress(Bitmap.CompressFormat.JPEG, 80, oStream);
                    oStream.flush();
                    oStream.close();


                    // The tag is copied back only if the original EXIF could be read.
                    if(ei != null) {
                        ExifInterface ei2 = new ExifInterface(file.getPath());
                        ei2.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                        ei2.saveAttributes();
                    }

            } catch (IOException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
            // The resized file is added to the view model's list before moving on to the note
            // screen.
            photoGalleryViewModel.addPhoto(photoGalleryViewModel.getCurrentPhotoFile());

            dialog.dismiss();
            goToDefinedNote(photoGalleryViewModel.getCurrentPhotoFile().getPath());
        }
        else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean handleMessage(Message msg) {

        if(msg.what == 0){
            photoGalleryViewModel.addPhoto(photoGalleryViewModel.getCurrentPhotoFile());

            dialog.dismiss();
            goToDefinedNote(photoGalleryViewModel.getCurrentPhotoFile().getPath());

        }
        return false;
    }

    /**
     * Passes the ids as long extras plus the photo path, then finishes so Back does not return to
     * the camera screen.
     */
    private void goToDefinedNote(String path) {

        Intent i = new Intent(PhotoGalleryActivity.this, DefinedNoteActivity.class);
        i.putExtra("rmId",rmId);
        i.putExtra("orderId",orderId);
        i.putExtra("binId",binId);
        i.putExtra("commissionId", commissionId);
        i.putExtra("path", path);
        startActivity(i);
        finish();
    }
}
