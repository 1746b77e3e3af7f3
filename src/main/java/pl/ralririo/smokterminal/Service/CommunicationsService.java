package pl.ralririo.smokterminal.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParserException;

import pl.ralririo.smokterminal.Activity.NewMainActivity;
import pl.ralririo.smokterminal.Activity.TcpClient;
import pl.ralririo.smokterminal.Event.ChangeConnectionIcon;
import pl.ralririo.smokterminal.Event.ChangeLocationEvent;
import pl.ralririo.smokterminal.Event.EventChangetvGPSTime;
import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.Utils.Halo;
import pl.ralririo.smokterminal.Utils.Parser;
import pl.ralririo.smokterminal.Utils.Root2;
import pl.ralririo.smokterminal.Utils.SendRequest;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.Utils.XML;
import pl.ralririo.smokterminal.Utils.UpdateParser;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.ROOT;
import pl.ralririo.smokterminal.entity.RmEntity;

/**
 * The terminal link, run as a foreground service. One thread keeps a socket to the terminal at the
 * "pfref" preference "ip" (NewMainActivity.requestSocket, which ListOfTerminalsActivity closes to
 * move the link to another terminal) and handles each frame that comes back; another pings it at
 * a short interval, sends the queued confirmations and posts the phone's own position.
 */
public class CommunicationsService extends Service {

    private static final String TAG = "CommunicationsService";
    private static final String CHANNEL_ID = "communications";
    private static final int NOTIFICATION_ID = 1;
    /** Frame kinds (byte 13 of a frame). */
    private static final byte ROUTE = 0x02;
    private static final byte CONFIRM = 0x03;
    private static final byte CONFIRM_ANSWER = 0x04;
    private static final byte PING_ANSWER = 0x05;
    private static final int PING_INTERVAL_MS = 1000;
    private static final int CONNECT_TIMEOUT_MS = 5000;
    /** The terminal answers every ping, so a link silent this long is taken as down. */
    private static final int READ_TIMEOUT_MS = 10000;

