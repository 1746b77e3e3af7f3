/*
 * Robolectric tests of the main screen fed by a terminal process on this machine. Each test starts
 * that process with key=value settings, logs in as admin through the login screen, builds
 * NewMainActivity and waits until the route's four orders are listed. Checks go both through what
 * the user sees (rows drawn by the adapter, toasts, the toolbar's link icon and the info line) and
 * through what left the phone: the terminal's log, the route it saves to SAVED, and the send queue
 * for RM 501. Helpers tap and long-press rows by packed position, open the notes history, and
 * write frames the way another phone would. tearDown stops the services and then the terminal
 * process.
 */
package pl.ralririo.smokterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.ralririo.smokterminal.Activity.NewMainActivity;
import pl.ralririo.smokterminal.Utils.SendRequest;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.Utils.XML;
import pl.ralririo.smokterminal.Utils.UpdateParser;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.RowEntity;

/**
 * The main screen against the terminal stand-in (stubs/terminal) on this machine: the route it
 * sends, the list's tools, confirmations, the notes history and the records of another phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TerminalLinkTest {

    /**
     * Passed to each terminal start as save=; deleted first so savedRoute never reads the file of
     * an earlier run.
     */
    private static final File SAVED = new File("target/terminal-route.xml");
    private Process terminal;
    /**
     * The terminal's log; StringBuffer is synchronized, so text appended from another thread is
     * read consistently here.
     */
    private final StringBuffer terminalLog = new StringBuffer();
    /**
     * Replaced in openMainScreen by the services Host started, which tearDown destroys.
     */
    private List<ServiceController<? extends Service>> services = new ArrayList<>();
    private NewMainActivity main;
    private ExpandableListView list;
    /** The notes history that history() opened last. */
    private Activity notesScreen;

    /**
     * Runs after each test; a test that never started a terminal leaves the field null.
     */
    @After
    public void tearDown() throws Exception {
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        if (terminal != null) {
            terminal.destroy();
            // waitFor blocks until the process has exited before the next test starts.
            terminal.waitFor();
        }
    }

    /** The stand-in with the given settings; it saves its route to SAVED. */
    private void startTerminal(String... settings) throws Exception {
        // A restart within a test also deletes the file written by the previous process.
        SAVED.delete();
        List<String> all = new ArrayList<>(Arrays.asList(settings));
        // save= is always added last, after the caller's settings.
        all.add("save=" + SAVED);
        terminal = Host.startTerminal(terminalLog, all.toArray(new String[0]));
    }

    private SharedPreferences pfref() {
        return Host.app().getSharedPreferences("pfref", Context.MODE_PRIVATE);
    }

    /**
     * As a user: the terminal's address stored, the app started, the admin account logged in. The
     * services start once the login screen, which clears the route, is up.
     */
    private void openMainScreen() throws Exception {
        // A fresh process state, so each test starts without an earlier test's route and queue.
        Host.newProcess();
        // The terminal address is stored before launch, so the services connect to the local
        // terminal.
        pfref().edit().putString("ip", "127.0.0.1").commit();
        Host.grantManifestPermissions();
        Activity login = Host.launch().get();
        // The services start once the login screen exists and are kept for tearDown.
        services = Host.startRequestedServices();
        ((EditText) login.findViewById(R.id.user)).setText("admin");
        ((EditText) login.findViewById(R.id.password)).setText("ADMIN_PASSWORD_PLACEHOLDER");
        login.findViewById(R.id.bt_save).performClick();
        // The admin login starts the main screen within the click, so the intent is already there.
        main = Robolectric.buildActivity(NewMainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        list = main.findViewById(R.id.expandableListView);
        // Four groups means the terminal's route is in the list; this may take up to 20 s.
        assertTrue(Host.runUntil(() -> adapter().getGroupCount() == 4, 20000));
        // Room may hand the stored route to the list once more; a user taps after that.
        Host.runUntil(() -> false, 1000);
    }

    private ExpandableListAdapter adapter() {
        return list.getExpandableListAdapter();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The order's row as the list draws it: address and bin count. */
    private String group(int position) {
        // A null convertView makes the adapter build a fresh row, independent of what is on
        // screen.
        View row = adapter().getGroupView(position, false, null, list);
        // For example "Wolska 12, Warszawa | 2".
        return text(row, R.id.address) + " | " + text(row, R.id.count);
    }

    /** A bin's row as the list draws it: bin type, waste type, status. */
    private String bin(int group, int child) {
        // For example "120 l | Zmieszane | Oczekuje".
        View row = adapter().getChildView(group, child, false, null, list);
        return text(row, R.id.tv_loading_type) + " | " + text(row, R.id.tv_kind_of_waste) + " | " + text(row, R.id.tv_status);
    }

    private List<String> addresses() {
        List<String> addresses = new ArrayList<>();
        for (int i = 0; i < adapter().getGroupCount(); i++) {
            // Drops ", Warszawa", so "Wolska 12, Warszawa" becomes "Wolska 12".
            addresses.add(((RowEntity) adapter().getGroup(i)).getAddress().replace(", Warszawa", ""));
        }
        return addresses;
    }

    /** The list's row at the packed position, as the screen shows it. */
    private static View row(ExpandableListView list, long packedPosition) {
        // Idling 100 ms lets pending layout run. The flat position minus the first visible one is
        // the row's index among the list's children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(list.getFlatListPosition(packedPosition) - list.getFirstVisiblePosition());
    }

    /**
     * A tap on the list's row at the packed position, as the user makes it. The panel's button is
     * pressed next, before the main thread runs again: a refresh of the list in between (the app's
     * database hands the route on again after each change) would hide the panel.
     */
    static void tap(ExpandableListView list, long packedPosition) {
        int flat = list.getFlatListPosition(packedPosition);
        // The flat position serves as both the position and the id of the click.
        list.performItemClick(row(list, packedPosition), flat, flat);
    }

    /** Confirmations of the route's RM still in the send queue. */
    private int queued() {
        // Counts the send-queue rows for RM 501; the cursor is closed before returning.
        net.sqlcipher.Cursor cursor = ManagerDB.getInstance(Host.app(), "name").getSend(501);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private String savedRoute() throws Exception {
        // An empty string when no route was saved, so the regex checks fail instead of throwing.
        return SAVED.exists() ? new String(Files.readAllBytes(SAVED.toPath()), "UTF-8") : "";
    }

    private int iconOfLink() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar's second item shows R.drawable.connect while linked and no_connect once the
        // link is down.
        return shadowOf(toolbar.getMenu().getItem(1).getIcon()).getCreatedFromResId();
    }

    @Test
    public void mainScreenListsTheRouteTheTerminalSends() throws Exception {
        startTerminal();
        openMainScreen();

        // Each group row shows the address and the number of bins.
        assertEquals("Wolska 12, Warszawa | 2", group(0));
        assertEquals("Gorczewska 5, Warszawa | 2", group(1));
        assertEquals("Plocka 30, Warszawa | 1", group(2));
        assertEquals("Kasprzaka 7, Warszawa | 2", group(3));
        assertEquals("120 l | Zmieszane | Oczekuje", bin(0, 0));
        assertEquals("240 l | Papier | Oczekuje", bin(0, 1));
        assertEquals("1100 l | Zmieszane | Oczekuje", bin(1, 0));
        assertEquals("120 l | Szklo | Dodatkowy odbiór", bin(1, 1));
        assertFalse(((RowEntity) adapter().getGroup(0)).isLoadingNote());
        // The link icon switches to connected within 5 s.
        assertTrue(Host.runUntil(() -> iconOfLink() == R.drawable.connect, 5000));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TextView gpsTime = toolbar.getMenu().findItem(R.id.menu_gps).getActionView().findViewById(R.id.tv_location);
        assertEquals(View.VISIBLE, gpsTime.getVisibility());
        // The GPS item shows a time as HH:mm:ss.
        assertTrue(gpsTime.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // Zero records waiting to be sent.
        assertEquals(main.getString(R.string.to_send, 0, 0), text(main.getWindow().getDecorView(), R.id.tv_info));
        list.expandGroup(0);
        Host.screenshot(main, new File("target/screens/main-route.png"));
    }
    /** A choice in the drawer, as the user taps it. */
    private void choose(int item) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        // Idling runs what the drawer's item posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerFiltersAndSortsAndTheSearchBoxNarrowTheList() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.2272);
        here.setLongitude(20.9742);
        here.setTime(System.currentTimeMillis());
        // The simulated GPS fix is placed near the route's orders.
        shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        startTerminal();
        openMainScreen();
        // Waits until the app has taken in the fix, so distances are measured from it.
        assertTrue(Host.runUntil(() -> NewMainActivity.getCoordinates().getLat() == 52.2272, 5000));

        assertEquals(Arrays.asList("Wolska 12", "Gorczewska 5", "Plocka 30", "Kasprzaka 7"), addresses());
        choose(R.id.sort_by_address);
        // Sorting by address orders the rows alphabetically.
        assertEquals(Arrays.asList("Gorczewska 5", "Kasprzaka 7", "Plocka 30", "Wolska 12"), addresses());
        choose(R.id.sort_by_distance);
        // Sorting by distance puts the nearest order first, 26 m from the fix.
        assertEquals(Arrays.asList("Kasprzaka 7", "Plocka 30", "Wolska 12", "Gorczewska 5"), addresses());
        assertEquals("26 m", text(adapter().getGroupView(0, false, null, list), R.id.tv_distance));
        choose(R.id.not_done);
        // "not_done" drops Plocka 30; "not_done_not_note" then drops Kasprzaka 7 as well.
        assertEquals(Arrays.asList("Kasprzaka 7", "Wolska 12", "Gorczewska 5"), addresses());
        choose(R.id.not_done_not_note);
        assertEquals(Arrays.asList("Wolska 12", "Gorczewska 5"), addresses());
        // Default order and all orders together bring back the original list.
        choose(R.id.sort_default);
        choose(R.id.all);
        assertEquals(Arrays.asList("Wolska 12", "Gorczewska 5", "Plocka 30", "Kasprzaka 7"), addresses());

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        // "CKA" matches only "Plocka 30", so the comparison ignores case; Kasprzaka and Gorczewska
        // hold no "cka".
        search.setQuery("CKA", false);
        assertTrue(Host.runUntil(() -> addresses().equals(Arrays.asList("Plocka 30")), 5000));
        search.setQuery("", false);
        // Clearing the query brings back all four orders.
        assertTrue(Host.runUntil(() -> adapter().getGroupCount() == 4, 5000));
    }
    @Test
    public void confirmedOrderIsDoneOnTheListAndReachesTheTerminal() throws Exception {
        startTerminal();
        openMainScreen();

        tap(list, ExpandableListView.getPackedPositionForGroup(0));
        // A tap on the order shows its bottom panel with the confirm button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomPanel).getVisibility());
        main.findViewById(R.id.confirm).performClick();

        // The log line names the packet and order 1001, and the queue empties once the terminal
        // has answered.
        assertTrue(Host.runUntil(() -> terminalLog.toString().matches("(?s).*applied realize packet \\d+ order 1001\n.*") && queued() == 0, 10000));
        // The terminal's saved route now holds order 1001 with status 1.
        assertTrue(savedRoute().matches("(?s).*<ORDER [^>]*id=\"1001\" [^>]*status=\"1\".*"));
        assertTrue(Host.runUntil(() -> bin(0, 0).endsWith("Wykonane") && bin(0, 1).endsWith("Wykonane"), 5000));
        // The confirmed order's row takes the confirm colour.
        assertEquals(main.getColor(R.color.confirm), ((android.graphics.drawable.ColorDrawable) adapter().getGroupView(0, false, null, list).getBackground()).getColor());
        assertTrue(Host.runUntil(() -> text(main.getWindow().getDecorView(), R.id.tv_info).equals(main.getString(R.string.to_send, 0, 0)), 5000));
    }

    @Test
    public void orderFarFromTheTerminalIsNotConfirmed() throws Exception {
        // The terminal reports a position far from the route's orders.
        startTerminal("lat=52.4064", "lon=16.9252");
        openMainScreen();
        // Waits until the app knows that position, so the distance check uses it.
        assertTrue(Host.runUntil(() -> NewMainActivity.terminalLon.get() == 16.9252, 5000));

        tap(list, ExpandableListView.getPackedPositionForGroup(0));
        main.findViewById(R.id.confirm).performClick();
        // A one-second pause, so any send would have shown up in the log.
        Host.runUntil(() -> false, 1000);

        // Refused with a toast: nothing is queued, the bin keeps its status, and the terminal
        // applies nothing.
        assertEquals(main.getString(R.string.cannot_confirm), ShadowToast.getTextOfLatestToast());
        assertEquals(0, queued());
        assertEquals("120 l | Zmieszane | Oczekuje", bin(0, 0));
        assertFalse(terminalLog.toString().contains("applied"));
    }

    @Test
    public void confirmButtonIsDisabledWhenTheRouteForbidsIt() throws Exception {
        // Set before the screen starts; the order panel then shows a disabled confirm button.
        pfref().edit().putBoolean("rm_disable_pgo_accept", true).commit();
        startTerminal();
        openMainScreen();

        tap(list, ExpandableListView.getPackedPositionForGroup(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomPanel).getVisibility());
        assertFalse(main.findViewById(R.id.confirm).isEnabled());
        // Notes stay possible on the same order.
        assertTrue(main.findViewById(R.id.note).isEnabled());
    }
    @Test
    public void confirmedBinsAreDoneAndTheLastOneConfirmsItsOrder() throws Exception {
        startTerminal();
        openMainScreen();
        // Expands order 1002 so its two bins get rows.
        list.expandGroup(1);

        tap(list, ExpandableListView.getPackedPositionForChild(1, 1));
        main.findViewById(R.id.confirm1).performClick();
        // The second bin (the extra pickup) is refused with a toast.
        assertEquals(main.getString(R.string.can_not_confirm_loading), ShadowToast.getTextOfLatestToast());
        tap(list, ExpandableListView.getPackedPositionForChild(1, 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomPanel1).getVisibility());
        // The first bin is confirmed from the bin panel.
        main.findViewById(R.id.confirm1).performClick();

        assertTrue(Host.runUntil(() -> terminalLog.toString().contains("applied realize packet") && queued() == 0, 10000));
        // The log names order 1002 and bin 70021; the saved route marks that bin with status 1.
        assertTrue(terminalLog.toString().matches("(?s).*applied realize packet \\d+ order 1002 bin 70021\n.*"));
        assertTrue(savedRoute().matches("(?s).*<BIN [^>]*status=\"1\" tcom_id=\"70021\".*"));
        // With its only confirmable bin done, the order's status becomes 1, while the other bin
        // keeps its status.
        assertTrue(Host.runUntil(() -> bin(1, 0).endsWith("Wykonane")
                && ((RowEntity) adapter().getGroup(1)).getStatus() == 1, 5000));
        assertEquals("120 l | Szklo | Dodatkowy odbiór", bin(1, 1));

        list.expandGroup(1);
        tap(list, ExpandableListView.getPackedPositionForChild(1, 0));
        main.findViewById(R.id.confirm1).performClick();
        // Confirming the same bin again only shows a toast.
        assertEquals(main.getString(R.string.bin_was_confirm), ShadowToast.getTextOfLatestToast());
        Host.screenshot(main, new File("target/screens/main-bin-confirmed.png"));
    }

    /** The notes history that a long press on the row opens: each note's text as listed. */
    private List<String> history(long packedPosition) throws Exception {
        // A long press asks first; the positive button opens the history.
        row(list, packedPosition).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The opened notes screen is kept so a test can tap its notes.
        notesScreen = NotesTest.follow(main).get();
        ListView notes = notesScreen.findViewById(R.id.notelist_list_view);
        // Waits up to 3 s for the list to fill.
        Host.runUntil(() -> notes.getChildCount() > 0, 3000);
        return NotesTest.texts(notes, R.id.note);
    }

    /** Waits until the terminal has applied that many notes and the list has taken them in, as a user sees it. */
    private void applied(int notes) throws Exception {
        // Splitting on "applied note" yields one more piece than there are occurrences: 3 notes
        // give 4 pieces. The queue must be empty as well.
        assertTrue(Host.runUntil(() -> terminalLog.toString().split("applied note").length == notes + 1 && queued() == 0, 10000));
        // A one-second pause lets the list take in the terminal's answer.
        Host.runUntil(() -> false, 1000);
    }

    @Test
    public void notesMadeOnThePhoneShowOnceInTheirHistory() throws Exception {
        NotesTest.installCamera();
        // The truck stands at the first order: notes are taken within 500 m of it.
        startTerminal("lat=52.2335", "lon=20.9710");
        openMainScreen();

        tap(list, ExpandableListView.getPackedPositionForGroup(0));
        main.findViewById(R.id.note).performClick();
        // An accepted note on the order comes first.
        NotesTest.accept(NotesTest.follow(main).get(), 1);
        applied(1);
        list.expandGroup(0);
        tap(list, ExpandableListView.getPackedPositionForChild(0, 0));
        // A photo note on the first bin; its file is checked in the photo grid later.
        File photo = NotesTest.photoNote(main, R.id.note_photo1);
        applied(2);
        list.expandGroup(0);
        tap(list, ExpandableListView.getPackedPositionForChild(0, 0));
        main.findViewById(R.id.note1).performClick();
        // The bin's note button opens the predefined notes, and from there the own-note screen.
        Activity defined = NotesTest.follow(main).get();
        defined.findViewById(R.id.own_note).performClick();
        Activity own = NotesTest.follow(defined).get();
        // An own note is taken two seconds after the last note at the soonest.
        Host.runUntil(() -> false, 1000);
        ((EditText) own.findViewById(R.id.et_note)).setText("Klapa pekla");
        // The typed own note is submitted as the third note.
        own.findViewById(R.id.btn_submit).performClick();
        applied(3);

        // A note with photos is listed with the count_photo suffix, here for 1 photo.
        String binNote = "Pojemnik uszkodzony " + main.getString(R.string.count_photo, 1);
        // The order's history shows all three notes once each; the bin's history shows only its
        // two notes.
        assertEquals(Arrays.asList("Brama zamknieta", binNote, "Klapa pekla"), history(ExpandableListView.getPackedPositionForGroup(0)));
        list.expandGroup(0);
        assertEquals(Arrays.asList(binNote, "Klapa pekla"), history(ExpandableListView.getPackedPositionForChild(0, 0)));
        ListView notes = notesScreen.findViewById(R.id.notelist_list_view);
        notes.performItemClick(notes.getChildAt(0), 0, 0);
        GridView grid = NotesTest.follow(notesScreen).get().findViewById(R.id.photos_grid_view);
        // The first note's photo grid holds exactly the photo taken.
        assertTrue(Host.runUntil(() -> grid.getCount() == 1, 2000));
        assertEquals(photo, grid.getItemAtPosition(0));
        notes.performItemClick(notes.getChildAt(1), 1, 1);
        // The own note has no photo, so tapping it only shows a toast.
        assertEquals(main.getString(R.string.no_photo_to_note), ShadowToast.getTextOfLatestToast());
    }

    /** A record of another phone linked to the terminal: a frame as the app builds it, under its own device id. */
    private static void sendFromSecondPhone(OutputStream out, int packet, Confirm record) throws Exception {
        // Built with the app's own SendRequest and XML code, so the terminal receives exactly the
        // format the app writes, under the device id SECOND-PHONE.
        out.write(SendRequest.sendConfirm(XML.confirmXML("SECOND-PHONE", record), packet, (byte) 0x03));
        out.flush();
    }

    @Test
    public void recordsAnotherPhoneMakesShowOnceOnTheListAndInTheHistory() throws Exception {
        startTerminal();
        openMainScreen();

        // A second connection to the terminal on port 6666, beside the app's own.
        try (Socket second = new Socket("127.0.0.1", 6666)) {
            // A bin note, an order note and a realization, as packets 1 to 3.
            sendFromSecondPhone(second.getOutputStream(), 1, new Confirm(Utils.getTime(), 20.9760, 52.2300, 501, 1001, 90011L, -1, 22, "Pusty & otwarty", "", "note", 70011L));
            sendFromSecondPhone(second.getOutputStream(), 2, new Confirm(Utils.getTime(), 20.9760, 52.2300, 501, 1002, -1L, -1, 12, "Brama zamknieta", "", "note", -1L));
            sendFromSecondPhone(second.getOutputStream(), 3, new Confirm(Utils.getTime(), 20.9760, 52.2300, 501, 1004, -1L, -1, -1L, "", "", "realize", -1L));
            DataInputStream answers = new DataInputStream(second.getInputStream());
            for (int packet = 1; packet <= 3; packet++) {
                // Each answer is a 19-byte header, then a payload whose length is in header bytes
                // 14 to 17, then 10 trailing bytes.
                byte[] header = new byte[19];
                answers.readFully(header);
                byte[] payload = new byte[Utils.decode(Arrays.copyOfRange(header, 14, 18))];
                answers.readFully(payload);
                answers.readFully(new byte[10]);
                // Header bytes 5 to 8 carry the packet number, so the answers come back in order
                // 1, 2, 3.
                assertEquals(packet, Utils.decode(Arrays.copyOfRange(header, 5, 9)));
                assertEquals("<?xml version=\"1.0\"?><root></root>", new String(payload, "UTF-8"));
            }
        }

        // The other phone's records reach the list through the terminal; none of them enter this
        // phone's send queue.
        assertTrue(Host.runUntil(() -> bin(0, 0).endsWith("Notatka") && bin(3, 0).endsWith("Wykonane z notatką")
                && bin(3, 1).endsWith("Wykonane"), 10000));
        // The order's other bin is left untouched.
        assertEquals("240 l | Papier | Oczekuje", bin(0, 1));
        assertTrue(((RowEntity) adapter().getGroup(1)).isHasNote());
        assertEquals(0, queued());
        list.expandGroup(0);
        list.expandGroup(3);
        Host.screenshot(main, new File("target/screens/main-applied.png"));
        list.expandGroup(0);
        // Each record shows once in its history.
        assertEquals(Arrays.asList("Pusty & otwarty"), history(ExpandableListView.getPackedPositionForChild(0, 0)));
        assertEquals(Arrays.asList("Brama zamknieta"), history(ExpandableListView.getPackedPositionForGroup(1)));
    }

    @Test
    public void linkFollowsTheTerminalChosenAndRecordsMadeWhileItIsDownStay() throws Exception {
        // The truck stands at the first order: notes are taken within 500 m of it.
        startTerminal("lat=52.2335", "lon=20.9710");
        openMainScreen();
        // The first order's database id before the reconnect; a reload gives the rows higher ids.
        long firstId = ((RowEntity) adapter().getGroup(0)).getId();
        Socket first = NewMainActivity.requestSocket;

        // What the terminals screen does when another terminal is chosen.
        pfref().edit().putString("ip", "localhost").commit();
        // The route counters are reset before the socket is closed.
        UpdateParser.ORDER_COUNT = 0;
        UpdateParser.BIN_COUNT = 0;
        // Closing the app's socket makes it connect again, now to the address just stored.
        first.close();

        // A new socket, connected, and a reloaded route, all within 10 s.
        assertTrue(Host.runUntil(() -> NewMainActivity.requestSocket != first && NewMainActivity.requestSocket.isConnected()
                && ((RowEntity) adapter().getGroup(0)).getId() > firstId, 10000));
        assertEquals("localhost", NewMainActivity.requestSocket.getInetAddress().getHostName());
        // Still four orders after the reload, with no duplicates.
        assertEquals(4, DatabaseTerminal.getInstance(Host.app()).getOrderDao().getOrders().size());

        terminal.destroy();
        terminal.waitFor();
        // Once the terminal has stopped, the icon changes to no_connect within 15 s.
        assertTrue(Host.runUntil(() -> iconOfLink() == R.drawable.no_connect, 15000));

        tap(list, ExpandableListView.getPackedPositionForGroup(1));
        main.findViewById(R.id.confirm).performClick();
        tap(list, ExpandableListView.getPackedPositionForGroup(0));
        main.findViewById(R.id.note).performClick();
        NotesTest.accept(NotesTest.follow(main).get(), 1);
        // Both records made while the link is down wait in the queue: the info line shows 2.
        assertTrue(Host.runUntil(() -> text(main.getWindow().getDecorView(), R.id.tv_info).equals(main.getString(R.string.to_send, 2, 0)), 5000));
        // Meanwhile the day's route gained an order.
        File more = new File("target/terminal-route-more.xml");
        // The route file gains order 1005, written before the closing AREA tag.
        Files.write(more.toPath(), new String(Files.readAllBytes(new File("stubs/terminal/route.xml").toPath()), "UTF-8").replace("</AREA>",
                "<ORDER id=\"1005\" status=\"0\" lon=\"20.9720\" lat=\"52.2330\" address=\"Wolska 20, Warszawa\" city=\"Warszawa\" zip=\"01-201\" street=\"Wolska\" house=\"20\" has_note=\"0\"/>\n</AREA>").getBytes("UTF-8"));
        // The terminal comes back on the same coordinates with the longer route.
        startTerminal("lat=52.2335", "lon=20.9710", "route=" + more);

        // After reconnecting, five orders are listed and the queue is empty.
        assertTrue(Host.runUntil(() -> adapter().getGroupCount() == 5 && queued() == 0, 20000));
        Host.runUntil(() -> false, 1000);
        // The two waiting records reach the terminal in the order they were made.
        assertTrue(terminalLog.toString().matches("(?s).*applied realize packet \\d+ order 1002\n.*applied note packet \\d+ order 1001\n.*"));
        assertEquals(Arrays.asList("Wolska 12", "Gorczewska 5", "Plocka 30", "Kasprzaka 7", "Wolska 20"), addresses());
        assertEquals(1, ((RowEntity) adapter().getGroup(1)).getStatus());
        assertTrue(bin(1, 0).endsWith("Wykonane"));
        // The note made while offline marks order 1001, and the new order carries no note.
        assertTrue(((RowEntity) adapter().getGroup(0)).isHasNote());
        assertFalse(((RowEntity) adapter().getGroup(4)).isHasNote());
        assertEquals(Arrays.asList("Brama zamknieta"), history(ExpandableListView.getPackedPositionForGroup(0)));
    }
}
