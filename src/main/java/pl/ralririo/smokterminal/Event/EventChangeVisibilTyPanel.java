/*
 * Event carrying one visibility flag, fixed when the event is built.
 */
package pl.ralririo.smokterminal.Event;

public class EventChangeVisibilTyPanel {

    private boolean visible;

    public EventChangeVisibilTyPanel(boolean visible) {
        this.visible = visible;
    }
}
