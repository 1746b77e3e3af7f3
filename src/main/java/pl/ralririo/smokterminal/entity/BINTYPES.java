/*
 * Wrapper holding a list of BINTYPE entries; the list stays null until set.
 */
package pl.ralririo.smokterminal.entity;

import java.util.List;

public class BINTYPES {
    public List<BINTYPE> bintype;

    public List<BINTYPE> getBintype() {
        return bintype;
    }

    public void setBintype(List<BINTYPE> bintype) {
        this.bintype = bintype;
    }
}
