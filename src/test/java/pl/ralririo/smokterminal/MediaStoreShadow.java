package pl.ralririo.smokterminal;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's MediaStore.Images.Media.getBitmap: decodes the picture that the URI names, where
 * Robolectric's own stand-in returns a blank 100x100 bitmap whatever the file holds.
 */
@Implements(MediaStore.Images.Media.class)
public class MediaStoreShadow {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
