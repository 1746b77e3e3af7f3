package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * One ORDER element of the route, with its attributes, its ADDRESS child, its bins and its
 * order-level notes. Fields are public and most also have accessors.
 */
public class ORDER {
    /**
     * Boxed fields start null; id, tbuildingId, lon and lat need a null check before unboxing.
     */
    public Long id;

    public String modifyDt;

    public Integer tbuildingId;

    public String ownerName;

    public String pointName;

    public String pointDescr;

    public String province;

    public String district;

    public String commune;

    public String zip;

    public String city;

    public String street;

    public String house;

    public String local;

    public String extraInfo;

    public Double lon;

    public Double lat;

    public int status;

    public int ulane;

    public int hasNote;

    /**
     * Read directly by the parser, which marks the row's photo when it is above 0.
     */
    public int hasNoteWithPhoto;

    /**
     * Filled from either the segregation or the segregation_id attribute.
     */
    public int segregation;

    public String address;

    public List<BIN> bin;

    public ADDRESS adr;

    public List<Note> notes;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModifyDt(String modifyDt) {
        this.modifyDt = modifyDt;
    }

    public void setTbuildingId(Integer tbuildingId) {
        this.tbuildingId = tbuildingId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointDescr(String pointDescr) {
        this.pointDescr = pointDescr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCommune() {
        return commune;
    }

    public void setCommune(String commune) {
        this.commune = commune;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUlane(int ulane) {
        this.ulane = ulane;
    }

    public void setHasNote(int hasNote) {
        this.hasNote = hasNote;
    }

    public void setHasNoteWithPhoto(int hasNoteWithPhoto) {
        this.hasNoteWithPhoto = hasNoteWithPhoto;
    }

    public void setSegregation(int segregation) {
        this.segregation = segregation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the list itself; BIN objects added to it later show up here.
     */
    public void setBin(List<BIN> bin) {
        this.bin = bin;
    }

    /**
     * Null when the ORDER had no ADDRESS child.
     */
    public ADDRESS getAdr() {
        return adr;
    }

    public void setAdr(ADDRESS adr) {
        this.adr = adr;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }
}
