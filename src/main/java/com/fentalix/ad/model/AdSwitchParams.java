/*
 * Mutable bag of switch settings: a count plus value, name, extra and note strings. Every field
 * has a public setter, but only value has a public getter; the other getters are private.
 */
package com.fentalix.ad.model;

public final class AdSwitchParams {
    /**
     * Stays 0 until setCount is called.
     */
    private int count;
    private String value;
    private String name;
    private String extra;
    private String note;

    private int getCount() {
        return count;
    }

    private String getName() {
        return name;
    }

    private String getExtra() {
        return extra;
    }

    private String getNote() {
        return note;
    }

    public final String getValue() {
        return value;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setNote(String note) {
        this.note = note;
    }
}
