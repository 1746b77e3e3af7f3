package pl.ralririo.smokterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pl.ralririo.smokterminal.Activity.ListOfTerminalsActivity;
import pl.ralririo.smokterminal.Activity.NewMainActivity;
import pl.ralririo.smokterminal.Utils.WifiApControl;
import pl.ralririo.smokterminal.Utils.UpdateParser;

/**
 * The terminals list. It probes every neighbour of the machine, so it runs only inside the network
 * namespace that .ci/terminals-netns makes, where the terminal stand-in is the only neighbour:
 *   bash .ci/terminals-netns mvn -o -B test -Dtest=TerminalsListTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TerminalsListTest {

    private static final String ADDRESS = System.getenv("TERMINAL_ADDRESS");
    private Process previousTerminal;
    /**
     * Starts empty so that tearDown has nothing to destroy if the test fails before the services
     * are started.
     */
    private List<ServiceController<? extends Service>> services = new ArrayList<>();

    private static String run(String command) throws Exception {
        Process process = Runtime.getRuntime().exec(command);
        // Reading all output before waitFor keeps a full pipe from blocking the child; each line
        // gets its own trailing newline, so the result is "" only when nothing was printed.
        String out = new BufferedReader(new InputStreamReader(process.getInputStream())).lines()
                .reduce("", (a, b) -> a + b + "\n");
        process.waitFor();
        return out;
    }

    /** Refuses to run outside the script's namespace or with any neighbour but the terminal. */
    @Before
    public void onlyInTheNamespace() throws Exception {
        String netns = System.getenv("TERMINALS_NETNS");
        // A null variable or a different namespace fails here, before any probe can reach a real
        // network.
        assertTrue("run through .ci/terminals-netns only", netns != null && netns.equals(run("ip netns identify").trim()));
        List<String> neighbours = new ArrayList<>();
        for (String line : run("ip neighbor").split("\n")) {
            if (!line.trim().isEmpty()) {
                // The first whitespace-separated token of each neighbour line is its address.
                neighbours.add(line.split("\\s+")[0]);
            }
        }
        // Exactly one neighbour, equal to ADDRESS; an unset TERMINAL_ADDRESS gives a null here, so
        // this check fails.
        assertEquals(Collections.singletonList(ADDRESS), neighbours);
    }

    @After
    public void tearDown() throws Exception {
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        if (previousTerminal != null) {
            previousTerminal.destroy();
            // Waiting for the process to exit keeps port 6666 from still being held when the next
            // test starts.
            previousTerminal.waitFor();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean scanned(ListView list) {
        // One row, and the latest dialog is closed; both must hold, because the dialog can close
        // while the adapter is still filling.
        return list.getAdapter().getCount() == 1 && !ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void pickingATerminalMovesTheLinkToIt() throws Exception {
        // The terminal the phone holds so far: a stand-in on the phone's own loopback, no neighbour.
        previousTerminal = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/terminal/Terminal.java", "reg_number=WA 10101").redirectErrorStream(true).start();
        String first = new BufferedReader(new InputStreamReader(previousTerminal.getInputStream())).readLine();
        assertTrue(first, first != null && first.contains("listening on 127.0.0.1:6666"));
        SharedPreferences pfref = Host.app().getSharedPreferences("pfref", Context.MODE_PRIVATE);
        // commit rather than apply, so the ip is stored before the services read it.
        pfref.edit().putString("ip", "127.0.0.1").commit();
        Host.grantManifestPermissions();
        services = Host.startRequestedServices();
        Activity login = Host.launch().get();
        ((EditText) login.findViewById(R.id.user)).setText("admin");
        ((EditText) login.findViewById(R.id.password)).setText("ADMIN_PASSWORD_PLACEHOLDER");
        login.findViewById(R.id.bt_save).performClick();
        // The login's click only records the intent; the main activity is built here from that
        // intent.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // requestSocket is static, so it is read straight from the class; ORDER_COUNT above 0
        // shows that the loopback terminal's route arrived.
        assertTrue(Host.runUntil(() -> NewMainActivity.requestSocket != null && UpdateParser.ORDER_COUNT > 0, 20000));
        Socket previous = NewMainActivity.requestSocket;
        assertEquals("127.0.0.1", previous.getInetAddress().getHostAddress());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.terminals, 0);
        ListOfTerminalsActivity screen = Robolectric.buildActivity(ListOfTerminalsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.terminals_list);
        assertTrue(Host.runUntil(() -> scanned(list), 90000));
        // Each probe's connection is closed once the terminal has answered.
        assertEquals("", run("ss -Htn state established dst " + ADDRESS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(0);
        assertEquals("WA 20202", text(row, R.id.name));
        assertEquals(ADDRESS, text(row, R.id.ip));

        list.performItemClick(row, 0, 0);
        assertEquals(ADDRESS, pfref.getString("ip", ""));
        // Both counts drop to 0 at the moment of picking, before any route comes from the new
        // terminal.
        assertEquals(0, UpdateParser.ORDER_COUNT);
        assertEquals(0, UpdateParser.BIN_COUNT);
        // Picking closes the old link; the same socket object is kept to check that a new one
        // replaces it.
        assertTrue(previous.isClosed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The picked row is painted with the selected colour once the looper has run its pending
        // work.
        assertEquals(screen.getResources().getColor(R.color.icon_tint_selected),
                ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        // The link connects to the picked terminal, which sends its route: the phone's counts are 0.
        File log = new File(System.getenv("TERMINAL_LOG"));
        assertTrue(Host.runUntil(() -> NewMainActivity.requestSocket != previous
                && ADDRESS.equals(NewMainActivity.requestSocket.getInetAddress().getHostAddress()), 20000));
        assertTrue(Host.runUntil(() -> {
            try {
                return new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("route sent to");
            } catch (Exception e) {
                return false;
            }
        }, 10000));

        Menu menu = shadowOf(screen).getOptionsMenu();
        menu.performIdentifierAction(R.id.sync, 0);
        // Sync clears the list at once, so the second scan starts from an empty adapter.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(Host.runUntil(() -> scanned(list), 90000));

        // With no access-point control on this host, repair cannot use the hotspot, and the screen
        // is expected to stay open.
        assertNull(WifiApControl.getApControl((WifiManager) screen.getSystemService(Context.WIFI_SERVICE)));
        menu.performIdentifierAction(R.id.repair, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertFalse(screen.isFinishing());
        // After repair the list still holds the one terminal.
        assertEquals(1, list.getAdapter().getCount());
        Host.screenshot(screen, new File("target/screens/terminals-list.png"));
    }
}
