package pl.ralririo.smokterminal.entity;

import java.util.List;

public class Loadings {
    private List<LoadingRow> loadingRows;

    /**
     * Keeps a reference to the list passed in, so later changes to that list show here.
     */
    public Loadings(List<LoadingRow> loadingRows) {
        this.loadingRows = loadingRows;
    }

    public List<LoadingRow> getLoadingRows() {
        return loadingRows;
    }

    public void setLoadingRows(List<LoadingRow> loadingRows) {
        this.loadingRows = loadingRows;
    }
}
