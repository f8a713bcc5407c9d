/*
 * Wraps one AdSlot, created empty by the constructor; both accessors are private.
 */
package com.fentalix.ad.model;

public final class AdSlotHolder {
    private AdSlot slot;

    public AdSlotHolder() {
        slot = new AdSlot();
    }

    private AdSlot getSlot() {
        return slot;
    }

    private void setSlot(AdSlot slot) {
        this.slot = slot;
    }
}
