package pl.ralririo.smokterminal.Interface;

/**
 * Shows or hides the GPS time text, with the time to show.
 */
public interface Listener {
    void onResultReceived(boolean isShow, String time);
}
