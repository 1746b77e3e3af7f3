/*
 * Checks what the settings screens change elsewhere: which bin details the main screen's list
 * shows, and which already-sent photos the login screen deletes. The first test logs in as admin
 * with no server, fills the route database directly, ticks two switches in SettingsActivity's
 * list, then reads the stored flags and the redrawn bin row. The second picks a months value in
 * the preference fragment's list dialog, puts an older and a newer photo in the temp folder,
 * relaunches the login screen, and waits on AsyncTask's serial executor for the upkeep to finish.
 * Screenshots of both screens are written under target/screens.
 */
package pl.ralririo.smokterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pl.ralririo.smokterminal.Activity.NewMainActivity;
import pl.ralririo.smokterminal.Activity.SettingsActivity;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.entity.Dictionary;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.RmEntity;
import pl.ralririo.smokterminal.entity.RowEntity;

/**
 * Native graphics mode draws views with real graphics, which the screenshots need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreenTest {

    @Test
    public void settingsChosenInTheListShowThoseBinValuesOnTheMainScreen() throws Exception {
        Host.grantManifestPermissions();
        Activity login = Host.launch().get();
        ((EditText) login.findViewById(R.id.user)).setText("admin");
        ((EditText) login.findViewById(R.id.password)).setText("ADMIN_PASSWORD_PLACEHOLDER");
        login.findViewById(R.id.bt_save).performClick();
        // The admin login starts the main screen within the click, with no server involved.
        Intent toMain = shadowOf(login).getNextStartedActivity();
        // The route goes in before the main screen is built, so its list loads it.
        putRoute();
        Activity main = Robolectric.buildActivity(NewMainActivity.class, toMain).setup().get();
        ExpandableListView list = main.findViewById(R.id.expandableListView);
        // One group for the single order in putRoute.
        assertTrue(Host.runUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1, 5000));
        tapGroup(list);
        // With the order expanded, row 1 on screen is its only bin.
        View bin = list.getChildAt(1);
        assertEquals(View.GONE, bin.findViewById(R.id.tv_rfid).getVisibility());
        // The RFID and bin-number lines stay hidden while their settings are off.
        assertEquals(View.GONE, bin.findViewById(R.id.tv_id_e).getVisibility());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        // The drawer's settings item started SettingsActivity; its intent is taken from the main
        // screen.
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, toSettings).setup();
        ListView switches = settings.get().findViewById(R.id.listView);
        // Waits for the settings list to draw its three switch rows.
        Host.runUntil(() -> switches.getChildCount() == 3, 2000);
        // The first two switches are ticked and the third is left off.
        switches.getChildAt(0).performClick();
        switches.getChildAt(1).performClick();
        assertTrue(((CheckBox) switches.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        Host.screenshot(settings.get(), new File("target/screens/settings.png"));
        // The back button finishes the screen, which is then taken through pause, stop and destroy
        // as the system would.
        settings.get().findViewById(R.id.back).performClick();
        assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();

        SharedPreferences pfref = main.getSharedPreferences("pfref", Context.MODE_PRIVATE);
        // The two switches ticked are the ones stored as show_id_e and show_rfid.
        assertTrue(pfref.getBoolean("show_id_e", false));
        assertTrue(pfref.getBoolean("show_rfid", false));
        assertFalse(pfref.getBoolean("show_barcode", false));
        // The first tap collapses the group and the second expands it again, so the bin row is
        // redrawn with the new settings.
        tapGroup(list);
        tapGroup(list);
        bin = list.getChildAt(1);
        // The values come from putRoute's bin, with the labels the row adds.
        assertEquals("RFID: E20034120001", ((TextView) bin.findViewById(R.id.tv_rfid)).getText().toString());
        assertEquals(View.VISIBLE, bin.findViewById(R.id.tv_rfid).getVisibility());
        assertEquals("Nr pojemnika: P-17", ((TextView) bin.findViewById(R.id.tv_id_e)).getText().toString());
        assertEquals(View.VISIBLE, bin.findViewById(R.id.tv_id_e).getVisibility());
        // The barcode line stays hidden because its switch was left off.
        assertEquals(View.GONE, bin.findViewById(R.id.tv_barcode).getVisibility());
        Host.screenshot(main, new File("target/screens/main_bins.png"));
    }

    @Test
    public void monthsChosenInSettingsDecideWhichSentPhotosTheLoginScreenDeletes() throws Exception {
        Host.grantManifestPermissions();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        // The fragment shows a single preference row, the months setting.
        Host.runUntil(() -> fragment.getListView().getChildCount() == 1, 2000);
        // A click opens its list dialog; the lines below pick item 2.
        fragment.getListView().getChildAt(0).performClick();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 2000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // A short pause lets the choice be stored.
        Host.runUntil(() -> false, 100);
        // Item 2 of the list stores the value "3".
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(settings).getString("months", null));

        File dir = new File(Utils.getDefaultTempFilesPath(settings));
        // With three months (about 90 days) set, the 80-day photo is kept and the 100-day photo is
        // deleted.
        File kept = photo(dir, "kept.jpg", 80);
        File old = photo(dir, "old.jpg", 100);
        // The login screen's upkeep runs in the background.
        Host.launch();
        CountDownLatch upkeepDone = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in submission order, so when this marker
        // runs, upkeep queued there before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(upkeepDone::countDown);
        assertTrue(upkeepDone.await(5, TimeUnit.SECONDS));
        assertFalse(old.exists());
        assertTrue(kept.exists());
    }

    /** A photo already sent (not in the to-send table), taken the given number of days ago. */
    private static File photo(File dir, String name, int daysAgo) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        // The long multiplier matters: 100 × 86,400,000 is 8.64e9, past int's maximum of about
        // 2.1e9.
        file.setLastModified(System.currentTimeMillis() - daysAgo * 86_400_000L);
        return file;
    }

    private static void tapGroup(ExpandableListView list) throws InterruptedException {
        // Clicks the list's first row on screen, position 0, as a user tap on the group.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // A 100 ms pause lets the list redraw.
        Host.runUntil(() -> false, 100);
    }

    /** A route as the terminal leaves it in the database: one order, its bin, the dictionaries. */
    private static void putRoute() {
        // The same database that the main screen reads its route from.
        DatabaseTerminal db = DatabaseTerminal.getInstance(Host.app());
        // RM 7 matches the order's rmId below.
        db.getRmDao().insertRm(new RmEntity(7L));
        Dictionary binType = new Dictionary();
        // Dictionary entry 3 of type 1 supplies the "1100 l" bin type that the bin's binTypeId
        // refers to.
        binType.setType(1);
        binType.setId(3);
        binType.setDescription("1100 l");
        db.getDictionaryDao().insertDictionary(binType);
        RowEntity order = new RowEntity();
        order.setRmId(7);
        order.setOrderId(501);
        order.setAddress("Lipowa 4, Kraków");
        db.getOrderDao().insertOrder(order);
        LoadingRow bin = new LoadingRow();
        // The bin joins order 501 through its orderId.
        bin.setOrderId(501);
        bin.setBinTypeId(3);
        bin.setCount(1);
        // The RFID and idE values are the texts the first test expects once the settings are on.
        bin.setRfid("E20034120001");
        bin.setBarcode("5901234123457");
        bin.setIdE("P-17");
        db.getBinDao().insertLoadingRow(bin);
    }
}
