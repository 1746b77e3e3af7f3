/*
 * Each test writes one route through the DAOs, opens NewMainActivity and follows each activity the
 * screens start by building it from the started intent. It then checks three stores: the ManagerDB
 * send queue read by queued, the Room notes read by notes, and the note flags on the order and its
 * bins. Host.newProcess runs before and after every test, so the database singletons and cached
 * paths made for an earlier test's App are not reused. The time of the last note is reset and the
 * terminal position fixed, so the two-second rule and the coordinates in queued rows are the same
 * in every test.
 */
package pl.ralririo.smokterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pl.ralririo.smokterminal.Activity.NewMainActivity;
import pl.ralririo.smokterminal.Activity.NoteActivity;
import pl.ralririo.smokterminal.Activity.PhotoActivity;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Dictionary;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.NoteEntity;
import pl.ralririo.smokterminal.entity.Photo;
import pl.ralririo.smokterminal.entity.RmEntity;
import pl.ralririo.smokterminal.entity.RowEntity;

/**
 * Notes and photos on the main screen's orders (group rows) and bins (child rows): predefined and
 * own notes, photo notes and PhotoActivity (the notes history: TerminalLinkTest). The route is put
 * in through the app's DAOs: order 100 of RM 7 with bin 501 (MGB 240, Paper) and a bin without a
 * commission id.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaStoreShadow.class)
public class NotesTest {

    /**
     * The queue is read with (int) RM, so the RM id must fit an int. The second bin of ORDER has
     * no commission id.
     */
    private static final long RM = 7, ORDER = 100, COMMISSION = 501;
    private DatabaseTerminal db;
    /**
     * Set only by mainScreen, so closeApp ends the main screen only in tests that opened it.
     */
    private ActivityController<NewMainActivity> main;

    @Before
    public void route() throws Exception {
        Host.grantManifestPermissions();
        Host.newProcess();
        // Zero lets the first note of a test pass the two-second rule. 52.41 and 16.93 are the
        // latitude and longitude expected in every queued row and upload.
        NewMainActivity.lastNoteTime.set(0);
        NewMainActivity.terminalLat.set(52.41);
        NewMainActivity.terminalLon.set(16.93);
        db = DatabaseTerminal.getInstance(Host.app());
        // predefinedNoteOnBinSavesMarksAndQueues later swaps this row for RM 8 to get the
        // rm_changed toast, then restores it.
        db.getRmDao().insertRm(new RmEntity(RM));
        RowEntity order = new RowEntity();
        order.setRmId(RM);
        order.setOrderId(ORDER);
        order.setAddress("12 Mill Lane");
        db.getOrderDao().insertOrder(order);
        db.getBinDao().insertLoadingRow(bin(COMMISSION));
        // The bin without a commission id hangs under the same order, so a note on the order must
        // mark it too.
        db.getBinDao().insertLoadingRow(bin(null));
        // The arguments are type, id, description and flag. Type 5 entries are the ones the order
        // note screen lists, and type 6 the bin screen's. Types 1 and 2 name bin type 11 and trash
        // type 21. Only "Gate locked", with flag 1, is listed on the photo note screen.
        dictionary(5, 1, "Gate locked", 1);
        dictionary(5, 2, "No access", 0);
        dictionary(6, 3, "Bin damaged", 0);
        dictionary(1, 11, "MGB 240", 0);
        dictionary(2, 21, "Paper", 0);
    }

    @After
    public void closeApp() throws ReflectiveOperationException {
        if (main != null) {
            // The main screen goes through pause, stop and destroy before newProcess closes the
            // databases that it reads.
            main.pause().stop().destroy();
        }
        Host.newProcess();
    }

    /**
     * An unsaved bin of order 100 with bin type 11 (MGB 240), trash type 21 (Paper) and a count of
     * 1. A null commission gives the bin without one.
     */
    private LoadingRow bin(Long commission) {
        LoadingRow bin = new LoadingRow();
        bin.setOrderId(ORDER);
        bin.setCommissionId(commission);
        bin.setBinTypeId(11);
        bin.setTrashTypeId(21);
        bin.setCount(1);
        return bin;
    }

    private void dictionary(int type, long id, String description, int flag) {
        Dictionary d = new Dictionary();
        d.setType(type);
        d.setId(id);
        d.setDescription(description);
        d.flag = flag;
        db.getDictionaryDao().insertDictionary(d);
    }

    /** The main screen with the order expanded: row 0 the order, row 1 bin 501, row 2 the other bin. */
    private ListView mainScreen() throws InterruptedException {
        main = Robolectric.buildActivity(NewMainActivity.class).setup();
        ListView list = main.get().findViewById(R.id.expandableListView);
        // The list fills after setup, and collapsed it shows only the order row, so one child
        // means the route is loaded. Tapping row 0 expands it to three rows: the order and its two
        // bins.
        assertTrue(Host.runUntil(() -> list.getChildCount() == 1, 5000));
        tap(list, 0);
        assertTrue(Host.runUntil(() -> list.getChildCount() == 3, 2000));
        return list;
    }

    /** Bin 501 chosen on the main screen and its "note" button pressed. */
    private ActivityController<Activity> binNoteScreen() throws Exception {
        // Row 1 is bin 501, so note1 opens the note screen for that bin.
        tap(mainScreen(), 1);
        main.get().findViewById(R.id.note1).performClick();
        return follow(main.get());
    }

    /** A tap on a row, as the list hands it on to its listener. */
    private static void tap(AbsListView list, int position) {
        // performItemClick needs the row's view and id as well as its position, so all three are
        // read from the list.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** The host's part: starts the activity that the app asked for with the intent it gave. */
    static <T extends Activity> ActivityController<T> follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the queue, so each call follows the next
        // activity that this screen started.
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, and the unchecked cast holds only if the
        // caller's T matches it.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void assertToast(int text) {
        // Toasts go through the main looper, so it is idled before the latest toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Host.app().getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** The screen's list of predefined notes, once it shows these. */
    static ListView reasons(Activity screen, String... shown) throws InterruptedException {
        ListView reasons = screen.findViewById(R.id.list);
        // Waits for exactly as many rows as expected, then compares their texts in order, so an
        // extra, missing or reordered note fails.
        assertTrue(Host.runUntil(() -> reasons.getChildCount() == shown.length, 2000));
        assertEquals(Arrays.asList(shown), texts(reasons, R.id.decription));
        return reasons;
    }

    static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only the row views laid out in the list are read, not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** ManagerDB's send table: order_name|bin|note|note_id|lat|lon|photo_name of each queued row. */
    private static List<String> queued() {
        List<String> rows = new ArrayList<>();
        // Rows are taken for RM 7 only. Columns 0 and 3 to 9 give the fields that the comment
        // above names. A null field would print as "null", so a trailing empty field in an
        // expected row means an empty photo name.
        try (Cursor c = ManagerDB.getInstance(Host.app(), "name").getSend((int) RM)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "|" + c.getString(3) + "|" + c.getString(5) + "|" + c.getString(6)
                        + "|" + c.getString(7) + "|" + c.getString(8) + "|" + c.getString(9));
            }
        }
        return rows;
    }

    private static void waitQueued(int count) throws InterruptedException {
        // Polls for up to 5 seconds, with the main looper idled on each round, because the row
        // appears only after the work started by the click has run.
        assertTrue(Host.runUntil(() -> queued().size() == count, 5000));
    }

    private List<NoteEntity> notes() {
        return db.getNoteEntityDao().all();
    }

    /** A camera picture: 800x600 JPEG whose EXIF says "rotate 90". */
    static void writePicture(File file) throws IOException {
        // 800x600 with the pfref width of 320 gives 320x240, since 600 * 320 / 800 = 240. The
        // photo test asserts this size, and that the orientation tag is still "6", the value of
        // ORIENTATION_ROTATE_90.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
    }

    static File pictures() {
        // The camera's output file is looked up here by the last path segment of the EXTRA_OUTPUT
        // URI.
        return Host.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Test
    public void predefinedNoteOnBinSavesMarksAndQueues() throws Exception {
        ActivityController<Activity> note = binNoteScreen();
        ListView reasons = reasons(note.get(), "Bin damaged");

        // Accept with nothing chosen gives the not_choosen_defined_note toast. The reason is
        // chosen before the RM row is swapped to RM 8, so the second accept fails only on
        // rm_changed. After RM 7 is restored, the third accept saves.
        note.get().findViewById(R.id.accept).performClick();
        assertToast(R.string.not_choosen_defined_note);
        tap(reasons, 0);
        db.getRmDao().nukeTable();
        db.getRmDao().insertRm(new RmEntity(RM + 1));
        note.get().findViewById(R.id.accept).performClick();
        assertToast(R.string.rm_changed);
        db.getRmDao().nukeTable();
        db.getRmDao().insertRm(new RmEntity(RM));
        note.get().findViewById(R.id.accept).performClick();

        assertTrue(note.get().isFinishing());
        waitQueued(1);
        // Bin note: bin field -1, note id 3 (the id of "Bin damaged") and an empty photo name.
        assertEquals(Arrays.asList("note|-1|Bin damaged|3|52.41|16.93|"), queued());
        NoteEntity saved = notes().get(0);
        assertEquals(Arrays.asList("Bin damaged", null, ORDER, COMMISSION),
                Arrays.asList(saved.getText(), saved.getPhotoFileName(), saved.getOrder_id(), saved.getCommission_id()));
        LoadingRow bin = db.getBinDao().findBinsByCommisionId(COMMISSION);
        // The bin gets hasNote 1 and type 2, and because the note is on a bin its order gets
        // loadingNote rather than hasNote.
        assertEquals(1, bin.getHasNote());
        assertEquals(2, bin.getType());
        assertTrue(db.getOrderDao().findOrderByOrder(ORDER).isLoadingNote());
    }

    @Test
    public void predefinedNoteOnOrderMarksOrderAndEveryBin() throws Exception {
        mainScreen();
        main.get().findViewById(R.id.note).performClick();
        ActivityController<Activity> note = follow(main.get());
        // An order note lists the two type-5 notes, and index 1 is "No access" with id 2.
        ListView reasons = reasons(note.get(), "Gate locked", "No access");
        tap(reasons, 1);
        note.get().findViewById(R.id.accept).performClick();

        waitQueued(1);
        assertEquals(Arrays.asList("note|-1|No access|2|52.41|16.93|"), queued());
        // Commission id 0 marks a note on the whole order. Every bin of the order, including the
        // one without a commission id, gets hasNote 1.
        assertEquals(0, notes().get(0).getCommission_id());
        assertTrue(db.getOrderDao().findOrderByOrder(ORDER).isHasNote());
        for (LoadingRow bin : db.getBinDao().findBinsByOrder(ORDER)) {
            assertEquals(1, bin.getHasNote());
        }
    }

    @Test
    public void ownNoteNeedsTextAndTwoSecondsSinceTheLastNote() throws Exception {
        ActivityController<Activity> defined = binNoteScreen();
        defined.get().findViewById(R.id.own_note).performClick();
        // The own-note intent is kept so it can be started a second time below.
        Intent ownNote = shadowOf(defined.get()).getNextStartedActivity();
        ActivityController<Activity> note = start(ownNote);
        note.get().findViewById(R.id.btn_submit).performClick();
        // An empty text is refused with the write_text toast, and the screen stays open.
        assertToast(R.string.write_text);
        ((EditText) note.get().findViewById(R.id.et_note)).setText("Lid broken");
        note.get().findViewById(R.id.btn_submit).performClick();

        assertTrue(note.get().isFinishing());
        waitQueued(1);
        // Own notes are queued with note id -1, since they have no dictionary entry.
        assertEquals(Arrays.asList("note|-1|Lid broken|-1|52.41|16.93|"), queued());
        assertEquals(COMMISSION, notes().get(0).getCommission_id());

        // Started right after the first note, so the two-second rule refuses it and the queue
        // stays at one row.
        ActivityController<Activity> again = start(ownNote);
        ((EditText) again.get().findViewById(R.id.et_note)).setText("Lid broken again");
        again.get().findViewById(R.id.btn_submit).performClick();
        assertToast(R.string.you_can_add_note_so_quickly);
        assertEquals(1, queued().size());
    }

    @Test
    public void photoNoteScalesThePictureAndQueuesItForUpload() throws Exception {
        // The "width" of 320 in "pfref" is the width the photo is scaled to.
        Host.app().getSharedPreferences("pfref", 0).edit().putInt("width", 320).commit();
        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so the screen's camera request
        // resolves.
        installCamera();
        mainScreen();

        main.get().findViewById(R.id.note_photo).performClick();
        ActivityController<Activity> cancelled = follow(main.get());
        // A cancelled capture finishes the screen without opening a note screen. One file is still
        // left in the Pictures folder afterwards.
        shadowOf(cancelled.get()).receiveResult(cameraAsked(cancelled.get()), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.get().isFinishing());
        assertNull(shadowOf(cancelled.get()).getNextStartedActivity());
        assertEquals(1, pictures().list().length);
        // A picture that cannot be read closes the gallery like a cancelled one.
        main.get().findViewById(R.id.note_photo).performClick();
        ActivityController<Activity> unreadable = follow(main.get());
        Intent asked = cameraAsked(unreadable.get());
        // An empty file at the requested output stands for a picture that cannot be decoded.
        new FileOutputStream(new File(pictures(), ((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment())).close();
        shadowOf(unreadable.get()).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(unreadable.get().isFinishing());
        assertNull(shadowOf(unreadable.get()).getNextStartedActivity());

        main.get().findViewById(R.id.note_photo).performClick();
        ActivityController<Activity> gallery = follow(main.get());
        File picture = takePicture(gallery.get());

        ActivityController<Activity> note = follow(gallery.get());
        // The note screen gets the picture's full path in the "path" extra.
        assertEquals(picture.getPath(), note.get().getIntent().getStringExtra("path"));
        BitmapFactory.Options scaled = new BitmapFactory.Options();
        scaled.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(picture)) {
            BitmapFactory.decodeStream(in, null, scaled);
        }
        // With inJustDecodeBounds set only the size and type are read. 800x600 scaled to width 320
        // gives 320x240, still a JPEG.
        assertEquals("320x240 image/jpeg", scaled.outWidth + "x" + scaled.outHeight + " " + scaled.outMimeType);
        assertEquals("6", new ExifInterface(picture.getPath()).getAttribute(ExifInterface.TAG_ORIENTATION));

        ListView reasons = reasons(note.get(), "Gate locked");
        tap(reasons, 0);
        note.get().findViewById(R.id.accept).performClick();
        waitQueued(1);
        // A photo note queues the full photo path as its last field. Its upload carries the order
        // id as pgo_id, the note text, and the fixed longitude and latitude.
        assertEquals(Arrays.asList("note|-1|Gate locked|1|52.41|16.93|" + picture.getPath()), queued());
        assertEquals(picture.getPath(), notes().get(0).getPhotoFileName());
        List<Photo> upload = ManagerDB.getInstance(Host.app(), "name").getPhotoToSend();
        assertEquals(1, upload.size());
        assertEquals(Arrays.asList(picture.getPath(), ORDER, "Gate locked", 16.93, 52.41),
                Arrays.asList(upload.get(0).getPath(), upload.get(0).getPgo_id(), upload.get(0).getNote(),
                        upload.get(0).getGps().getLon(), upload.get(0).getGps().getLat()));
    }

    /** The camera app's part: the request that the screen sent to it. */
    private static Intent cameraAsked(Activity activity) {
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        return asked;
    }

    /** A camera app on the device, which the photo screens ask for a picture. */
    static void installCamera() {
        // Adds a camera component, plus a filter with the DEFAULT category that implicit activity
        // intents need, to the package manager.
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /** The camera app's part: a picture written into the file that the screen asked for, accepted. */
    static File takePicture(Activity screen) throws IOException {
        Intent asked = cameraAsked(screen);
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = new File(pictures(), output.getLastPathSegment());
        writePicture(picture);
        // The result carries no data: the picture is read from the file that the request named.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        return picture;
    }

    /** On the note screen just opened: the predefined note at that place, accepted. */
    static void accept(Activity screen, int reason) throws InterruptedException {
        ListView reasons = screen.findViewById(R.id.list);
        // Waits until the row at the given index exists, then taps and accepts it.
        assertTrue(Host.runUntil(() -> reasons.getChildCount() > reason, 3000));
        tap(reasons, reason);
        screen.findViewById(R.id.accept).performClick();
    }

    /** The photo button of the panel, the camera, then the first photo reason accepted; the photo. */
    static File photoNote(Activity main, int button) throws Exception {
        // Photo button, camera screen, picture taken, note screen followed, first reason accepted.
        // Returns the picture file.
        main.findViewById(button).performClick();
        Activity camera = follow(main).get();
        File photo = takePicture(camera);
        accept(follow(camera).get(), 0);
        return photo;
    }

    @Test
    public void photoActivitySendsTheChosenNoteWithThePhotoOrOpensOwnNote() throws Exception {
        // The picture is written straight into the Pictures folder and handed to PhotoActivity in
        // the intent, without the camera.
        File photo = new File(pictures(), "smok2.jpg");
        writePicture(photo);
        Intent intent = new Intent(Host.app(), PhotoActivity.class)
                .putExtra("path", photo.getPath()).putExtra("rmId", (int) RM)
                .putExtra("orderId", ORDER).putExtra("commissionId", COMMISSION);

        // A bin that the route no longer holds leaves the screen open on the notes for bins.
        Intent gone = new Intent(intent).putExtra("commissionId", COMMISSION + 1);
        // Commission 502 is not in the route, yet the screen stays open and lists the bin note
        // "Bin damaged".
        reasons(Robolectric.buildActivity(PhotoActivity.class, gone).setup().get(), "Bin damaged");

        ActivityController<PhotoActivity> screen = Robolectric.buildActivity(PhotoActivity.class, intent).setup();
        screen.get().findViewById(R.id.own_note).performClick();
        ActivityController<Activity> own = follow(screen.get());
        // Own note from PhotoActivity opens NoteActivity, which saves the note with the photo's
        // path.
        assertTrue(own.get() instanceof NoteActivity);
        ((EditText) own.get().findViewById(R.id.et_note)).setText("Lid broken");
        own.get().findViewById(R.id.btn_submit).performClick();
        waitQueued(1);
        assertEquals(photo.getPath(), notes().get(0).getPhotoFileName());

        ListView reasons = reasons(screen.get(), "Bin damaged");
        screen.get().findViewById(R.id.send).performClick();
        // Send with no reason chosen gives the not_choose_note toast and does not finish the
        // screen.
        assertToast(R.string.not_choose_note);
        tap(reasons, 0);
        screen.get().findViewById(R.id.send).performClick();

        assertTrue(screen.get().isFinishing());
        // The own note is queued row 0, so this send is row 1. Here the photo field holds the file
        // name, not the full path.
        assertEquals("note|-1|Bin damaged|3|52.41|16.93|" + photo.getName(), queued().get(1));
        List<Photo> upload = ManagerDB.getInstance(Host.app(), "name").getPhotoToSend();
        // The last upload is taken as this send's, since the own note was saved before it. It
        // carries the commission id as tcom_id.
        Photo sent = upload.get(upload.size() - 1);
        assertEquals(Arrays.asList(photo.getPath(), COMMISSION, 16.93, 52.41),
                Arrays.asList(sent.getPath(), sent.getTcom_id(), sent.getGps().getLon(), sent.getGps().getLat()));
    }
}
