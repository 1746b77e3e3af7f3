package pl.ralririo.smokterminal.Interface;

/**
 * Reports the outcome for one photo, identified by its name.
 */
public interface Listener {
    void onResultReceived(boolean result, String photoName);
}
