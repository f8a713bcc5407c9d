/*
 * Plain data record for an ad slot's numeric type, name and id; every accessor is private, so the
 * fields can be reached only from inside this class.
 */
package com.fentalix.ad.model;

public final class AdSlot {
    private int type;
    private String slotName;
    private String slotId;

    private int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
    }

    private void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    private String getSlotId() {
        return slotId;
    }

    private void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    private String getSlotName() {
        return slotName;
    }
}
