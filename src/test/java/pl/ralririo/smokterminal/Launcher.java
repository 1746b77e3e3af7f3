package pl.ralririo.smokterminal;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the device would (README: "Start the app"): the App from the manifest, the
 * services it asks for, the launcher activity; then lets it run and saves the screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Host.grantManifestPermissions();
        Host.startRequestedServices();
        Activity activity = Host.launch().get();
        long seconds = Long.getLong("launch.seconds", 3);
        Host.runUntil(() -> false, seconds * 1000);
        File png = Host.screenshot(activity, new File("target/screen.png"));
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
