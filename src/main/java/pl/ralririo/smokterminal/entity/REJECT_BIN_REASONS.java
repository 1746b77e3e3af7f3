package pl.ralririo.smokterminal.entity;

import java.util.List;

/**
 * The list of REASON entries lives in a field named reasons.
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
