/*
 * Event payload that pairs a list of order rows with a concurrent map from long keys to lists of
 * loading rows; both are held by reference and exposed through plain getters and setters.
 */
package pl.ralririo.smokterminal.Event;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.RowEntity;

public class CreateNewViewEvent {
     List<RowEntity> rowEntities;

    ConcurrentHashMap<Long, List<LoadingRow>> longListHashMap;

    /**
     * Leaves both fields null until the setters are called.
     */
    public CreateNewViewEvent() {
    }

    public CreateNewViewEvent(List<RowEntity> rowEntities, ConcurrentHashMap<Long, List<LoadingRow>> longListHashMap) {
        this.rowEntities = rowEntities;
        this.longListHashMap = longListHashMap;
    }

    public List<RowEntity> getRowEntities() {
        return rowEntities;
    }

    public void setRowEntities(List<RowEntity> rowEntities) {
        this.rowEntities = rowEntities;
    }

    public ConcurrentHashMap<Long, List<LoadingRow>> getLongListHashMap() {
        return longListHashMap;
    }

    public void setLongListHashMap(ConcurrentHashMap<Long, List<LoadingRow>> longListHashMap) {
        this.longListHashMap = longListHashMap;
    }
}
