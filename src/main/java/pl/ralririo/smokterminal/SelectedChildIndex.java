/*
 * Callback through which an implementer receives a selected child position.
 */
package pl.ralririo.smokterminal;

public interface SelectedChildIndex {

    void setSelectedChildIndex(int selectedChildIndex);
}
