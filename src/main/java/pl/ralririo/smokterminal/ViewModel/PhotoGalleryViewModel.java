/*
 * Keeps the state of a photo-taking screen. It creates uniquely named JPEG files in a temporary
 * directory, remembers the file being captured, and collects captured files in a list that
 * observers watch through LiveData. The maximum photo width is read from shared preferences once,
 * when the ViewModel is created. A later change to the stored width is only seen by a new
 * instance.
 */
package pl.ralririo.smokterminal.ViewModel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.ralririo.smokterminal.Rest.Const;
import pl.ralririo.smokterminal.Utils.Utils;

public class PhotoGalleryViewModel extends AndroidViewModel {

    private File currentPhotoFile;
    private Drawable image;
    private Context context;
    private File imagesDir;

    private String text;
    private int maxPhotoWidth;

    private MutableLiveData<List<File>> photoFiles;
    private List<File> photos;

    private long commissionId;
    private long orderId;
    private long rmId;

    public PhotoGalleryViewModel(@NonNull Application application) {
        super(application);

        SharedPreferences prefs = application.getSharedPreferences("pfref", Context.MODE_PRIVATE);
        // The application context is stored rather than an Activity context, so keeping it in a
        // ViewModel that outlives Activities holds no Activity in memory.
        context = application.getApplicationContext();
        photos = new ArrayList<>();
        imagesDir = new File(Utils.getDefaultTempFilesPath(context));
        photoFiles = new MutableLiveData<>();
        // photoFiles and photos start as the same list object, so addPhoto appends to this list
        // and not to a copy. setValue stores the value at once, so getPhotoFiles().getValue() is
        // non-null from construction.
        photoFiles.setValue(photos);
        maxPhotoWidth =  getMaxPhotoWidth(prefs);
    }

    public void setCommissionIdAndOrderId(long commissionId, long orderId, long rmId) {
        this.commissionId = commissionId;
        this.orderId = orderId;
        this.rmId = rmId;
    }

    /**
     * A stored width of 0 is treated like a missing key and replaced by the default.
     */
    private int getMaxPhotoWidth(SharedPreferences prefs){
        int width = prefs.getInt("width", Const.CFG_PHOTO_MAX_WIDTH_DEFAULT);
        if(width == 0)
            return Const.CFG_PHOTO_MAX_WIDTH_DEFAULT;
        else
            return width;
    }

    public int getMaxPhotoWidth() {
        return maxPhotoWidth;
    }

    public File getCurrentPhotoFile() {
        return currentPhotoFile;
    }

    public void setCurrentPhotoFile(File currentPhotoFile) {
        this.currentPhotoFile = currentPhotoFile;
    }

    /**
     * The timestamp only has whole-second precision. createTempFile adds its own unique part, so
     * two photos in the same second still get different names. The new file also becomes
     * currentPhotoFile.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // The prefix is "smok" followed by the 14 digits of the timestamp, formatted in the
        // device's default time zone.
        String imageFileName = "smok" + timeStamp;
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                imagesDir
        );
        currentPhotoFile = new File(image.getAbsolutePath());
        return image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setImage(ImageView imageView){
    }

    public void addPhoto(File file){
        // Changes the list held by the LiveData in place and then publishes it again. postValue
        // allows this to run off the main thread, and observers are notified later on the main
        // thread. They receive the same list object again, not a new one.
        List<File> photos = getPhotoFiles().getValue();
        // This branch only runs if something else set the value to null, since the constructor
        // sets a list.
        if(photos == null)
            photos = new ArrayList<>();
        photos.add(file);
        photoFiles.postValue(photos);
    }

    public void deletePhoto(File file){
    }
    public void refresh(){
    }

    public LiveData<List<File>> getPhotoFiles() {
        return photoFiles;
    }
}
