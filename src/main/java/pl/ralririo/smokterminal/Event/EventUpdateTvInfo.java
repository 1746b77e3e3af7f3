package pl.ralririo.smokterminal.Event;

/**
 * Text for NewMainActivity's info line, such as the count of items still to send.
 */
public class EventUpdateTvInfo {

    private String text;

    public EventUpdateTvInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
