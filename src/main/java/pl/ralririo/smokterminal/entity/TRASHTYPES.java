/*
 * Wraps the list of TRASHTYPE entries behind a public field plus a getter and setter.
 */
package pl.ralririo.smokterminal.entity;

import java.util.List;

public class TRASHTYPES {
    public List<TRASHTYPE> trashtype;

    public List<TRASHTYPE> getTrashtype() {
        return trashtype;
    }

    public void setTrashtype(List<TRASHTYPE> trashtype) {
        this.trashtype = trashtype;
    }
}
