/*
 * Mutable record for one bin. Most of its fields are public and also have getter/setter pairs, so
 * callers may use either. It carries identity values (idI, idE), related ids, a quantity, a
 * barcode, two RFID values, coordinates, change flags, a status, note text, and lists of Note and
 * PICTURE objects. Every method only reads or assigns one field. Setting a value does not change
 * any flag, so callers must update both.
 */
package pl.ralririo.smokterminal.entity;

import java.util.List;

public class BIN {
    public List<Note> getNotes() {
        return notes;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }
    /**
     * hasNote and hasNoteWithPhoto are plain ints, set independently of whether notes or picture
     * holds anything.
     */
    public int hasNote;
    public int hasNoteWithPhoto;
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

    /**
     * ulane and status are primitives, so an unset value reads as 0.
     */
    public int ulane;
    public int status;

    public int getUlane() {
        return ulane;
    }

    public void setUlane(int ulane) {
        this.ulane = ulane;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A single note text, kept separately from the notes list.
     */
    public String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Boxed Long: it stays null when no commission id has been set.
     */
    public Long commissionId;

    public Long getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(Long commissionId) {
        this.commissionId = commissionId;
    }


    /**
     * Neither list is created here, so both stay null until assigned. getNotes and getPicture
     * return the stored list itself, so changes made through that list affect this object.
     */
    public List<Note> notes;


  public List<PICTURE> picture;

   public List<PICTURE> getPicture() {
        return picture;
    }

    public void setPicture(List<PICTURE> picture) {
        this.picture = picture;
    }

    /**
     * Every field from here on is boxed, so null means not set. Unboxing a null throws a
     * NullPointerException; for example, int a = bin.getAmount() throws when amount is null.
     */
    public Long idI;
    public String idE;
    public Long tcomId;
    /**
     * modifyDt is kept as text; no parsing or format check happens here.
     */
    public String modifyDt;
    public Long typeId;
    public Long ttcId;
    public Integer amount;
    /**
     * Change markers are nullable Integers, not booleans, and this class gives their values no
     * meaning.
     */
    public Integer flagModified;
    public Integer flagBarcodeChanged;
    public Integer flagDescriptionChanged;
    public String ownerName;
    public String description;
    public String barcode;
    public Integer flagRfidChanged;
    public String rfid1;
    public Integer flagNew;
    public Integer flagDelete;
    /**
     * lon and lat are nullable Doubles, so a bin can have no coordinates at all.
     */
    public Double lon;
    public Double lat;
    public String rfid2;

    public String getRfid2() {
        return rfid2;
    }

    public void setRfid2(String rfid2) {
        this.rfid2 = rfid2;
    }

    public Long getIdI() {
        return idI;
    }

    public void setIdI(Long idI) {
        this.idI = idI;
    }

    public String getIdE() {
        return idE;
    }

    public void setIdE(String idE) {
        this.idE = idE;
    }

    public Long getTcomId() {
        return tcomId;
    }

    public void setTcomId(Long tcomId) {
        this.tcomId = tcomId;
    }

    public String getModifyDt() {
        return modifyDt;
    }

    public void setModifyDt(String modifyDt) {
        this.modifyDt = modifyDt;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public Long getTtcId() {
        return ttcId;
    }

    public void setTtcId(Long ttcId) {
        this.ttcId = ttcId;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getFlagModified() {
        return flagModified;
    }

    public void setFlagModified(Integer flagModified) {
        this.flagModified = flagModified;
    }

    public Integer getFlagBarcodeChanged() {
        return flagBarcodeChanged;
    }

    public void setFlagBarcodeChanged(Integer flagBarcodeChanged) {
        this.flagBarcodeChanged = flagBarcodeChanged;
    }

    public Integer getFlagDescriptionChanged() {
        return flagDescriptionChanged;
    }

    public void setFlagDescriptionChanged(Integer flagDescriptionChanged) {
        this.flagDescriptionChanged = flagDescriptionChanged;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Integer getFlagRfidChanged() {
        return flagRfidChanged;
    }

    public void setFlagRfidChanged(Integer flagRfidChanged) {
        this.flagRfidChanged = flagRfidChanged;
    }

    public String getRfid1() {
        return rfid1;
    }

    public void setRfid1(String rfid1) {
        this.rfid1 = rfid1;
    }

    public Integer getFlagNew() {
        return flagNew;
    }

    public void setFlagNew(Integer flagNew) {
        this.flagNew = flagNew;
    }

    public Integer getFlagDelete() {
        return flagDelete;
    }

    public void setFlagDelete(Integer flagDelete) {
        this.flagDelete = flagDelete;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }
}
