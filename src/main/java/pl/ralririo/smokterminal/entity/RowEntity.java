/*
 * Room maps each private field to a column of the orders table through its getter and setter. It
 * creates each row with the empty constructor and then fills it through the setters. A field
 * without @ColumnInfo uses its own name as the column name, so renaming such a field renames its
 * column and changes the schema. The primitive fields (long, int, double, boolean) can never hold
 * NULL and read 0 or false when unset; only order, lon, lat and the String fields can be NULL.
 */
package pl.ralririo.smokterminal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Room entity for the orders table: one order (collection point) of the route. order_id is the
 * order's id in the route and is unique, because bin.orderId references it.
 */
@Entity(tableName = "orders", indices = {@Index(value = {"order_id"}, unique = true)})
public class RowEntity {
    /**
     * Local key. A value of 0 makes the insert assign a new one.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    // rmId is a primitive long, so a row saved without setRmId gets rm_id 0 rather than NULL.
    @ColumnInfo(name = "rm_id")
    private long rmId;

    // Because of the unique index, a second row with the same orderId breaks the constraint, and
    // the insert's conflict strategy decides what happens to it.
    @ColumnInfo(name = "order_id")
    private long orderId;

    private String address;

    // Room stores boolean fields such as this one as SQLite INTEGER 0 or 1.
    @ColumnInfo(name = "is_segregation")
    private boolean isSegregation;

    @ColumnInfo(name = "is_done")
    private boolean isDone;

    // distance is numeric while dist is a separate String column; setting one does not update the
    // other.
    private double distance;

    private int count;

    private String name;

    private boolean selected;

    /**
     * lon and lat are boxed, so an order without coordinates keeps NULL in the table.
     */
    private Double lon;

    private Double lat;

    private String street;

    private String city;

    private String zip;

    private String commune;

    private String local;

    private String house;

    private String district;

    private String province;

    /**
     * The field is status, the column status1; 1 means realized.
     */
    @ColumnInfo(name = "status1")
    private int status;

    // The column is named orders, like the table, and as a boxed Long it may hold NULL.
    @ColumnInfo(name = "orders")
    private Long order;

    private String dist;

    private int status2;

    @ColumnInfo(name = "is_photo")
    private boolean isPhoto;

    @ColumnInfo(name = "is_loading_note")
    private boolean isLoadingNote;

    @ColumnInfo(name = "has_note")
    private boolean hasNote;

    // Room creates each row it reads from the table through this constructor and then fills it
    // through the setters.
    public RowEntity() {
    }

    public long getId() {
        return id;
    }

    // A nonzero id makes an insert use that key, and Room's update and delete find the row by this
    // primary key.
    public void setId(long id) {
        this.id = id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Boolean fields named isX get the pair isX() and setX(), as in LoadingRow.
     */
    public boolean isSegregation() {
        return isSegregation;
    }

    public void setSegregation(boolean segregation) {
        isSegregation = segregation;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    // Reads 0.0 when never set, which cannot be told apart from a real zero distance.
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // Returns null for an order without coordinates, so callers must check before unboxing to
    // double.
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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCommune() {
        return commune;
    }

    public void setCommune(String commune) {
        this.commune = commune;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // May return null, and unboxing it to long without a check throws NullPointerException.
    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    public boolean isLoadingNote() {
        return isLoadingNote;
    }

    public void setLoadingNote(boolean loadingNote) {
        isLoadingNote = loadingNote;
    }

    /**
     * hasNote does not start with is, so its getter is isHasNote().
     */
    public boolean isHasNote() {
        return hasNote;
    }

    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }
}
