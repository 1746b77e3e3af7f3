package pl.ralririo.smokterminal.Event;

import android.graphics.drawable.Drawable;

/**
 * The GPS status for NewMainActivity: whether the time text is shown, the text itself and the
 * status icon, which is set whether or not the time is visible.
 */
public class EventChangetvGPSTime {

    private boolean visible;
    private String time;
    private Drawable drawable;

    public EventChangetvGPSTime(boolean visible, String time, Drawable drawable) {
        this.visible = visible;
        this.time = time;
        this.drawable = drawable;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTime() {
        return time;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
