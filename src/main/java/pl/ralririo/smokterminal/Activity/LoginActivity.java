/*
 * Login screen that restores the saved company, user and password, makes sure runtime permissions
 * are granted, and then signs in. On submit, logIn checks the network, and saveValueToSharedPref
 * stores the entered values and device data in the "pfref" preferences. It then either opens
 * NewMainActivity directly for the built-in admin account, or calls the REST login followed by the
 * configuration request, saving the token and configuration before the main screen opens. Each
 * time the screen resumes it resets the shared isLogged flag, and clearDatabase empties the local
 * tables and removes old sent photos in the background.
 */
package pl.ralririo.smokterminal.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;

import pl.ralririo.smokterminal.App.App;
import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.Rest.Const;
import pl.ralririo.smokterminal.Rest.Session;
import pl.ralririo.smokterminal.Utils.FileUtil;
import pl.ralririo.smokterminal.Utils.NetworkUtil;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.db.DatabaseTerminal;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Config;
import pl.ralririo.smokterminal.entity.Login;
import pl.ralririo.smokterminal.entity.LoginDao;
import pl.ralririo.smokterminal.entity.NotesList;
import pl.ralririo.smokterminal.entity.Photo;
import pl.ralririo.smokterminal.entity.app_info;

public class LoginActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Process-wide flag reached through the class; this screen sets it to false on every resume
     * and on destroy, so returning to login always counts as logged out.
     */
    public static AtomicBoolean isLogged = new AtomicBoolean(false);
    private ManagerDB mdb;
    private SharedPreferences prefs;
    private DatabaseTerminal databaseTerminal;
    /**
     * Folder scanned by DeletePhotosTask; onCreate sets it by API level before onResume first
     * calls clearDatabase.
     */
    private File imagesDir;
    public TextView tvIp;
    /**
     * Rebuilt by every checkAndRequestPermissions call; onRequestPermissionsResult and the
     * settings dialog read the latest list, so its size has to match the request that produced the
     * result.
     */
    List<String> listPermissionsNeeded;
    private EditText etFirm, etLogin, etPass;
    private SharedPreferences.Editor editor;
    /**
     * Private "pfref" preferences that hold the login fields, token and server configuration;
     * prefs above is the default preferences file and only supplies the "months" setting.
     */
    private SharedPreferences sp;
    private DrawerLayout drawer;
    TextView tvDeviceId;
    /**
     * Progress dialog of the current login attempt; the network callbacks dismiss it through this
     * field, and each new attempt replaces it.
     */
    ProgressDialog dialog = null;


    public synchronized void setIpText(String text) {
        tvIp.setText(text);
    }

    /**
     * Returns the installed versionName that is shown under the form.
     */
    private String getCurrentVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return pInfo.versionName;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mdb = ManagerDB.getInstance(this.getApplicationContext(), "name");

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // From API 23 images live in the temp path given by Utils; older versions use FileUtil's
        // "images" temp folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imagesDir = new File(Utils.getDefaultTempFilesPath(LoginActivity.this));
        } else {
            imagesDir = FileUtil.getOutputTempFile("images");
        }

        setContentView(R.layout.activity_login2);
        sp = getSharedPreferences("pfref", Context.MODE_PRIVATE);
        editor = sp.edit();
        databaseTerminal = DatabaseTerminal.getInstance(LoginActivity.this);
        drawer = findViewById(R.id.drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        setupControls();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // This lambda is the listener the drawer uses; it returns false, so the tapped item is not
        // shown as selected.
        navigationView.setNavigationItemSelectedListener(item -> {
            // Handle navigation view item clicks here.
            switch (item.getItemId()) {
                case R.id.nav_close: {
                    finish();
                    break;
                }
                case R.id.nav_about_us:
                    Intent aboutActivityIntent = new Intent(getBaseContext(), WebViewActivity.class);
                    startActivity(aboutActivityIntent);
                    break;
            }

            drawer.closeDrawer(GravityCompat.START);
            return false;
        });
        // A launcher tap that starts a second copy on top of an existing task finishes that copy
        // at once, and the return skips the permission request for it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }



        checkAndRequestPermissions();
    }


    /**
     * Starts the background deletion of old photos, then empties every local table, first with
     * delete() on each DAO and then with nukeTable(). The photo list for the task is read from
     * ManagerDB before the tables are cleared. The "months" preference, default "1", must parse as
     * an integer or Integer.parseInt throws.
     */
    private void clearDatabase(DatabaseTerminal databaseTerminal) {

        ArrayList<Photo> photoToSend = mdb.getPhotoToSend();
        NotesList notesList = new NotesList(photoToSend, imagesDir, Integer.parseInt(prefs.getString("months", "1")));
        new DeletePhotosTask().execute(notesList);


        databaseTerminal.getApprovalDao().delete();

        databaseTerminal.getOrderDao().delete();

        databaseTerminal.getBinDao().delete();

        databaseTerminal.getRmDao().delete();
        databaseTerminal.getDictionaryDao().delete();

        databaseTerminal.getNotesDao().delete();

        databaseTerminal.getApprovalDao().nukeTable();
        databaseTerminal.getDictionaryDao().nukeTable();
        databaseTerminal.getOrderDao().nukeTable();
        databaseTerminal.getBinDao().nukeTable();
        databaseTerminal.getRmDao().nukeTable();
        databaseTerminal.getNotesDao().nukeTable();
        databaseTerminal.getNoteEntityDao().nukeTable();
        databaseTerminal.getNoteEntityDao().delete();


    }

    /**
     * Deletes files in the images folder that are both older than the retention period and listed
     * as sent. Because the class is static, it keeps no reference to the activity while it runs.
     * Example: with months 1, a file modified within the period from Utils.getMaxPhotoStore stays;
     * an older one is removed only when Utils.photoIsSended finds its path in the sent list.
     */
    private static class DeletePhotosTask extends AsyncTask<NotesList, Void, Void> {
        @Override
        protected Void doInBackground(NotesList... params) {
            NotesList nl = params[0];
            List<Photo> photoToSend = nl.getPhotos();
            Date currentDate = new Date();
            if (nl.getFile().exists()) {
                // listFiles returns null when the path is not a directory or cannot be read, and
                // requireNonNull then throws instead of looping.
                for (File f : Objects.requireNonNull(nl.getFile().listFiles())) {
                    if (currentDate.getTime() > new Date(f.lastModified() + Utils.getMaxPhotoStore(nl.getNumberOfMonthsToStorePhotos())).getTime()
                            && Utils.photoIsSended(photoToSend, f.getPath())) {
                        f.delete();
                    }
                }
            }

            return null;
        }
    }

    /**
     * Runs the whole login attempt. The progress dialog cannot be cancelled, so every branch,
     * including each network failure, has to dismiss it. Empty fields end with a toast; otherwise
     * the values are saved to "pfref" with apply() and copied into a LoginDao for the request.
     */
    private void saveValueToSharedPref() {
        dialog = new ProgressDialog(LoginActivity.this);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.logining));
        dialog.show();
        String pass = etPass.getText().toString();
        String firm = etFirm.getText().toString();
        String login = etLogin.getText().toString();
        // A fixed admin login and password pair forces the company to "DemoFirm" before the empty
        // check, so that account works with an empty company field.
        if (login.equals("admin") && pass.equals("ADMIN_PASSWORD_PLACEHOLDER")) {
            etFirm.setText("DemoFirm");
            firm = "DemoFirm";
        }
        if (!StringUtils.isEmpty(pass) && !StringUtils.isEmpty(firm) && !StringUtils.isEmpty(login)) {
            LoginDao loginDao = new LoginDao();
            app_info info = new app_info();
            // Language and version are saved and sent only when non-empty; otherwise app_info
            // keeps its defaults.
            String language = Locale.getDefault().getLanguage();
            if (!StringUtils.isEmpty(language)) {
                editor.putString("lang", language);
                editor.apply();
                info.setLang(language);
            }

            String andVer = Build.VERSION.RELEASE;
            String osVer = "ANDROID " + andVer;
            info.setOs(osVer);

            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String ver = pInfo.versionName;
                if (!StringUtils.isEmpty(ver)) {
                    editor.putString("ver", ver);
                    editor.apply();
                    info.setVer(ver);
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            loginDao.setApp_info(info);

            editor.putString("login", login);
            editor.apply();
            loginDao.setUser(login);
            editor.putString("firm", firm);
            editor.apply();
            loginDao.setCompany(firm);

            editor.putString("pass", pass);
            editor.apply();
            loginDao.setSecure_password(pass);

            // The device identifier from Utils.getIMEI is stored under "imei" and sent as
            // secure_device_id; it is read twice, once for each use.
            editor.putString("imei", Utils.getIMEI(LoginActivity.this));
            editor.apply();
            loginDao.setSecure_device_id(Utils.getIMEI(LoginActivity.this));
            // Built-in admin account opens the main screen without a server login
            if (login.equalsIgnoreCase("admin") && pass.equals("ADMIN_PASSWORD_PLACEHOLDER") && firm.equals("DemoFirm")) {
                // Because the check above only matches lower-case "admin", this branch also
                // accepts other letter cases when "DemoFirm" was typed by hand. The main screen
                // receives the extra "admin" set to 1.
                Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
                intent.putExtra("admin", 1);
                dialog.dismiss();
                startActivity(intent);
            } else {
                // The server login runs asynchronously. On success the token is saved and the
                // configuration request follows, so the main screen opens only after both calls
                // succeed.
                App.getRestClient().login(loginDao, true, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Login loginData = new Login();
                        try {
                            // If parsing fails, the empty Login created above is kept and its
                            // token is stored as is.
                            loginData = App.getLoginAdapter().fromJson(new String(responseBody, "UTF-8"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // apply() updates the in-memory preferences at once, so later readers of
                        // "scToken" in this process see it before the configuration request is
                        // sent.
                        editor.putString("scToken", loginData.getSctoken());
                        editor.apply();
                        // The dialog closes here, before the configuration call; that call's
                        // failure handler dismisses it again.
                        dialog.dismiss();

                        App.getRestClient().getConfiguration(Session.getToken(LoginActivity.this), new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                try {
                                    Config config = App.getConfigAdapter().fromJson(new String(responseBody, "UTF-8"));
                                    int width;
                                    // A width of zero or less from the server falls back to
                                    // Const.CFG_PHOTO_MAX_WIDTH_DEFAULT; for example 0 gives the
                                    // default and 1600 stays 1600.
                                    if (config.getMax_photo_width() > 0) {
                                        width = config.getMax_photo_width();
                                    } else {
                                        width = Const.CFG_PHOTO_MAX_WIDTH_DEFAULT;
                                    }
                                    editor.putInt("width", width);
                                    editor.putInt("photo_dist", config.getApproval_max_distance());
                                    editor.putInt("note_dist", config.getNote_max_distance());
                                    editor.putBoolean("rfid_manual_approval_blocked", config.isRfid_manual_approval_blocked());
                                    editor.putBoolean("rm_disable_pgo_accept", config.isRm_disable_pgo_accept());
                                    editor.putBoolean("rm_disable_pgo_note", config.isRm_disable_pgo_note());
                                    editor.apply();

                                    // The main screen opens only when the configuration parses; an
                                    // IOException skips it and leaves the user on the login screen
                                    // with the dialog already closed.
                                    startActivity(new Intent(LoginActivity.this, NewMainActivity.class));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // Header names are compared ignoring case, so "etag" or "ETAG"
                                // also store the value. This runs after startActivity, and it also
                                // runs when parsing failed.
                                for (Header header : headers) {
                                    if (header.getName().equalsIgnoreCase("ETag")) {
                                        editor.putString("etag", header.getValue());
                                        editor.apply();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                Toast.makeText(LoginActivity.this, R.string.on_failure_login, Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        }, true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Both network failures show the same message and leave the entered values
                        // saved in preferences.
                        Toast.makeText(LoginActivity.this, R.string.on_failure_login, Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                });
            }
        } else {
            // Any empty field stops here before preferences are touched; the admin case above has
            // already filled the company.
            Toast.makeText(LoginActivity.this, R.string.fill_data, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    /**
     * Runs on first show and on every return, for example after leaving the main screen, so each
     * visit marks the user logged out and wipes local data before a new login. The soft keyboard
     * is hidden when the window takes focus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        isLogged.set(false);
        clearDatabase(databaseTerminal);
    }

    /**
     * Binds the form, fills it from "pfref" and shows the version. The save button re-checks
     * permissions on each tap and logs in only when all are granted; otherwise the permission
     * result path calls logIn. The device identifier is shown only on API 29 and later, and only
     * when permissions are already granted.
     */
    private void setupControls() {
        View btSave = findViewById(R.id.bt_save);
        etFirm = findViewById(R.id.company);
        etLogin = findViewById(R.id.user);
        etPass = findViewById(R.id.password);
        tvDeviceId = findViewById(R.id.tv_device_id);
        TextView tvAppVersion = findViewById(R.id.tv_app_ver);
        tvAppVersion.setText(getCurrentVersion());
        setValueFromSharedPref();
        btSave.setOnClickListener(v -> {
            boolean permissionGranted = checkAndRequestPermissions();
            if (permissionGranted) {
                logIn();
            }
        });

        boolean permissionGranted = checkAndRequestPermissions();
        if (permissionGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tvDeviceId.setText(Utils.getIMEI(LoginActivity.this));
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        isLogged.set(false);
        super.onDestroy();
        // Closing the login screen ends the app; a rotation or the copy that the launcher started
        // over a running task (finished in onCreate) does not.
        if (isFinishing() && (isTaskRoot() || !getIntent().hasCategory(Intent.CATEGORY_LAUNCHER))) {
            Process.killProcess(Process.myPid());
        }

    }

    /**
     * Handles request code 1 from checkAndRequestPermissions and the settings dialog. Login starts
     * automatically only when the result has one entry per needed permission and each is granted.
     * An empty result, as when the request is interrupted, matches only an empty list; otherwise
     * nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length == listPermissionsNeeded.size()) {
                    boolean allGranted = true;
                    for (int i : grantResults) {
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                        }
                    }

                    if (allGranted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            tvDeviceId.setText(Utils.getIMEI(LoginActivity.this));
                        }
                        logIn();

                    }
                }
            }
        }
    }

    /**
     * Login is attempted only with a network; without one a toast is shown and nothing is saved.
     */
    private void logIn() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            saveValueToSharedPref();
        } else {
            Toast.makeText(LoginActivity.this, R.string.no_net, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each restored value gets its cursor placed at the end.
     */
    private void setValueFromSharedPref() {
        etFirm.setText(sp.getString("firm", ""));
        etLogin.setText(sp.getString("login", ""));
        etPass.setText(sp.getString("pass", ""));
        etFirm.setSelection(etFirm.getText().toString().length());
        etLogin.setSelection(etLogin.getText().toString().length());
        etPass.setSelection(etPass.getText().toString().length());
    }

    /**
     * Checks six permissions and collects the missing ones. Returns true only when none is
     * missing; otherwise it starts a request and returns false, so callers have to wait for
     * onRequestPermissionsResult. When READ_PHONE_STATE is missing, an explanatory dialog comes
     * first and its OK button makes the request. Example: only CAMERA missing gives the list
     * [CAMERA], which is requested directly with code 1.
     */
    private boolean checkAndRequestPermissions() {

        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int phoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);


        listPermissionsNeeded = new ArrayList<>();

        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        boolean phoneStateMissing = false;
        if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
            phoneStateMissing = true;
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            if (phoneStateMissing) {
                showSettingsAlert(LoginActivity.this);
            } else {
                ActivityCompat.requestPermissions(this,
                        listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            }

            return false;

        }
        return true;
    }

    /**
     * The context has to be an Activity because the OK handler casts it for the request. The
     * dialog cannot be cancelled, so OK is the only way out, and it requests the list as it stands
     * when pressed.
     */
    public void showSettingsAlert(final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(R.string.permissions);

        alertDialog.setMessage(R.string.phone_calls_msg);


        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ActivityCompat.requestPermissions((Activity) context,
                        listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);


            }
        });


        alertDialog.show();
    }

    /**
     * Back first closes an open drawer; otherwise the default handling finishes the screen, which
     * can end the process through onDestroy.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Finishes the screen for nav_close and opens WebViewActivity for nav_about_us; the about case
     * returns before closing the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_close) {
            finish();
        } else if (id == R.id.nav_about_us) {
            Intent webViewActivityIntent = new Intent(getBaseContext(), WebViewActivity.class);
            startActivity(webViewActivityIntent);
            return true;
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Every action bar item is reported as handled, and nothing is done for it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return true;
    }
}
