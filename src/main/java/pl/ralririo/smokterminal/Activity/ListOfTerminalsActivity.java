/*
 * Finds terminals on the local network and lists them so the user can pick one. ScanTerminalsTask
 * reads the device's neighbor table: the ip neighbor command on Android 10 and later,
 * /proc/net/arp before that. It keeps the entries that answer a reachability check, then opens a
 * TCP connection to each one, sends a ping request and parses the framed replies. Each frame whose
 * type byte is 0x05 becomes a Root, which is added as a row on the UI thread unless that IP is
 * already listed. Every scan runs twice in a row, chained through scanPass; tapping a row stores
 * its IP in shared preferences and closes NewMainActivity's request socket.
 */
package pl.ralririo.smokterminal.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

import pl.ralririo.smokterminal.Adapter.TerminalListAdapter;
import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.Utils.Crc16;
import pl.ralririo.smokterminal.Utils.Parser;
import pl.ralririo.smokterminal.Utils.Root;
import pl.ralririo.smokterminal.Utils.SendRequest;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.Utils.WifiApControl;
import pl.ralririo.smokterminal.Utils.WifiClient;
import pl.ralririo.smokterminal.Utils.UpdateParser;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.entity.RmEntity;
import pl.ralririo.smokterminal.entity.Rows;

