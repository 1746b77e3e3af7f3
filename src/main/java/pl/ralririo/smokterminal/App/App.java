/*
 * Application subclass that sets up process-wide state at start-up. onCreate first stores the
 * device IMEI in the private preferences file. It then starts the communications and photo-upload
 * services when they are not already running. Only after that does it publish itself as the static
 * instance and build Moshi, the image loader and Crashlytics. The static getters all go through
 * that instance, so they work only once onCreate has reached initInstance; the REST client is
 * built on first request and then shared.
 */
package pl.ralririo.smokterminal.App;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.fabric.sdk.android.Fabric;

import pl.ralririo.smokterminal.Rest.RestClient;
import pl.ralririo.smokterminal.Service.CommunicationsService;
import pl.ralririo.smokterminal.Service.UploadPhotosService;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.entity.Config;
import pl.ralririo.smokterminal.entity.Login;

public class App extends Application {

    /**
     * Set by initInstance during onCreate and null before then, so getInstance and every static
     * getter built on it depend on that step.
     */
    private static App instance;
    RestClient restClient;
    Moshi moshi;

    public static App getInstance() {
        return instance;
    }

    public static Moshi getMoshi() {
        return getInstance().moshi;
    }

    /**
     * Asks the shared Moshi for an adapter on every call; it needs initMoshi to have run,
     * otherwise getMoshi returns null and this throws.
     */
    public static JsonAdapter<Login> getLoginAdapter() {
        return getMoshi().adapter(Login.class);
    }

    public static JsonAdapter<Config> getConfigAdapter() {
        return getMoshi().adapter(Config.class);
    }

    /**
     * Lazy: the first call builds the client with the application object, and later calls return
     * that same client.
     */
    public static RestClient getRestClient() {
        if (getInstance().restClient == null)
            getInstance().restClient = new RestClient(getInstance());
        return getInstance().restClient;
    }

    /**
     * Walks every running service the ActivityManager reports and returns true on the first whose
     * class name equals the given class's name; returns false when none match.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes outside the main dex file can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharePref = getSharedPreferences("pfref",MODE_PRIVATE);
        SharedPreferences.Editor editorpref = sharePref.edit();
        editorpref.putString("imei", Utils.getIMEI(this));
        editorpref.apply();
        if (!isMyServiceRunning(CommunicationsService.class)) {
            // From Android O a start like this has to use startForegroundService, and the started
            // service must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, CommunicationsService.class));
            } else {
                startService(new Intent(this, CommunicationsService.class));
            }
        }
        if (!isMyServiceRunning(UploadPhotosService.class)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, UploadPhotosService.class));
            } else {
                startService(new Intent(this, UploadPhotosService.class));
            }
        }
        initInstance();
        initMoshi();
        initImageLoader();
        initFabric();
    }

    
    protected void initInstance() {
        instance = this;
    }

    
    protected void initImageLoader() {
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
    }

    
    protected void initMoshi() {
        this.moshi = new Moshi.Builder().build();
    }

    
    protected void initFabric() {
        Fabric.with(this, new Crashlytics());
    }
}
