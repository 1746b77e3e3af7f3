package pl.ralririo.smokterminal.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import pl.ralririo.smokterminal.Rest.PostMultipart;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Photo;

/**
 * Sends the stored photos, run as a foreground service: a background thread uploads each photo
 * that ManagerDB holds to send, at once and then every UPLOAD_PERIOD_MS.
 */
public class UploadPhotosService extends Service {

    private static final String CHANNEL_ID = "upload_photos";
    private static final int NOTIFICATION_ID = 2;
    private static final long UPLOAD_PERIOD_MS = 60 * 1000;

    private Thread uploader;

    @Override
    public void onCreate() {
        super.onCreate();
        CommunicationsService.startInForeground(this, CHANNEL_ID, NOTIFICATION_ID, android.R.drawable.stat_sys_upload);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (uploader == null) {
            uploader = new Thread(this::uploadLoop, "UploadPhotosService");
            uploader.start();
        }
        return START_STICKY;
    }

    private void uploadLoop() {
        ManagerDB mdb = ManagerDB.getInstance(getApplicationContext(), "name");
        try {
            while (!Thread.currentThread().isInterrupted()) {
                uploadPhotos(mdb);
                Thread.sleep(UPLOAD_PERIOD_MS);
            }
        } catch (InterruptedException e) {
            // onDestroy ends the loop
        }
    }

    /**
     * PostMultipart.run stores the photo again under its absolute path whatever the answer, so
     * an uploaded photo leaves the queue through updatePhoto, which removes every row of that
     * path. After a 401 or 403 run logs in again (a new token) and sends the photo once more, and
     * returns when that went through. A photo whose upload throws stays queued for the next round;
     * its rows share one path, so each path is sent once a round.
     */
    private void uploadPhotos(ManagerDB mdb) {
        Set<String> sent = new HashSet<>();
        for (Photo photo : mdb.getPhotoToSend()) {
            File file = new File(photo.getPath());
            if (!sent.add(file.getAbsolutePath())) {
                continue;
            }
            try {
                new PostMultipart().run(file, this, photo);
                mdb.updatePhoto(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (uploader != null) {
            uploader.interrupt();
        }
        stopForeground(true);
        super.onDestroy();
    }
}
