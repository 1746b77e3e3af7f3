package pl.ralririo.smokterminal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.db.ManagerDB;

/**
 * The host's part of running the app under Robolectric: what Android itself would do (start the
 * services that the app asked for, hand the user's answers on) and what a person would do (look at
 * the screen).
 */
public final class Host {

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user's answer to the permission dialog: every permission that the manifest asks for. */
    public static void grantManifestPermissions() throws PackageManager.NameNotFoundException {
        PackageInfo info = app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app()).grantPermissions(info.requestedPermissions);
    }

    /** Starts the activity that the manifest names as the launcher, with the launcher's intent. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Lets the main looper and the background threads run until the condition holds or the time is out. */
    public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Draws the activity's window into a PNG file, as the screen shows it. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Starts the REST server stand-in (stubs/server/RestServer.java) as its own process on the
     * port of the app's API_URL (the pom's smokterminal.api_url), storing uploaded photos in the
     * folder; stop it with stopRestServer.
     */
    public static Process startRestServer(File photos) throws Exception {
        int port = java.net.URI.create(System.getProperty("smokterminal.api_url")).getPort();
        File log = new File(photos.getParentFile(), "rest-server.log");
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/RestServer.java", String.valueOf(port), photos.getPath())
                .redirectErrorStream(true).redirectOutput(log).start();
        long end = System.currentTimeMillis() + 60_000;
        while (!(log.exists() && new String(java.nio.file.Files.readAllBytes(log.toPath())).contains("REST server on"))) {
            if (!server.isAlive() || System.currentTimeMillis() > end) {
                stopRestServer(server);
                throw new IllegalStateException("REST server did not start: " + new String(java.nio.file.Files.readAllBytes(log.toPath())));
            }
            Thread.sleep(50);
        }
        return server;
    }

    public static void stopRestServer(Process server) throws InterruptedException {
        server.destroy();
        if (!server.waitFor(10, java.util.concurrent.TimeUnit.SECONDS)) {
            server.destroyForcibly().waitFor();
        }
    }

    /**
     * Starts the terminal stand-in (stubs/terminal/Terminal.java) as README starts it, with the
     * given settings, on 127.0.0.1:6666; what it prints goes to the log.
     */
    public static Process startTerminal(StringBuffer log, String... settings) throws IOException {
        List<String> command = new ArrayList<>(java.util.Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "stubs/terminal/Terminal.java"));
        command.addAll(java.util.Arrays.asList(settings));
        Process terminal = new ProcessBuilder(command).redirectErrorStream(true).start();
        java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(terminal.getInputStream()));
        String first = out.readLine();
        if (first == null || !first.contains("listening on 127.0.0.1:6666")) {
            terminal.destroy();
            throw new IllegalStateException("terminal did not start: " + first);
        }
        Thread reader = new Thread(() -> out.lines().forEach(line -> log.append(line).append('\n')));
        reader.setDaemon(true);
        reader.start();
        return terminal;
    }

    /**
     * Starts each service that the app asked to start, as Android would, and hands them back, so
     * that a test can end them (destroy) when it ends, as Android does with the app's process.
     */
    public static List<ServiceController<? extends Service>> startRequestedServices() throws ClassNotFoundException {
        List<ServiceController<? extends Service>> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            started.add(Robolectric.buildService(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().startCommand(0, 1));
        }
        return started;
    }

    /**
     * What a new app process starts without: Robolectric makes a new App for each test in the same
     * JVM, so the app's database singletons, the ViewModel factory (which keeps the App it was
     * first given) and FileProvider's paths (the files folders of the first App) are let go of
     * here, at the start and end of a test that uses them.
     */
    public static void newProcess() throws ReflectiveOperationException {
        DatabaseTerminal database = DatabaseTerminal.getInstance(app());
        database.close();
        database.cleanUp();
        ManagerDB.closeDatabase();
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }
}
