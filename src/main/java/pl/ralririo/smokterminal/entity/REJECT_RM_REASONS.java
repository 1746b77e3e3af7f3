package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * Same shape as the other reject reason holders: a REASON list named bintype.
 */
public class REJECT_RM_REASONS {

    public List<REASON> bintype;

    public List<REASON> getBintype() {
        return this.bintype;
    }

    public void setBintype(List<REASON> bintype) {
        this.bintype = bintype;
    }
}
