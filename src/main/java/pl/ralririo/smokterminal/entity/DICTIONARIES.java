/*
 * Aggregate of seven lookup groups: three reject-reason groups (order, bin, rm) and the bin,
 * trash, building and segregation type groups. Each is a public field with a matching getter and
 * setter. All start null until assigned, so callers must check them before reading nested lists.
 */
package pl.ralririo.smokterminal.entity;

public class DICTIONARIES{
    public REJECT_ORDER_REASONS getReject_order_reasons() {
        return reject_order_reasons;
    }

    public void setReject_order_reasons(REJECT_ORDER_REASONS reject_order_reasons) {
        this.reject_order_reasons = reject_order_reasons;
    }

    /**
     * Fields are public, so a caller can also assign them directly without the setters; the
     * setters add no checks either way.
     */
    public REJECT_ORDER_REASONS reject_order_reasons;

    public REJECT_BIN_REASONS reject_bin_reasons;

    public REJECT_BIN_REASONS getReject_bin_reasons() {
        return reject_bin_reasons;
    }

    public void setReject_bin_reasons(REJECT_BIN_REASONS reject_bin_reasons) {
        this.reject_bin_reasons = reject_bin_reasons;
    }

    public REJECT_RM_REASONS reject_rm_reasons;

    public REJECT_RM_REASONS getReject_rm_reasons() {
        return reject_rm_reasons;
    }

    public void setReject_rm_reasons(REJECT_RM_REASONS reject_rm_reasons) {
        this.reject_rm_reasons = reject_rm_reasons;
    }



    /**
     * The four type groups are wrapper objects, so reaching a list takes two steps, for example
     * getBintypes().getBintype().
     */
    public BINTYPES bintypes;


    public TRASHTYPES trashtypes;


    public BUILDINGTYPES buildingtypes;

    public SEGREGATIONTYPES segregationtypes;

    public BINTYPES getBintypes() {
        return bintypes;
    }

    public void setBintypes(BINTYPES bintypes) {
        this.bintypes = bintypes;
    }

    public TRASHTYPES getTrashtypes() {
        return trashtypes;
    }

    public void setTrashtypes(TRASHTYPES trashtypes) {
        this.trashtypes = trashtypes;
    }

    public BUILDINGTYPES getBuildingtypes() {
        return buildingtypes;
    }

    public void setBuildingtypes(BUILDINGTYPES buildingtypes) {
        this.buildingtypes = buildingtypes;
    }

    public SEGREGATIONTYPES getSegregationtypes() {
        return segregationtypes;
    }

    public void setSegregationtypes(SEGREGATIONTYPES segregationtypes) {
        this.segregationtypes = segregationtypes;
    }
}
