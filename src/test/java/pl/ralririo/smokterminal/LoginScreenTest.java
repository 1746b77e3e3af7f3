/*
 * Checks that the launcher intent opens the login screen with its company, user and password
 * fields, the version and the device id that Utils.getIMEI gives. It also checks the lifecycle
 * rules. A rotation keeps the app. A second launcher copy on top of an existing task finishes
 * itself without ending the process. The drawer's close item finishes the login screen, and the
 * process is killed once that screen is destroyed.
 */
package pl.ralririo.smokterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import pl.ralririo.smokterminal.Activity.LoginActivity;
import pl.ralririo.smokterminal.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void launcherOpensLoginScreenWithVersionAndDeviceId() throws Exception {
        // Permissions are granted and the requested services started before the launcher activity
        // opens, as on a device.
        Host.grantManifestPermissions();
        Host.startRequestedServices();
        Activity activity = Host.launch().get();

        assertTrue(activity instanceof LoginActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.company).getVisibility());
        assertTrue(activity.findViewById(R.id.user) instanceof EditText);
        assertTrue(activity.findViewById(R.id.password) instanceof EditText);
        assertEquals("2.3.7", ((TextView) activity.findViewById(R.id.tv_app_ver)).getText().toString());
        String deviceId = ((TextView) activity.findViewById(R.id.tv_device_id)).getText().toString();
        // The id is compared with what Utils.getIMEI returns for the same activity rather than
        // with a fixed value, and must not be empty.
        assertEquals(Utils.getIMEI(activity), deviceId);
        assertTrue(!deviceId.isEmpty());
    }

    @Test
    public void rotationOrALauncherCopyOverTheTaskKeepTheAppAndCloseEndsIt() throws Exception {
        Host.grantManifestPermissions();
        ActivityController<? extends Activity> login = Host.launch();
        // recreate stands for a rotation: the same controller tears the activity down and builds
        // it again.
        login.recreate();
        Intent launcher = login.get().getIntent();
        ActivityController<LoginActivity> copy = Robolectric.buildActivity(LoginActivity.class, launcher);
        // Marking the copy as not the task root is the case in which it is expected to finish
        // during setup.
        shadowOf(copy.get()).setIsTaskRoot(false);
        copy.setup();
        assertTrue(copy.get().isFinishing());
        copy.destroy();
        // Finishing the copy must leave the process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        ((NavigationView) login.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_close, 0);
        assertTrue(login.get().isFinishing());
        // The kill is expected only once the login screen has gone through pause, stop and
        // destroy, so the check comes after the whole chain.
        login.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
