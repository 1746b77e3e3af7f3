package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * Same shape as the other reject reason holders: a REASON list named reasons.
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
