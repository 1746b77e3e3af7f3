package pl.ralririo.smokterminal.entity;

/**
 * One photo record, kept in ManagerDB's photo table and sent to the server as the Gson
 * "metadata" part. The field names are the JSON keys, so they keep their snake_case spelling.
 */
public class Photo {
    private int id;

    private String event_time;

    /**
     * Null when there was no position fix; Gson then leaves the key out.
     */
    private GPS gps;

    private long rm_id;

    private long pgo_id;

    /**
     * bin_id, tcom_id and note_id are boxed and stay null when not set, so the photo table keeps
     * NULL in those columns.
     */
    private Long bin_id;

    private Long tcom_id;

    private Long note_id;

    private String note;

    private String path;

    public void setId(int id) {
        this.id = id;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public GPS getGps() {
        return gps;
    }

    public void setGps(GPS gps) {
        this.gps = gps;
    }

    public long getRm_id() {
        return rm_id;
    }

    public void setRm_id(long rm_id) {
        this.rm_id = rm_id;
    }

    public long getPgo_id() {
        return pgo_id;
    }

    public void setPgo_id(long pgo_id) {
        this.pgo_id = pgo_id;
    }

    public Long getBin_id() {
        return bin_id;
    }

    public void setBin_id(Long bin_id) {
        this.bin_id = bin_id;
    }

    public Long getTcom_id() {
        return tcom_id;
    }

    public void setTcom_id(Long tcom_id) {
        this.tcom_id = tcom_id;
    }

    public Long getNote_id() {
        return note_id;
    }

    public void setNote_id(Long note_id) {
        this.note_id = note_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
