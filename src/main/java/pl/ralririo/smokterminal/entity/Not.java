package pl.ralririo.smokterminal.entity;

/**
 * One row of ManagerDB's notes table: the photo row id it belongs to, its send flag, its event
 * time and the photo path.
 */
public class Not {
    private long noteId;

    /**
     * isSend is an int flag as stored in the table, 1 once the photo row was deleted.
     */
    private int isSend;

    private String date;

    private String path;

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
