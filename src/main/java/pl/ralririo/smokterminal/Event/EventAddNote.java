/*
 * Event that carries one boolean, fixed when it is constructed.
 */
package pl.ralririo.smokterminal.Event;

public class EventAddNote {

    private boolean addNote;

    public EventAddNote(boolean addNote) {
        this.addNote = addNote;
    }
}
