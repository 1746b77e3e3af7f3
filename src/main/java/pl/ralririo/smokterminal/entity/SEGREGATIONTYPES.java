/*
 * Wraps the list of SEGREGATIONTYPE entries behind a public field plus a getter and setter.
 */
package pl.ralririo.smokterminal.entity;

import java.util.List;

public class SEGREGATIONTYPES {
    public List<SEGREGATIONTYPE> segregationtype;

    public List<SEGREGATIONTYPE> getSegregationtype() {
        return this.segregationtype;
    }

    public void setSegregationtype(List<SEGREGATIONTYPE> segregationtype) {
        this.segregationtype = segregationtype;
    }
}
