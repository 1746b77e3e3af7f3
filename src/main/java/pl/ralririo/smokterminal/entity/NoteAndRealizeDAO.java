package pl.ralririo.smokterminal.entity;

/**
 * One note or realize event as a flat record: commission, RM and order ids, a type code, the
 * note text, the photo file name and the event time. All values are given at construction.
 */
public class NoteAndRealizeDAO {
    private long tcom_id;

    private long rm_id;

    private long pgo_id;

    private int type;

    private String note;

    private String photo_file_name;

    private String event_time;

    public NoteAndRealizeDAO(long tcom_id, long rm_id, long pgo_id, int type, String note, String photo_file_name, String event_time) {
        this.tcom_id = tcom_id;
        this.rm_id = rm_id;
        this.pgo_id = pgo_id;
        this.type = type;
        this.note = note;
        this.photo_file_name = photo_file_name;
        this.event_time = event_time;
    }
}
