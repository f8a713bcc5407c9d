/*
 * Holds a label and a target string for an ad's text; both can be set from outside, while the
 * getters are private.
 */
package com.fentalix.ad.model;

public final class AdTextItem {
    private String label;
    private String target;

    private String getLabel() {
        return label;
    }

    private String getTarget() {
        return target;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setTarget(String target) {
        this.target = target;
    }
}
