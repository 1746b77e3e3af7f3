/*
 * Callback through which an implementer receives the currently selected list position.
 */
package pl.ralririo.smokterminal;

public interface SelectedIndex {

    void setSelectedIndex(int selectedPosition);
}
