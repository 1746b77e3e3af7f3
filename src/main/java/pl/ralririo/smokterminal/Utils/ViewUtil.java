/*
 * Toggles a RelativeLayout used as a button: true dims it to half opacity and disables it, and
 * false restores full opacity and enables it.
 */
package pl.ralririo.smokterminal.Utils;

import android.widget.RelativeLayout;

public class ViewUtil {

    public static void changeClickable(RelativeLayout button, boolean lb) {
        if (lb) {
            button.setAlpha(0.5f);
            button.setEnabled(false);
        } else {
            button.setAlpha(1.0f);
            button.setEnabled(true);
        }
    }
}
