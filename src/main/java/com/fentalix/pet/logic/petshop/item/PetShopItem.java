/*
 * Describes one pet offered in the shop through setter-filled fields such as its key, name, price
 * text, archive and thumbnail paths, and an owned flag. Identity rests on the key alone, through
 * equals and hashCode.
 */
package com.fentalix.pet.logic.petshop.item;

public final class PetShopItem {

    private static int defaultLevel = 1;
    private static int instanceCount = 0;
    private String key;
    private String version;
    private String name;
    private String price;
    private String zipPath;
    private String thumbPath;
    private String function;
    private int modifiable;
    /**
     * Set to true by the pet download listener once this item's archive has downloaded without
     * error.
     */
    private boolean owned;

    private String getVersion() {
        return version;
    }

    private String getFunction() {
        return function;
    }

    private boolean isOwned() {
        return owned;
    }

    private int getModifiable() {
        return modifiable;
    }

    public final String getKey() {
        return key;
    }

    public final void setModifiable(int modifiable) {
        this.modifiable = modifiable;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setOwned(boolean owned) {
        this.owned = owned;
    }

    public final String getName() {
        return name;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getPrice() {
        return price;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getThumbPath() {
        return thumbPath;
    }

    public final void setFunction(String function) {
        this.function = function;
    }

    public final String getZipPath() {
        return zipPath;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    /**
     * Two items are equal when their keys are equal, whatever their other fields hold; the key
     * must be set first, since it is dereferenced here.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof PetShopItem) {
            PetShopItem item = (PetShopItem) o;
            return key.equals(item.key);
        }
        return false;
    }

    /**
     * Agrees with equals by hashing only the key, so an item stored in a hash set or map must keep
     * its key unchanged while it is there.
     */
    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    public final void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public final void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

}
