package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * Same shape as REJECT_BIN_REASONS: one public REASON list named reasons.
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
