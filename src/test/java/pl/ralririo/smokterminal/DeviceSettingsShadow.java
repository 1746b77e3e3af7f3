package pl.ralririo.smokterminal;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host device's secure settings: a device has an ANDROID_ID from its first boot, which
 * Robolectric's settings leave unset. Registered for every test in robolectric.properties.
 */
@Implements(Settings.Secure.class)
public class DeviceSettingsShadow extends ShadowSettings.ShadowSecure {

    public static final String ANDROID_ID = "5a17c0ffee42d00d";

    @Implementation
    protected static String getStringForUser(ContentResolver cr, String name, int userHandle) {
        String value = ShadowSettings.ShadowSecure.getStringForUser(cr, name, userHandle);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? ANDROID_ID : value;
    }

    @Implementation
    protected static String getString(ContentResolver cr, String name) {
        String value = ShadowSettings.ShadowSecure.getString(cr, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? ANDROID_ID : value;
    }
}
