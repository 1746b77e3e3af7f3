package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * The order reject reasons of the route's dictionaries, in the same shape as REJECT_BIN_REASONS.
 */
public class REJECT_ORDER_REASONS {
    public List<REASON> reasons;

    public List<REASON> getReasons() {
        return this.reasons;
    }

    public void setReasons(List<REASON> reasons) {
        this.reasons = reasons;
    }
}
