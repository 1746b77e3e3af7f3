/*
 * Wraps a list of LoadingRow objects; the constructor and setter keep the given list reference,
 * and the getter returns that same list.
 */
package pl.ralririo.smokterminal.entity;

import java.util.List;

public class LoadingRows {
    private List<LoadingRow> loadingRows;

    public LoadingRows(){

    }
    public LoadingRows(List<LoadingRow> loadingRows) {
        this.loadingRows = loadingRows;
    }

    public List<LoadingRow> getLoadingRows() {
        return loadingRows;
    }

    public void setLoadingRows(List<LoadingRow> loadingRows) {
        this.loadingRows = loadingRows;
    }
}
