/*
 * Mutable settings holder with a photo width limit, two distance limits and three boolean
 * switches, all defaulting to 0 or false until set.
 */
package pl.ralririo.smokterminal.entity;

public class Config  {
    /**
     * No range is enforced, so a zero or negative width is stored as given.
     */
    private int max_photo_width;

    /**
     * approval_max_distance and note_max_distance are separate limits, so either can change
     * without the other.
     */
    private int approval_max_distance;

    private int note_max_distance;

    /**
     * The three flags default to false, so an unset Config leaves all of them off. Their getters
     * use the is prefix followed by the field name.
     */
    private boolean rfid_manual_approval_blocked;

    private boolean rm_disable_pgo_accept;

    private boolean rm_disable_pgo_note;

    public Config() {
    }

    public boolean isRm_disable_pgo_note() {
        return rm_disable_pgo_note;
    }

    public void setRm_disable_pgo_note(boolean rm_disable_pgo_note) {
        this.rm_disable_pgo_note = rm_disable_pgo_note;
    }

    public boolean isRm_disable_pgo_accept() {
        return rm_disable_pgo_accept;
    }

    public void setRm_disable_pgo_accept(boolean rm_disable_pgo_accept) {
        this.rm_disable_pgo_accept = rm_disable_pgo_accept;
    }

    public boolean isRfid_manual_approval_blocked() {
        return rfid_manual_approval_blocked;
    }

    public void setRfid_manual_approval_blocked(boolean rfid_manual_approval_blocked) {
        this.rfid_manual_approval_blocked = rfid_manual_approval_blocked;
    }

    public int getNote_max_distance() {
        return note_max_distance;
    }

    public void setNote_max_distance(int note_max_distance) {
        this.note_max_distance = note_max_distance;
    }

    public int getApproval_max_distance() {
        return approval_max_distance;
    }

    public void setApproval_max_distance(int approval_max_distance) {
        this.approval_max_distance = approval_max_distance;
    }

    public int getMax_photo_width() {
        return max_photo_width;
    }

    public void setMax_photo_width(int max_photo_width) {
        this.max_photo_width = max_photo_width;
    }
}
