package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * One AREA of an RM. The order list is stored as given, without copying, and is null until set.
 */
public class AREA {
    public List<ORDER> order;

    public void setOrder(List<ORDER> order) {
        this.order = order;
    }
}
