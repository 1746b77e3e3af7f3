/*
 * Groups one Notes settings object with one Approval object; both stay null until their setters
 * are called.
 */
package pl.ralririo.smokterminal.entity;

public class RESTRICTIONS {
    private Notes notes;

    private Approval approval;

    public Approval getApproval() {
        return approval;
    }

    public void setApproval(Approval approval) {
        this.approval = approval;
    }

    public Notes getNotes() {
        return notes;
    }

    public void setNotes(Notes notes) {
        this.notes = notes;
    }
}
