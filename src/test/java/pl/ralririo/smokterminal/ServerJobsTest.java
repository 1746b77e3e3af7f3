/*
 * Drives the app's login screen, main screen and photo upload service under Robolectric against a
 * REST server process, and in one test a terminal process, then checks what ends up in shared
 * preferences, the local databases and the server's upload folder. Before anything launches,
 * startServer resets the app's process state, creates a temporary photos folder for the server's
 * uploads and grants the manifest permissions. stopServer tears down in the reverse order:
 * services, then the terminal, then the server. Helpers submit the login form, wait for its
 * outcome, probe a token against the configuration endpoint, and queue or read photos. Within a
 * test, the token that a login stores in pfref is the one that the later probes and the uploader
 * use.
 */
package pl.ralririo.smokterminal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ExpandableListView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.ralririo.smokterminal.Activity.LoginActivity;
import pl.ralririo.smokterminal.Activity.NewMainActivity;
import pl.ralririo.smokterminal.Event.ChangeLocationEvent;
import pl.ralririo.smokterminal.Repository.NoteRepository;
import pl.ralririo.smokterminal.Rest.RestClient;
import pl.ralririo.smokterminal.Service.UploadPhotosService;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.RowEntity;

/** The REST server jobs, run from the login screen against the stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /** A user of stubs/server/users.tsv. */
    static final String COMPANY = "EkoTrans", USER = "jkowalski", PASSWORD = "Odpady#2024";

    /**
     * The rule gives each test its own folder, deleted afterwards, so one test's uploads never
     * count in another test's photos.list().
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Server-side store, one entry per upload; uploadReachesServer counts its entries and
     * uploads() reads them.
     */
    File photos;
    /**
     * Replaced when a test restarts the server; stopServer stops whichever process the field holds
     * last.
     */
    Process server;
    /**
     * Set only by the photo-note test and null in every other test, which is why stopServer checks
     * it.
     */
    Process terminal;
    /**
     * Services a test started itself; each is destroyed in stopServer so none keeps running into
     * the next test.
     */
    List<ServiceController<? extends Service>> services = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The photo queue and files of an earlier test in this JVM are not this device's.
        Host.newProcess();
        // The server gets this folder at start and writes each upload it stores into it.
        photos = tmp.newFolder("photos");
        server = Host.startRestServer(photos);
        Host.grantManifestPermissions();
    }

    @After
    public void stopServer() throws Exception {
        // Services go first, then the terminal, then the server.
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        if (terminal != null) {
            terminal.destroy();
            // waitFor blocks until the process has exited, so the next test does not start while
            // it still runs.
            terminal.waitFor();
        }
        Host.stopRestServer(server);
    }

    /**
     * Login keeps scToken and the server's configuration values here; mode 0 is MODE_PRIVATE.
     */
    static SharedPreferences pfref() {
        return Host.app().getSharedPreferences("pfref", 0);
    }

    /** Types the three fields on the login screen and taps the button. */
    static void submit(Activity login, String company, String user, String password) {
        ((EditText) login.findViewById(R.id.company)).setText(company);
        ((EditText) login.findViewById(R.id.user)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The click runs on the main thread: the empty-field and admin checks finish within it,
        // while a server login answers later.
        login.findViewById(R.id.bt_save).performClick();
    }

    /** The screen that the login screen opened once the server has answered, or null. */
    static Intent loginAndWait(Activity login, String company, String user, String password) throws Exception {
        // The toast count is taken before submitting, so only a toast caused by this login ends
        // the wait: a failure ends it with a toast, a success by starting an activity.
        int toasts = ShadowToast.shownToastCount();
        submit(login, company, user, password);
        // One-element array because a lambda cannot assign to a local variable.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept as soon as it appears; the
        // result stays null if only a toast came or 20 s passed.
        Host.runUntil(() -> (opened[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowToast.shownToastCount() > toasts, 20_000);
        // Null means no screen was opened, which callers use as the sign of a refused login.
        return opened[0];
    }

    static int configurationStatus(String token) throws Exception {
        // Built from RestClient's base address, so the probe reaches the same server the app talks
        // to.
        HttpURLConnection c = (HttpURLConnection) new URL(RestClient.getAbsoluteUrl("devices/configuration")).openConnection();
        // A token that the server no longer knows yields 401; a live session yields 200.
        c.setRequestProperty("Authorization", "SCToken " + token);
        try {
            // Only the status is read; disconnect runs even if reading it throws.
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    @Test
    public void logInStoresTokenAndConfigurationAndOpensMainScreen() throws Exception {
        // Host.launch starts the login screen.
        Activity login = Host.launch().get();
        Intent opened = loginAndWait(login, COMPANY, USER, PASSWORD);

        // A refused login would return null here and fail with a NullPointerException.
        assertEquals(NewMainActivity.class.getName(), opened.getComponent().getClassName());
        SharedPreferences sp = pfref();
        String token = sp.getString("scToken", "");
        // Probing the stored token shows it is a session the server accepts, not just a stored
        // string.
        assertEquals(200, configurationStatus(token));
        // stubs/server/configuration.properties
        assertEquals(1024, sp.getInt("width", 0));
        assertEquals(150, sp.getInt("photo_dist", 0));
        assertEquals(300, sp.getInt("note_dist", 0));
        assertTrue(sp.getBoolean("rfid_manual_approval_blocked", false));
        assertFalse(sp.getBoolean("rm_disable_pgo_accept", true));
        assertTrue(sp.getBoolean("rm_disable_pgo_note", false));
        // The default is "", so a missing etag fails the check just like an empty one.
        assertFalse(sp.getString("etag", "").isEmpty());
    }

    @Test
    public void wrongPasswordOrEmptyFieldKeepsTheLoginScreen() throws Exception {
        Activity login = Host.launch().get();
        // A wrong password ends the wait with a toast and no opened screen.
        assertNull(loginAndWait(login, COMPANY, USER, "wrong"));
        assertEquals(login.getString(R.string.on_failure_login), ShadowToast.getTextOfLatestToast());
        // A refused login stores no token.
        assertEquals("", pfref().getString("scToken", ""));

        // An empty user field.
        submit(login, COMPANY, "", PASSWORD);
        // Checked right after the click with no wait, so this toast comes from the local check.
        assertEquals(login.getString(R.string.fill_data), ShadowToast.getTextOfLatestToast());
        // Nothing went to the server: no answer comes back to toast about.
        int toasts = ShadowToast.shownToastCount();
        // The wait must run the full 1.5 s without another toast appearing.
        assertFalse(Host.runUntil(() -> ShadowToast.shownToastCount() > toasts, 1500));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void adminOpensMainScreenWithoutServer() throws Exception {
        // The server is stopped before launch, so the admin path must work without it.
        Host.stopRestServer(server);
        Activity login = Host.launch().get();
        submit(login, "", "admin", "ADMIN_PASSWORD_PLACEHOLDER");

        // No waiting needed: the admin login starts the main screen within the click itself.
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), opened.getComponent().getClassName());
        // The intent marks the admin session with the "admin" extra set to 1.
        assertEquals(1, opened.getIntExtra("admin", 0));
        // The admin login stores no token.
        assertEquals("", pfref().getString("scToken", ""));
    }

    @Test
    public void logOutFromMainScreenEndsServerSession() throws Exception {
        Intent opened = loginAndWait(Host.launch().get(), COMPANY, USER, PASSWORD);
        String token = pfref().getString("scToken", "");
        // Built from the intent that the login screen started, so its extras reach the main
        // screen.
        Activity main = Robolectric.buildActivity(NewMainActivity.class, opened).setup().get();

        // Back on the main screen asks for confirmation before logging out.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.do_you_want_log_out), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the dialog's click posted.
        shadowOf(Looper.getMainLooper()).idle();
        // A position that the location service reports before the screen is gone.
        EventBus.getDefault().post(new ChangeLocationEvent(52.25, 21.05));
        // The position is still taken in while the logout is in progress.
        assertEquals(52.25, NewMainActivity.coordinates.getLat(), 0);

        // The screen finishes within 5 s and hands over to the login screen.
        assertTrue(Host.runUntil(main::isFinishing, 5_000));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The server may end the session a moment later, so the probe is repeated for up to 10 s;
        // a failed request counts as not yet.
        assertTrue(Host.runUntil(() -> {
            try {
                return configurationStatus(token) == 401;
            } catch (Exception e) {
                return false;
            }
        }, 10_000));
    }

    /**
     * The app's photo queue database; getPhotoToSend lists the photos still waiting for upload.
     */
    static ManagerDB photoQueue() {
        return ManagerDB.getInstance(Host.app(), "name");
    }

    /** A camera photo queued with a note as the note screens queue it; its file. */
    static File queuePhotoWithNote() throws Exception {
        // Photos go into the app's temp files folder, the same folder the login screen's cleanup
        // scans in the last test.
        File photo = new File(Utils.getDefaultTempFilesPath(Host.app()), "smok20240611093000.jpg");
        // The contents only need to match byte for byte after upload.
        Files.write(photo.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        // saveConfirm queues the note together with the photo path; the photo's row appears in the
        // queue asynchronously.
        new NoteRepository(Host.app(), 31, 41, 21, 11, photo.getPath()).saveConfirm(new Confirm(
                Utils.getTime(), 18.6, 54.3, 11, 21, 31, -1, -1, "pojemnik uszkodzony", photo.getPath(), "note", 41));
        // Exactly one queued photo also shows the queue was empty before this call.
        assertTrue(Host.runUntil(() -> photoQueue().getPhotoToSend().size() == 1, 10_000));
        return photo;
    }

    /** Starts the upload service and waits until the server has stored that many uploads. */
    boolean uploadReachesServer(int uploads) throws Exception {
        // Flags 0 and start id 1; the controller is kept so stopServer destroys the service.
        services.add(Robolectric.buildService(UploadPhotosService.class).create().startCommand(0, 1));
        // Counts top-level entries with an exact match, so overshooting past the expected number
        // would also time out.
        return Host.runUntil(() -> photos.list().length == uploads, 20_000);
    }

    /** The folder of each upload that the server stored, by the note that its metadata carries. */
    Map<String, File> uploads() throws Exception {
        Map<String, File> uploads = new HashMap<>();
        // One map entry per upload folder, keyed by its note text.
        for (File upload : photos.listFiles()) {
            // The regex keeps the value of "note"; since ".*" does not cross line breaks, this
            // needs single-line JSON. Without a note key, the whole JSON becomes the key, and
            // equal notes overwrite each other.
            uploads.put(metadata(upload).replaceAll(".*\"note\":\"([^\"]*)\".*", "$1"), upload);
        }
        return uploads;
    }

    static String metadata(File upload) throws Exception {
        // Each upload folder holds a metadata.json written by the server next to the photo file.
        return new String(Files.readAllBytes(new File(upload, "metadata.json").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void photoNotesOfTheMainScreenAreUploadedOnceNamingTheirBin() throws Exception {
        // The truck stands at the first order: notes are taken within 500 m of it.
        StringBuffer terminalLog = new StringBuffer();
        // The terminal starts at these coordinates and its log collects in terminalLog.
        terminal = Host.startTerminal(terminalLog, "lat=52.2335", "lon=20.9710");
        // The app connects to the terminal at this address.
        pfref().edit().putString("ip", "127.0.0.1").commit();
        // Sets up the camera that the photo notes below use.
        NotesTest.installCamera();
        Activity login = Host.launch().get();
        // Keeps every started service for teardown except the uploader.
        for (ServiceController<? extends Service> service : Host.startRequestedServices()) {
            // The uploader's first round finds the queue empty; it is started again once photos wait.
            if (service.get() instanceof UploadPhotosService) {
                service.destroy();
            } else {
                services.add(service);
            }
        }
        // A real server login, which also stores the device configuration.
        Intent opened = loginAndWait(login, COMPANY, USER, PASSWORD);
        // A device whose configuration lets the crew note orders as well (the stand-in's forbids it).
        pfref().edit().putBoolean("rm_disable_pgo_note", false).commit();
        // The main screen starts from the login's intent.
        Activity main = Robolectric.buildActivity(NewMainActivity.class, opened).setup().get();
        ExpandableListView list = main.findViewById(R.id.expandableListView);
        // Four groups means the terminal's route has arrived.
        assertTrue(Host.runUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 4, 20_000));
        // A one-second pause: the condition never holds.
        Host.runUntil(() -> false, 1000);

        list.expandGroup(0);
        // Taps the first bin of the first order.
        TerminalLinkTest.tap(list, ExpandableListView.getPackedPositionForChild(0, 0));
        // A photo note on that bin; the returned file is the photo it saved.
        File binPhoto = NotesTest.photoNote(main, R.id.note_photo1);
        // The note reaches the terminal and the list takes it in before the user goes on.
        assertTrue(Host.runUntil(() -> photoQueue().getPhotoToSend().size() == 1 && terminalLog.toString().contains("applied note"), 10_000));
        Host.runUntil(() -> false, 1000);
        // Then the order row itself, for a photo note on the order.
        TerminalLinkTest.tap(list, ExpandableListView.getPackedPositionForGroup(0));
        NotesTest.photoNote(main, R.id.note_photo);
        // Both photos are queued before the uploader starts.
        assertTrue(Host.runUntil(() -> photoQueue().getPhotoToSend().size() == 2, 10_000));

        // The uploader starts only now and must deliver both uploads.
        assertTrue(uploadReachesServer(2));
        // The queue empties once the server has accepted the uploads.
        assertTrue(Host.runUntil(() -> photoQueue().getPhotoToSend().isEmpty(), 5_000));
        File binUpload = uploads().get("Pojemnik uszkodzony");
        // The stored file keeps the local file's name and its exact bytes.
        assertArrayEquals(Files.readAllBytes(binPhoto.toPath()), Files.readAllBytes(new File(binUpload, binPhoto.getName()).toPath()));
        String bin = metadata(binUpload), order = metadata(uploads().get("Brak dojazdu"));
        // The bin note's metadata carries bin and tcom ids; the order note's carries only the
        // order fields.
        assertTrue(bin, bin.contains("\"rm_id\":501") && bin.contains("\"pgo_id\":1001")
                && bin.contains("\"bin_id\":90011") && bin.contains("\"tcom_id\":70011"));
        assertTrue(order, order.contains("\"pgo_id\":1001") && !order.contains("bin_id") && !order.contains("tcom_id"));
        // No third upload within one second: each photo goes exactly once.
        assertFalse(Host.runUntil(() -> photos.list().length > 2, 1000));
    }

    @Test
    public void photoRefusedWithStaleTokenGoesAfterReLogin() throws Exception {
        loginAndWait(Host.launch().get(), COMPANY, USER, PASSWORD);
        // The session that the server loses when it restarts below.
        String stale = pfref().getString("scToken", "");
        // The server restarts and forgets its sessions.
        Host.stopRestServer(server);
        // The new server writes into the same photos folder.
        server = Host.startRestServer(photos);
        queuePhotoWithNote();

        // The upload still lands even though the stored token is stale; afterwards a new, accepted
        // token has replaced it.
        assertTrue(uploadReachesServer(1));
        String token = pfref().getString("scToken", "");
        assertNotEquals(stale, token);
        assertEquals(200, configurationStatus(token));
        assertTrue(Host.runUntil(() -> photoQueue().getPhotoToSend().isEmpty(), 5_000));
    }

    @Test
    public void loginScreenClearsRouteAndDeletesOldPhotosNoLongerQueued() throws Exception {
        // One order with one bin is placed in the route database, which the login screen must
        // empty.
        DatabaseTerminal route = DatabaseTerminal.getInstance(Host.app());
        RowEntity order = new RowEntity();
        order.setOrderId(21);
        route.getOrderDao().insertOrder(order);
        LoadingRow bin = new LoadingRow();
        bin.setOrderId(21);
        route.getBinDao().insertLoadingRow(bin);
        // Photos older than two months that are no longer queued are candidates for deletion.
        PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putString("months", "2").commit();
        // A day is 86,400,000 ms; the product is computed in long.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        File queued = queuePhotoWithNote();
        // The queued photo is made 90 days old, so only its place in the queue keeps it.
        queued.setLastModified(now - 90 * day);
        File old = new File(queued.getParentFile(), "smok20240301120000.jpg");
        File recent = new File(queued.getParentFile(), "smok20240501120000.jpg");
        // Two more photo files in the same folder, not queued.
        for (File f : new File[]{old, recent}) {
            Files.write(f.toPath(), new byte[]{1});
        }
        // 90 days is beyond the two months set above, while 45 days is within them.
        old.setLastModified(now - 90 * day);
        recent.setLastModified(now - 45 * day);

        // Launching the login screen triggers the route clearing and the photo cleanup.
        Host.launch();

        // The deletion runs in the background, so the check waits up to 10 s.
        assertTrue(Host.runUntil(() -> !old.exists(), 10_000));
        assertTrue(recent.exists());
        // The queued photo survives although it is as old as the deleted one.
        assertTrue(queued.exists());
        assertTrue(route.getOrderDao().getOrders().isEmpty());
        assertTrue(route.getBinDao().getBins().isEmpty());
    }
}
