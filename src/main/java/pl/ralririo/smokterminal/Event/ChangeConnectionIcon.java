package pl.ralririo.smokterminal.Event;

/**
 * Tells NewMainActivity whether the terminal link is up, so it can switch the drawer's connection
 * icon.
 */
public class ChangeConnectionIcon {

    private boolean connect;

    public ChangeConnectionIcon(boolean connect) {
        this.connect = connect;
    }

    public boolean isConnect() {
        return connect;
    }
}
