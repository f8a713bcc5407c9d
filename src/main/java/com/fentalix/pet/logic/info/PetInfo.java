/*
 * Plain holder for a pet's title, icon URL, summary and detail text, all filled through setters.
 * The icon URL and summary can be read from outside the class, while the title and detail are read
 * only inside it.
 */
package com.fentalix.pet.logic.info;

public final class PetInfo {

    private String title;
    private String iconUrl;
    private String summary;
    private String detail;

    private String getTitle() {
        return title;
    }

    private String getDetail() {
        return detail;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

}
