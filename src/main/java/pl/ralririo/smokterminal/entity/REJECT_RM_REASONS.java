package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * The RM reject reasons of the route's dictionaries, in the same shape as the other holders.
 */
public class REJECT_RM_REASONS {

    public List<REASON> reasons;

    public List<REASON> getReasons() {
        return this.reasons;
    }

    public void setReasons(List<REASON> reasons) {
        this.reasons = reasons;
    }
}
