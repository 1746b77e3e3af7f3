package pl.ralririo.smokterminal.Utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pl.ralririo.smokterminal.BuildConfig;

/**
 * Photo files for the branches below API 23, which pass a file: URI to the camera. Files live in
 * the app's directory on external storage. The camera writes to NAME.gps_TEMP.jpg, and
 * renameFile drops the "gps_TEMP." part, the name PhotosGalleryAdapter decodes.
 */
public class FileUtil {

    public static final String TEMP_MARK = "gps_TEMP.";

    /**
     * The file last handed out by getOutputTempUri, waiting for renameFile.
     */
    private static File tempFile;

    /**
     * The directory dirName, created if missing.
     */
    public static File getOutputTempFile(String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + BuildConfig.APPLICATION_ID + "/files/" + Environment.DIRECTORY_PICTURES + "/" + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getOutputTempFile(String dirName, String fileName) {
        return new File(getOutputTempFile(dirName), fileName);
    }

    /**
     * A new temp file name in dirName for the camera to write to. It is remembered for
     * renameFile.
     */
    public static Uri getOutputTempUri(String dirName) {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        tempFile = getOutputTempFile(dirName, "smok" + timeStamp + "." + TEMP_MARK + "jpg");
        return Uri.fromFile(tempFile);
    }

    /**
     * Renames the last temp file to its final name and returns that file's URI. maxPhotoWidth is
     * not applied here: the caller scales the picture after reading it. If the rename fails, the
     * URI of the temp file is returned.
     */
    public static Uri renameFile(int maxPhotoWidth) {
        File target = new File(tempFile.getParentFile(), tempFile.getName().replace(TEMP_MARK, ""));
        if (tempFile.renameTo(target)) {
            return Uri.fromFile(target);
        }
        return Uri.fromFile(tempFile);
    }
}
