package pl.ralririo.smokterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.ralririo.smokterminal.Activity.LoginActivity;
import pl.ralririo.smokterminal.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void launcherOpensLoginScreenWithVersionAndDeviceId() throws Exception {
        Host.grantManifestPermissions();
        Host.startRequestedServices();
        Activity activity = Host.launch().get();

        assertTrue(activity instanceof LoginActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.company).getVisibility());
        assertTrue(activity.findViewById(R.id.user) instanceof EditText);
        assertTrue(activity.findViewById(R.id.password) instanceof EditText);
        assertEquals("2.3.7", ((TextView) activity.findViewById(R.id.tv_app_ver)).getText().toString());
        String deviceId = ((TextView) activity.findViewById(R.id.tv_device_id)).getText().toString();
        assertEquals(Utils.getIMEI(activity), deviceId);
        assertTrue(!deviceId.isEmpty());
    }
}
