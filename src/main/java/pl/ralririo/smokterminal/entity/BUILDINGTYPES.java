/*
 * Wrapper around a list of BUILDINGTYPE entries. The list is null until set and is returned as
 * stored.
 */
package pl.ralririo.smokterminal.entity;

import java.util.List;

public class BUILDINGTYPES {

    public List<BUILDINGTYPE> buildingtype;

    public List<BUILDINGTYPE> getBuildingtype() {
        return buildingtype;
    }

    public void setBuildingtype(List<BUILDINGTYPE> buildingtype) {
        this.buildingtype = buildingtype;
    }
}
