/*
 * Mutable record of one confirmation event. It holds timestamps as strings, a longitude/latitude
 * pair, ids for rm, order, bin, note and commission, a bin quantity, note text, a photo name and
 * an order name. The full constructor fills everything except dtDevice, dtLastSend and id, which
 * are set only through setters. The empty constructor leaves every field at its default.
 */
package pl.ralririo.smokterminal.entity;

public class Confirm {
    private String dtDevice;
    private String dtEvent;
    private String dtLastSend;
    /**
     * Coordinates are primitive, so an unknown position reads as 0.0, not null.
     */
    private double lon;
    private double lat;
    /**
     * The ids are primitive longs, so a missing id is 0 rather than null.
     */
    private long rmId;
    private long orderId;
    private long binId;
    /**
     * binAmmount is an int, stored independently of any bin's own amount.
     */
    private int binAmmount;
    private long noteId;
    private String note;
    private String photoName;
    private String orderName;
    private long commissionId;

    /**
     * Neither constructor sets id; it stays 0 until setId is called.
     */
    private int id;

    /**
     * Leaves strings null and numbers 0 until the setters run.
     */
    public Confirm(){}

    /**
     * Arguments are matched by position. Swapping lon and lat, or two adjacent long ids such as
     * orderId and binId, still compiles, but the values land in the wrong fields.
     */
    public Confirm(String dtEvent,double lon, double lat, long rmId, long orderId, long binId, int binAmmount, long noteId, String note, String photoName, String orderName, long commissionId) {
        this.dtEvent = dtEvent;
        this.lon = lon;
        this.lat = lat;
        this.rmId = rmId;
        this.orderId = orderId;
        this.binId = binId;
        this.binAmmount = binAmmount;
        this.noteId = noteId;
        this.note = note;
        this.photoName = photoName;
        this.orderName = orderName;
        this.commissionId = commissionId;
    }

    public long getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(long commissionId) {
        this.commissionId = commissionId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getDtDevice() {
        return dtDevice;
    }

    public void setDtDevice(String dtDevice) {
        this.dtDevice = dtDevice;
    }

    public String getDtEvent() {
        return dtEvent;
    }

    public void setDtEvent(String dtEvent) {
        this.dtEvent = dtEvent;
    }

    public String getDtLastSend() {
        return dtLastSend;
    }

    public void setDtLastSend(String dtLastSend) {
        this.dtLastSend = dtLastSend;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public long getRmId() {
        return rmId;
    }

    public void setRmId(long rmId) {
        this.rmId = rmId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getBinId() {
        return binId;
    }

    public void setBinId(long binId) {
        this.binId = binId;
    }

    public int getBinAmmount() {
        return binAmmount;
    }

    public void setBinAmmount(int binAmmount) {
        this.binAmmount = binAmmount;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
