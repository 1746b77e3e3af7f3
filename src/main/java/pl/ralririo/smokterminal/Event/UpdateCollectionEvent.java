/*
 * Event with one package-private boolean flag and no methods.
 */
package pl.ralririo.smokterminal.Event;

public class UpdateCollectionEvent {

    boolean update;

}
