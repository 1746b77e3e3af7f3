package pl.ralririo.smokterminal.entity;

import java.io.File;
import java.util.List;

/**
 * Argument bundle for deleting old photos: the photos still waiting to be sent, the photo
 * directory and how many months a photo is kept.
 */
public class NotesList {
    private List<Photo> photos;

    private File file;

    private int numberOfMonthsToStorePhotos;

    /**
     * Keeps the list and the directory as given, without copying.
     */
    public NotesList(List<Photo> photos, File file, int numberOfMonthsToStorePhotos) {
        this.photos = photos;
        this.file = file;
        this.numberOfMonthsToStorePhotos = numberOfMonthsToStorePhotos;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public File getFile() {
        return file;
    }

    public int getNumberOfMonthsToStorePhotos() {
        return numberOfMonthsToStorePhotos;
    }
}
