package pl.ralririo.smokterminal.entity;

/**
 * One choosable note reason, built from a dictionary entry. inx is its position in the list
 * shown to the user.
 */
public class Row {
    private long id;

    private String description;

    private int inx;

    private int flag;

    private int id3;

    /**
     * No constructor sets distance, so it is 0 and callers fall back to the configured maximum.
     */
    private int distance;

    public Row(long id, String description, int inx, int flag, int id3) {
        this.id = id;
        this.description = description;
        this.inx = inx;
        this.flag = flag;
        this.id3 = id3;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getInx() {
        return inx;
    }

    public int getDistance() {
        return distance;
    }
}
