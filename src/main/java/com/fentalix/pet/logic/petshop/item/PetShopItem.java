package com.fentalix.pet.logic.petshop.item;

public final class PetShopItem {

    private static int defaultLevel = 1;
    private static int instanceCount = 0;
    private String key;
    private String name;
    private String body;
    private String icon;
    private String note;
    private String sound;
    private String description;
    private int price;
    private boolean owned;

    private String getName() {
        return name;
    }

    private String getDescription() {
        return description;
    }

    private boolean isOwned() {
        return owned;
    }

    private int getPrice() {
        return price;
    }

    public final String getKey() {
        return key;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setOwned(boolean owned) {
        this.owned = owned;
    }

    public final String getBody() {
        return body;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final String getSound() {
        return sound;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getNote() {
        return note;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PetShopItem) {
            PetShopItem item = (PetShopItem) o;
            return key.equals(item.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    public final void setSound(String sound) {
        this.sound = sound;
    }

    public final void setNote(String note) {
        this.note = note;
    }

}
