/*
 * Event payload that pairs a list of order rows with a concurrent map from string keys to lists of
 * loading rows, held by reference behind getters and setters.
 */
package pl.ralririo.smokterminal.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.RowEntity;

public class EventSetExpandaListView {

    private ArrayList<RowEntity> rowEntities;
    /**
     * Package-private, unlike the list field, so code in the same package can read it directly as
     * well as through the getter.
     */
    ConcurrentHashMap<String, List<LoadingRow>> expandableListDetail;

    public EventSetExpandaListView(ArrayList<RowEntity> rowEntities, ConcurrentHashMap<String, List<LoadingRow>> expandableListDetail) {
        this.rowEntities = rowEntities;
        this.expandableListDetail = expandableListDetail;
    }

    public ArrayList<RowEntity> getRowEntities() {
        return rowEntities;
    }

    public void setRowEntities(ArrayList<RowEntity> rowEntities) {
        this.rowEntities = rowEntities;
    }

    public ConcurrentHashMap<String, List<LoadingRow>> getExpandableListDetail() {
        return expandableListDetail;
    }

    public void setExpandableListDetail(ConcurrentHashMap<String, List<LoadingRow>> expandableListDetail) {
        this.expandableListDetail = expandableListDetail;
    }
}
