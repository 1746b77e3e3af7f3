/*
 * Bundles a list of RowEntity rows with a ConcurrentHashMap of LoadingRow lists keyed by Long, so
 * both can be passed around as one result.
 */
package pl.ralririo.smokterminal.entity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ListRowEntiyAndHashMapLoadings {
    private List<RowEntity> rowEntities;
    /**
     * The map allows concurrent access itself, but the List values stored in it get no such
     * protection from it.
     */
    private ConcurrentHashMap<Long, List<LoadingRow>> longListHashMap;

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
