package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * The list of REASON entries lives in a field named bintype.
 */
public class REJECT_BIN_REASONS {
    public List<REASON> bintype;

    public List<REASON> getBintype() {
        return this.bintype;
    }

    public void setBintype(List<REASON> bintype) {
        this.bintype = bintype;
    }
}
