/*
 * Holds one note: its text, a photo file name, the order and commission ids it belongs to, plus lp
 * and id. The four-argument constructor sets the content and links but leaves lp and id at 0 until
 * their setters run, while the empty constructor leaves every field at its default.
 */
package pl.ralririo.smokterminal.entity;

public class NoteEntity {
    private long lp;

    private long id;

    private String text;

    private String photoFileName;

    /**
     * Underscored field names carry into the accessor names getOrder_id and getCommission_id, so
     * renaming a field also changes the bean property name.
     */
    private long order_id;

    private long commission_id;

    public NoteEntity(){

    }

    public NoteEntity(String text, String photoFileName, long order_id, long commission_id) {
        this.text = text;
        this.photoFileName = photoFileName;
        this.order_id = order_id;
        this.commission_id = commission_id;
    }

    public long getLp() {
        return lp;
    }

    public void setLp(long lp) {
        this.lp = lp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhotoFileName() {
        return photoFileName;
    }

    public void setPhotoFileName(String photoFileName) {
        this.photoFileName = photoFileName;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public long getCommission_id() {
        return commission_id;
    }

    public void setCommission_id(long commission_id) {
        this.commission_id = commission_id;
    }
}
