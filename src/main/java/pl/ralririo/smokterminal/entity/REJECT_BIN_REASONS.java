package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * The bin reject reasons of the route's dictionaries, as REASON entries.
 */
public class REJECT_BIN_REASONS {
    public List<REASON> reasons;

    public List<REASON> getReasons() {
        return this.reasons;
    }

    public void setReasons(List<REASON> reasons) {
        this.reasons = reasons;
    }
}