    /**
     * Read by Utils.getLocation. Set only once a client has connected, so it stays null where
     * Google Play services are absent.
     */
    public static GoogleApiClient mGoogleApiClient;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Ids of the send rows sent on the current socket and not yet answered. */
    private final Set<Integer> sent = ConcurrentHashMap.newKeySet();
    private volatile boolean running;
    private DatabaseTerminal databaseTerminal;
    private ManagerDB managerDB;
    private GPSTracker gpsTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        startInForeground(this, CHANNEL_ID, NOTIFICATION_ID, android.R.drawable.stat_notify_sync);
        databaseTerminal = DatabaseTerminal.getInstance(this);
        managerDB = ManagerDB.getInstance(getApplicationContext(), "name");
        gpsTracker = new GPSTracker(this);
        running = true;
        start(this::link, "terminal-link");
        start(this::pingLoop, "terminal-ping");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        close(NewMainActivity.requestSocket);
        gpsTracker.stopUsingGPS();
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Runs the service in the foreground, with its own notification channel and ongoing
     * notification, as a service started with startForegroundService must.
     */
    static void startInForeground(Service service, String channelId, int notificationId, int icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) service.getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(service, channelId)
                .setSmallIcon(icon)
                .setContentTitle(service.getString(R.string.app_name))
                .setOngoing(true)
                .build();
        service.startForeground(notificationId, notification);
    }

    private void start(Runnable work, String name) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Connects to the terminal at "ip" and reads its frames until the socket fails or is closed,
     * then connects again, to the address "ip" holds by then.
     */
    private void link() {
        while (running) {
            String ip = getSharedPreferences("pfref", MODE_PRIVATE).getString("ip", "");
            if (!StringUtils.isEmpty(ip)) {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(ip, TcpClient.SERVER_PORT), CONNECT_TIMEOUT_MS);
                    socket.setSoTimeout(READ_TIMEOUT_MS);
                    sent.clear();
                    NewMainActivity.requestSocket = socket;
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    while (running) {
                        readFrame(in);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "terminal link to " + ip, e);
                }
            }
            post(new ChangeConnectionIcon(false));
            sleep();
        }
    }

    /**
     * Reads one frame (header, payload, CRC16, trailer) and handles it by its kind. The header's
     * XOR is checked as ListOfTerminalsActivity checks it; the CRC is not compared.
     */
    private void readFrame(DataInputStream in) throws IOException, XmlPullParserException {
        byte[] header = new byte[19];
        in.readFully(header);
        byte xor = 0;
        for (int i = 0; i < 18; i++) {
            xor ^= header[i];
        }
        int sizeOfBody = Utils.decode(Arrays.copyOfRange(header, 14, 18));
        if (header[0] != 0x46 || header[1] != 0x41 || header[2] != 0x53 || header[3] != 0x54 || xor != header[18]
                || sizeOfBody < 0) {
            throw new IOException("broken frame from the terminal");
        }
        byte[] body = new byte[sizeOfBody];
        in.readFully(body);
        in.readFully(new byte[10]);
        // Pings and confirmations go out only between two handled frames, so that they carry the
        // route just stored and leave out the rows just answered.
        synchronized (sent) {
            handleFrame(header, body);
        }
    }

    private void handleFrame(byte[] header, byte[] body) throws IOException, XmlPullParserException {
        switch (header[13]) {
            case PING_ANSWER:
                onPingAnswer(Parser.parseToRoot1(new ByteArrayInputStream(body)).getHalo());
                break;
            case ROUTE:
                storeRoute(body);
                break;
            case CONFIRM_ANSWER:
                onConfirmAnswer(Utils.decode(Arrays.copyOfRange(header, 5, 9)), body);
                break;
        }
    }

    private void onPingAnswer(Halo halo) {
        NewMainActivity.terminalLat.set(halo.getLat());
        NewMainActivity.terminalLon.set(halo.getLon());
        NewMainActivity.terminalTime.set(new Date().getTime());
        NewMainActivity.typeOfDistance.set(halo.getGps_assignment_method());
        post(new ChangeConnectionIcon(true));
        boolean fix = halo.getLat() != 0 && halo.getLon() != 0;
        post(new EventChangetvGPSTime(fix, new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()),
                ContextCompat.getDrawable(this, fix ? R.drawable.ic_gps_on : R.drawable.ic_gps_off)));
    }

    /**
     * The route replaces what the phone held: orders before bins, whose orderId references them.
     */
    private void storeRoute(byte[] body) throws IOException, XmlPullParserException {
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body));
        ZipEntry entry = zip.getNextEntry();
        ROOT root = UpdateParser.parseUpdate(Utils.convertZipInputStreamToInputStream(zip, entry, entry.getName()),
                NewMainActivity.terminalLat.get(), NewMainActivity.terminalLon.get());
        databaseTerminal.runInTransaction(() -> {
            databaseTerminal.getOrderDao().nukeTable();
            databaseTerminal.getBinDao().nukeTable();
            databaseTerminal.getDictionaryDao().nukeTable();
            databaseTerminal.getApprovalDao().nukeTable();
            databaseTerminal.getNotesDao().nukeTable();
            databaseTerminal.getRmDao().nukeTable();
            databaseTerminal.getNoteEntityDao().nukeTable();
            databaseTerminal.getOrderDao().insertOrders(root.getRowEntities());
            databaseTerminal.getBinDao().insertLoadingRows(root.getLoadingRows());
            databaseTerminal.getDictionaryDao().insertDictionaries(root.getDictionariesNew());
            databaseTerminal.getApprovalDao().insertApproval(root.getRestrictions().getApproval());
            databaseTerminal.getNotesDao().insertNotes(root.getRestrictions().getNotes());
            databaseTerminal.getNoteEntityDao().insertNoteEntity(root.getNoteEntities());
            if (root.getRm() != null) {
                databaseTerminal.getRmDao().insertRm(new RmEntity(root.getRm().get(0).getId()));
            }
        });
    }

    /**
     * An answered confirmation leaves the queue; then the records the terminal applied are applied
     * here too.
     */
    private void onConfirmAnswer(int id, byte[] body) throws IOException, XmlPullParserException {
        managerDB.deleteSendConfirm(id);
        sent.remove(id);
        ArrayList<Root2> answers = new ArrayList<>();
        answers.add(Parser.parseToRoot2(new ByteArrayInputStream(body)));
        Utils.updateCollection(answers, databaseTerminal);
        Utils.getConfirms(rmId(), this, managerDB);
    }

    private void pingLoop() {
        while (running) {
            ping();
            sleep();
        }
    }

    /**
     * Posts the phone's position, refreshes the queue of confirmations and, while the link is up,
     * pings the terminal and sends each queued confirmation not yet sent on this socket.
     */
    private void ping() {
        Location location = gpsTracker.getLocation();
        double lat = 0;
        double lon = 0;
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
            post(new ChangeLocationEvent(lat, lon));
        }
        Socket socket = NewMainActivity.requestSocket;
        synchronized (sent) {
            List<Confirm> queued;
            synchronized (Utils.class) {
                Utils.getConfirms(rmId(), this, managerDB);
                queued = new ArrayList<>(NewMainActivity.unsentConfirms);
            }
            if (socket == null || socket.isClosed()) {
                return;
            }
            try {
                send(socket.getOutputStream(), lat, lon, queued);
            } catch (IOException e) {
                Log.e(TAG, "terminal link", e);
                close(socket);
            }
        }
    }

    private void send(OutputStream out, double lat, double lon, List<Confirm> queued) throws IOException {
        out.write(SendRequest.pingRequest(this, lat, lon, false, databaseTerminal));
        for (Confirm confirm : queued) {
            if (sent.add(confirm.getId())) {
                out.write(SendRequest.sendConfirm(XML.confirmXML(Utils.getIMEI(this), confirm), confirm.getId(), CONFIRM));
            }
        }
        out.flush();
    }

    private long rmId() {
        RmEntity rmEntity = databaseTerminal.getRmDao().getRm();
        return rmEntity != null ? rmEntity.getId() : 0;
    }

    /** The subscribers of these events touch views, so they are posted on the main thread. */
    private void post(Object event) {
        mainHandler.post(() -> EventBus.getDefault().post(event));
    }

    private void sleep() {
        try {
            Thread.sleep(PING_INTERVAL_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "closing the terminal link", e);
            }
        }
    }
}
