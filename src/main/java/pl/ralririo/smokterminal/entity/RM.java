/*
 * Describes one RM entry by its id, name, area and date strings. The fields are public, and most
 * of them also have a getter and setter pair. Dates stay plain strings, so no parsing or format
 * check happens here.
 */
package pl.ralririo.smokterminal.entity;

public class RM {
    public AREA area;

    public String beingInForceDt;

    public String containerReception;

    /**
     * Boxed Long, so an RM whose id was never set returns null from getId.
     */
    public Long id;

    public String modifyDt;

    public String name;

    public String receiveDt;

    public String getReceiveDt() {
        return receiveDt;
    }

    public void setReceiveDt(final String receiveDt) {
        this.receiveDt = receiveDt;
    }

    public AREA getArea() {
        return this.area;
    }

    public void setArea(final AREA area) {
        this.area = area;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getBeingInForceDt() {
        return this.beingInForceDt;
    }

    public void setBeingInForceDt(final String beingInForceDt) {
        this.beingInForceDt = beingInForceDt;
    }

    public String getModifyDt() {
        return this.modifyDt;
    }

    public void setModifyDt(final String modifyDt) {
        this.modifyDt = modifyDt;
    }
}