public class ListOfTerminalsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Command whose output replaces the ARP file on Android 10 and later. Each line holds the
     * address first, the MAC as the fifth field and the state last.
     */
    private static final String IP_CMD = "ip neighbor";
    /**
     * Neighbor table read on versions before Android 10. The first row is a column header, and the
     * MAC sits in the fourth column.
     */
    private static final String ARP_TABLE = "/proc/net/arp";
    private static final String ARP_INCOMPLETE = "0x0";
    private static final String ARP_INACTIVE = "00:00:00:00:00:00";
    private static final String NEIGHBOR_FAILED = "FAILED";
    private static final String NEIGHBOR_INCOMPLETE = "INCOMPLETE";
    private static final int NETBIOS_FILE_SERVER = 32;
    /**
     * Single-element holders; only index 0 is read, when the ping request is built for each probed
     * client.
     */
    double[] latitude = new double[1];
    double[] longitude = new double[1];
    ArrayList<Root> roots = new ArrayList<>();
    ProgressDialog dialog = null;
    ProgressDialog hotspotDialog = null;
    /**
     * Zero means the next onPostExecute must start a second pass. It is set back to 0 when that
     * second pass finishes.
     */
    int scanPass = 0;

    /**
     * Backing list of terminalListAdapter. It is cleared and added to only on the UI thread, which
     * keeps it consistent with what the ListView draws.
     */
    private ArrayList<Rows> rowses = new ArrayList<>();
    /**
     * Stays -1 when the database holds no RM entry, and is sent as-is inside every ping request.
     */
    private long rmId = -1;
    private TerminalListAdapter terminalListAdapter;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Static, so it is shared by every instance of this activity and every scan task. It is
     * cleared at the start of each scan and holds only the neighbors that answered the
     * reachability check.
     */
    static List<WifiClient> result = new ArrayList<>();
   volatile List<WifiClient> clients;
   /**
    * Connection to the client being probed at the moment. Each loop iteration replaces it and
    * closes it in its finally block.
    */
   Socket socket;



    /**
     * Reapplies the current access-point configuration with the given on/off flag, then blocks the
     * calling thread for two seconds. It must not run on the UI thread. It does nothing when no
     * WifiApControl can be obtained.
     */
    public void turnOnOffHotspot(Context context, boolean enabled) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        WifiApControl apControl = WifiApControl.getApControl(wifimanager);
        if (apControl != null) {
            WifiConfiguration config = apControl.getWifiApConfiguration();
            apControl.setWifiApEnabled(config,enabled);
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Turns the hotspot off, waits two seconds, then turns it back on, which waits another two
     * seconds. If the first sleep is interrupted, the turn-on step is skipped and the hotspot
     * stays off.
     */
    public void restartHotspot(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        WifiApControl apControl = WifiApControl.getApControl(wifimanager);
        if (apControl != null) {
            WifiConfiguration config = apControl.getWifiApConfiguration();
            apControl.setWifiApEnabled(config,false);

            try {
                Thread.sleep(2000);
                turnOnOffHotspot(context,true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_terminals);
        rowses.clear();
        // With no RM entity stored, rmId keeps its default of -1.
        RmEntity rmEntity = DatabaseTerminal.getInstance(this).getRmDao().getRm();
        if (rmEntity != null) {
            rmId = rmEntity.getId();
        }
        // The adapter holds the same rowses list that the scan later fills, so
        // notifyDataSetChanged is enough to show new rows.
        terminalListAdapter = new TerminalListAdapter(rowses,this);
        ListView listView = findViewById(R.id.terminals_list);
        listView.setAdapter(terminalListAdapter);
        listView.setOnItemClickListener(this);

        // The "ip" key in this file records the terminal the user picked; onItemClick reads and
        // writes it.
        sp = getSharedPreferences("pfref",MODE_PRIVATE);
        editor = sp.edit();

        Button back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            finish();
        });

        // Android 6.0 and later need an explicit user grant to modify system settings. When the
        // grant is missing, the system screen for it is opened, and a device without that screen
        // is silently ignored.
        if(Build.VERSION.SDK_INT>22){
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }

        // The scan starts right away, whether or not the settings grant was given.
        new ScanTerminalsTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The case-insensitive comparison with the stored IP makes a tap on the already-selected
        // terminal do nothing.
        if (!sp.getString("ip","").equalsIgnoreCase(rowses.get(position).getWifiClient().getIpAddr())){
            editor.putString("ip",rowses.get(position).getWifiClient().getIpAddr());
            editor.apply();
            // The adapter is redrawn so that rows compare against the new stored IP.
            terminalListAdapter.notifyDataSetChanged();

            // Both counters start again from zero because they refer to the previously selected
            // terminal.
            UpdateParser.ORDER_COUNT = 0;
            UpdateParser.BIN_COUNT = 0;

            // The connection NewMainActivity holds is closed so that the old terminal is no longer
            // used; a failed close is only logged.
            if (NewMainActivity.requestSocket != null) {
                try {
                    NewMainActivity.requestSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    @Override
    public void onBackPressed() {
       finish();
    }



    /**
     * Runs one scan pass off the UI thread. onPostExecute chains a second pass and then clears
     * scanPass.
     */
    @SuppressLint("StaticFieldLeak")
    private class ScanTerminalsTask extends AsyncTask<Void,Void,Void>{


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the screen stays blocked until onPostExecute
            // dismisses it after each pass.
            dialog = new ProgressDialog(ListOfTerminalsActivity.this);
            dialog.setCancelable(false);
            dialog.setMessage(getString(R.string.load));
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {


            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Because result is static, clearing it drops the entries from any earlier pass before
            // this one refills it.
            result.clear();
            final Pattern MAC_REGEX = Pattern.compile("..:..:..:..:..:..");
            BufferedReader br = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    final Process ipProcess = Runtime.getRuntime().exec(IP_CMD);
                    ipProcess.waitFor();
                    // A non-zero exit is thrown into the outer catch, which only logs it. result
                    // then stays empty and no client is probed.
                    if (ipProcess.exitValue() != 0) {
                        throw new Exception("Unable to access ARP entries");
                    }
                    br = new BufferedReader(new InputStreamReader(ipProcess.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = br.readLine()) != null) {


                        String[] splitted = line.split("\\s+");
                        if (splitted.length <= 4) {
                            continue;
                        }
                        String ip = splitted[0];
                        String mac = splitted[4];

                        InetAddress address = InetAddress.getByName(ip);
                        // Link-local and loopback neighbors cannot be terminals on the hotspot
                        // network, so they are skipped.
                        if (address.isLinkLocalAddress() || address.isLoopbackAddress()) {
                            continue;
                        }

                        // The state is taken from the last field, since the number of fields
                        // varies between lines.
                        String state = splitted[splitted.length - 1];

                        if (NEIGHBOR_FAILED.equals(state)) {
                            continue;
                        }
                        if (NEIGHBOR_INCOMPLETE.equals(state)) {
                            continue;
                        }
                        boolean isPingeable = false;
                        try {
                            // Each candidate may take up to five seconds. A failed check counts as
                            // unreachable, so that host is never probed over TCP.
                            isPingeable = InetAddress.getByName(ip).isReachable(5000);
                        }catch (IOException e){
                            e.printStackTrace();
                        }

                        if (isPingeable) {
                            result.add(new WifiClient(ip,mac));
                        }
                    }
                } else {
                    br = new BufferedReader(new FileReader(ARP_TABLE));
                    String line;
                    while ((line = br.readLine()) != null) {

                        // Columns in the file are padded with runs of spaces, hence the " +"
                        // split. Rows with fewer than the six columns are skipped.
                        String[] splitted = line.split(" +");
                        if (splitted.length < 6) {
                            continue;
                        }
                        String ip = splitted[0];
                        String mac = splitted[3];
                        // skip the header line of the ARP table
                        if (!ip.equalsIgnoreCase("IP")) {
                            boolean isPingeable = false;
                            try {
                                isPingeable = InetAddress.getByName(ip).isReachable(5000);
                            }catch (IOException e){
                                e.printStackTrace();
                            }

                            if (isPingeable) {
                                result.add(new WifiClient(ip,mac));
                            }
                        }
                    }

                }

            } catch (Exception e) {
                // Any failure ends the reading of the table. Entries already added to result are
                // still probed below.
                Log.e("TAG", "", e);

            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {

                    }
                }
            }

            // Clients are probed one after another, each with its own connection, and a client
            // that fails or times out only ends its own iteration.
            for (WifiClient client : result) {

                try {
                    // One-second pause before each connection attempt.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    socket = new Socket();
                    // The connection attempt gives up after five seconds; the IOException is
                    // caught below and the loop moves on to the next client.
                    socket.connect(new InetSocketAddress(client.getIpAddr(),TcpClient.SERVER_PORT), 5000);
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());


                    InputStream inputStream = socket.getInputStream();

                    byte[] bytesToSend = new byte[4];
                    for (int j = 0; j < bytesToSend.length; j++) {
                        bytesToSend[j] = 0x01;
                    }

                    byte[] data = SendRequest.pingRequestTerminals(rmId,ListOfTerminalsActivity.this, latitude[0], longitude[0],true);

                    out.write(data);
                    out.flush();

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Each read can take up to this many bytes. Everything read is appended to
                    // byteArrayOutputStream, so one frame may span several reads.
                    byte[] buffer = new byte[409600];
                    // Reading stops only at end of stream or on an IOException. A read that waits
                    // more than five seconds ends it with a timeout.
                    socket.setSoTimeout(5000);
                    while (true) {
                        int len;
                        try {
                            len = inputStream.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            // The timeout is set again after each successful read, so it limits
                            // the silence between reads rather than the whole exchange.
                            socket.setSoTimeout(5000);
                            byteArrayOutputStream.write(buffer, 0, len);
                            // parse the collected data once it ends with the frame trailer
                            if (byteArrayOutputStream.size() >= 6
                                    && byteArrayOutputStream.toByteArray()[byteArrayOutputStream.toByteArray().length - 5] == (byte) 0x44
                                    && byteArrayOutputStream.toByteArray()[byteArrayOutputStream.toByteArray().length - 6] == (byte) 0x4F) {
                                // Each time the collected data ends in the trailer pattern, the
                                // whole buffer is walked again from its start. state counts the
                                // bytes of the current frame, and bytes holds them.
                                List<Byte> bytes = new ArrayList<>();
                                int state = 0;
                                int sizeOfBody = 0;
                                bytes.clear();
                                for (Byte byteValue : byteArrayOutputStream.toByteArray()) {
                                    // At state 0 the byte 0x46 starts a fresh list for a new
                                    // frame.
                                    if (state == 0 && byteValue == (byte) 0x46) {
                                        bytes = new ArrayList<>();
                                        bytes.clear();
                                        state++;
                                        bytes.add(byteValue);
                                    } else if (1 == state && byteValue == (byte) 0x41) {
                                        state++;
                                        bytes.add(byteValue);
                                    } else if (2 == state && byteValue == (byte) 0x53) {
                                        bytes.add(byteValue);
                                        state++;
                                    } else if (3 == state && byteValue == (byte) 0x54) {
                                        bytes.add(byteValue);
                                        state++;
                                    } else if (0 <= state && state < 18) {
                                        bytes.add(byteValue);
                                        state++;
                                        if (state == 18) {
                                            byte[] sizeBytes = new byte[4];
                                            sizeBytes[0] = bytes.get(14);
                                            sizeBytes[1] = bytes.get(15);
                                            sizeBytes[2] = bytes.get(16);
                                            sizeBytes[3] = bytes.get(17);
                                            // Header bytes 14 to 17 give the body length.
                                            sizeOfBody = Utils.decode(sizeBytes);
                                            // Rejecting lengths above Integer.MAX_VALUE - 29 keeps
                                            // sizeOfBody + 29 below from overflowing. This break,
                                            // like the one for a bad check byte, leaves only the
                                            // byte walk; reading from the socket goes on.
                                            if (sizeOfBody < 0 || sizeOfBody > Integer.MAX_VALUE - 29) {
                                                break;
                                            }

                                        }
                                    } else {
                                        // State 18 is the header check byte; every later state is
                                        // a body or tail byte.
                                        if (state != 18) {
                                            bytes.add(byteValue);
                                            state++;

                                            // A frame is 18 header bytes, 1 check byte, the body
                                            // and 10 tail bytes. For sizeOfBody = 100 it is
                                            // complete at 129 bytes: body at 19..118, checksum
                                            // bytes at 119 and 120, and four trailer bytes at
                                            // 121..124.
                                            if (bytes.size() == sizeOfBody + 29) {
                                                // The four bytes before the last four must match the
                                                // trailer sequence, or the frame is dropped.
                                                if (bytes.get(bytes.size() - 8) == (byte) 0x46 && bytes.get(bytes.size() - 7) == (byte) 0x4F && bytes.get(bytes.size() - 6) == (byte) 0x4F
                                                        && bytes.get(bytes.size() - 5) == (byte) 0x44) {
                                                    // The body is copied out from index 19, just after
                                                    // the header and its check byte.
                                                    byte[] body = new byte[sizeOfBody];
                                                    for (int i = 19; i < sizeOfBody + 19; i++) {

                                                        body[i - 19] = bytes.get(i);
                                                    }

                                                    Crc16.CRC16(body, sizeOfBody);
                                                    byte[] crcBytes = new byte[4];

                                                    crcBytes[0] = 0;
                                                    crcBytes[1] = 0;
                                                    // The two checksum bytes go into the low half of a
                                                    // four-byte value; the upper two bytes stay zero.
                                                    crcBytes[2] = bytes.get(bytes.size() - 10);
                                                    crcBytes[3] = bytes.get(bytes.size() - 9);

                                                    Utils.decode(crcBytes);

                                                    InputStream bodyStream = new ByteArrayInputStream(body);
                                                    // Only frames whose type byte (index 13) is 0x05 are
                                                    // parsed into a Root; any other complete frame just
                                                    // resets the state.
                                                    if (bytes.get(13) == (byte) 0x05) {
                                                        try {
                                                            bytes.clear();

                                                            Root root = Parser.parseToRoot1(bodyStream);


                                                            roots.add(root);
                                                            // The list's rows change on the UI thread, which draws and clears them.
                                                            runOnUiThread(() -> {
                                                            boolean isPresent = false;
                                                            // The IP check keeps one row per terminal.
                                                            // Re-walking the buffer after every read and the
                                                            // second scan pass would otherwise add the same
                                                            // terminal again.
                                                            for (Rows r : rowses) {

                                                                if (client.getIpAddr().equalsIgnoreCase(r.getWifiClient().getIpAddr())) {
                                                                    isPresent = true;
                                                                }
                                                            }

                                                            if (!isPresent) {

                                                                rowses.add(new Rows(root,client));
                                                                terminalListAdapter.notifyDataSetChanged();
                                                            }
                                                            });
                                                        } catch (XmlPullParserException | IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        bytes = new ArrayList<>();
                                                    }
                                                }
                                                // Resetting the state lets the walk pick up a
                                                // following frame in the same buffer.
                                                state = 0;
                                            }


                                        } else {
                                            byte crc = byteValue;
                                            bytes.add(crc);
                                            // The check byte must equal the XOR of header bytes 0
                                            // to 17. For example, if those bytes XOR to 0x3A, byte
                                            // 18 must be 0x3A.
                                            byte crcCalc = (byte) (bytes.get(0) ^ bytes.get(1) ^ bytes.get(2) ^ bytes.get(3) ^ bytes.get(4)
                                                    ^ bytes.get(5) ^ bytes.get(6) ^ bytes.get(7) ^ bytes.get(8) ^ bytes.get(9) ^ bytes.get(10)
                                                    ^ bytes.get(11) ^ bytes.get(12) ^ bytes.get(13) ^ bytes.get(14) ^ bytes.get(15) ^ bytes.get(16)
                                                    ^ bytes.get(17));


                                            if (crcCalc != crc) {
                                                // A mismatch stops walking this snapshot of the
                                                // buffer. The next read triggers a fresh walk from
                                                // the start.
                                                break;
                                            }
                                            state++;
                                        }
                                    }
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            // A read timeout or socket error ends the exchange with this client;
                            // the finally block below closes the socket.
                            break;

                        }


                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After the first pass, the dialog is closed and an identical second pass is started.
            // Reachability checks and replies that missed the first pass get another chance, and
            // the IP check prevents duplicate rows.
            if (scanPass == 0) {
                dialog.dismiss();
                scanPass++;
                new ScanTerminalsTask().execute();
                return;
            }else {
            dialog.dismiss();
            // The second pass clears the counter, so the next requested scan again runs two
            // passes.
            scanPass = 0;
            terminalListAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Shows a non-cancelable dialog while restartHotspot runs off the UI thread. The dialog is
     * closed once the roughly four seconds of waiting are over.
     */
    public class TurnOffOnHotspot extends AsyncTask<Void,Void,Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hotspotDialog = new ProgressDialog(ListOfTerminalsActivity.this);
            hotspotDialog.setCancelable(false);
            hotspotDialog.setMessage(getString(R.string.diagnoss));
            hotspotDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            restartHotspot(ListOfTerminalsActivity.this);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hotspotDialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.terminals, menu);

        // Rows are cleared on the UI thread before a new scan starts, so terminals that stopped
        // answering disappear from the list.
        menu.findItem(R.id.sync).setOnMenuItemClickListener(item -> {
            rowses.clear();
            new ScanTerminalsTask().execute();
            // Returning false does not consume the click, so onOptionsItemSelected is still called
            // for this item.
            return false;
        });

        // Restarts the hotspot in the background so that the sleeps in restartHotspot do not block
        // the UI thread.
        menu.findItem(R.id.repair).setOnMenuItemClickListener(item -> {
            new TurnOffOnHotspot().execute();
            return false;
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


}
