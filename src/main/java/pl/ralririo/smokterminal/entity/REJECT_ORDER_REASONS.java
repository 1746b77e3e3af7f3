package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * Same shape as REJECT_BIN_REASONS: one public REASON list named bintype.
 */
public class REJECT_ORDER_REASONS {
    public List<REASON> bintype;

    public List<REASON> getBintype() {
        return this.bintype;
    }

    public void setBintype(List<REASON> bintype) {
        this.bintype = bintype;
    }
}
