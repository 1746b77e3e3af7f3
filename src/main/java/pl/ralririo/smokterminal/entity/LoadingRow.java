/*
 * Carries one bin line as a mutable bean: the fifteen-argument constructor fills most fields at
 * once, or the empty constructor is followed by setters. Besides the public fields, each private
 * field has its own getter and setter pair, and no method validates or derives any value.
 */
package pl.ralririo.smokterminal.entity;

/**
 * Plain data holder for one bin line of a loading. id, orderId and idI are public fields, while
 * the rest are reached through accessors.
 */
public class LoadingRow {
    /**
     * Neither constructor sets this, so it stays 0 until setId or a direct write; getId and the
     * field always give the same value.
     */
    public long id;

    /**
     * Like id, both constructors leave this at 0.
     */
    public long idI;

    /**
     * type, trashTypeId, binTypeId, status2 and note are not constructor arguments, so a row built
     * with the full constructor keeps 0 or null in them until their setters run.
     */
    private int type;

    private long trashTypeId;

    private long binTypeId;

    public long orderId;

    private String binType;

    private String trashType;

    private int count;

    private String status;

    private boolean isDone;

    /**
     * Boxed Long, unlike the primitive ids, so idBin and commissionId can be null; unboxing a null
     * one into a long throws NullPointerException.
     */
    private Long idBin;

    private Long commissionId;

    private int status2;

    private int binStatus;

    private String note;

    private boolean isPhoto;

    private int hasNote;

    private int hasNoteWithPhoto;

    private String idE;

    private String rfid;

    private String barcode;

    /**
     * Leaves every field at its Java default: 0 for numbers, false for booleans, null for strings
     * and Longs.
     */
    public LoadingRow(){

    }

    /**
     * Copies each argument into the field of the same name. The argument order differs from the
     * field order, with binStatus and orderId last, so positional calls must follow this signature
     * and not the field list.
     */
    public LoadingRow(String binType, String trashType, int count, String status, boolean isDone, Long idBin, Long commissionId, boolean isPhoto, int hasNote, int hasNoteWithPhoto, String idE, String rfid, String barcode, int binStatus, long orderId) {
        this.binType = binType;
        this.trashType = trashType;
        this.count = count;
        this.status = status;
        this.isDone = isDone;
        this.idBin = idBin;
        this.commissionId = commissionId;
        this.isPhoto = isPhoto;
        this.hasNote = hasNote;
        this.hasNoteWithPhoto = hasNoteWithPhoto;
        this.idE = idE;
        this.rfid = rfid;
        this.barcode = barcode;
        this.binStatus = binStatus;
        this.orderId = orderId;
    }

    public long getIdI() {
        return idI;
    }

    public void setIdI(long idI) {
        this.idI = idI;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTrashTypeId() {
        return trashTypeId;
    }

    public void setTrashTypeId(long trashTypeId) {
        this.trashTypeId = trashTypeId;
    }

    public long getBinTypeId() {
        return binTypeId;
    }

    public void setBinTypeId(long binTypeId) {
        this.binTypeId = binTypeId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getBinStatus() {
        return binStatus;
    }

    public void setBinStatus(int binStatus) {
        this.binStatus = binStatus;
    }

    public int getHasNote() {
        return hasNote;
    }

    public void setHasNote(int hasNote) {
        this.hasNote = hasNote;
    }

    public int getHasNoteWithPhoto() {
        return hasNoteWithPhoto;
    }

    public void setHasNoteWithPhoto(int hasNoteWithPhoto) {
        this.hasNoteWithPhoto = hasNoteWithPhoto;
    }

    public Long getIdBin() {
        return idBin;
    }

    public void setIdBin(Long idBin) {
        this.idBin = idBin;
    }

    public String getBinType() {
        return binType;
    }

    public void setBinType(String binType) {
        this.binType = binType;
    }

    public String getTrashType() {
        return trashType;
    }

    public void setTrashType(String trashType) {
        this.trashType = trashType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Named isDone rather than getDone, the usual bean form for a boolean getter, so bean-based
     * tools see a property named done.
     */
    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public Long getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(Long commissionId) {
        this.commissionId = commissionId;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Same pattern as isDone: the bean property photo maps to the isPhoto field.
     */
    public boolean isPhoto() {
        return isPhoto;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    public String getIdE() {
        return idE;
    }

    public void setIdE(String idE) {
        this.idE = idE;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
