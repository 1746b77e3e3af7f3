/*
 * Wraps a list of RowEntity objects; the constructor and setter keep the given list reference, and
 * the getter returns that same list.
 */
package pl.ralririo.smokterminal.entity;

import java.util.List;

public class RowEntities {
    private List<RowEntity> rowEntities;

    public RowEntities(){

    }

    public RowEntities(List<RowEntity> rowEntities) {
        this.rowEntities = rowEntities;
    }

    public List<RowEntity> getRowEntities() {
        return rowEntities;
    }

    public void setRowEntities(List<RowEntity> rowEntities) {
        this.rowEntities = rowEntities;
    }
}
