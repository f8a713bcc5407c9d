/*
 * Mutable holder that groups an ad's switch parameters, its text item and a name. The constructor
 * creates both nested objects, so a new instance returns non-null values from getParams and
 * getTextInfo.
 */
package com.fentalix.ad.model;

public final class AdConfig {
    private AdSwitchParams params;
    private AdTextItem     textInfo;
    private String         adName;

    public AdConfig() {
        params = new AdSwitchParams();
        textInfo = new AdTextItem();
    }

    private void setTextInfo(AdTextItem textInfo) {
        this.textInfo = textInfo;
    }

    private void setParams(AdSwitchParams params) {
        this.params = params;
    }

    private String getAdName() {
        return adName;
    }

    public final AdSwitchParams getParams() {
        return params;
    }

    public final void setAdName(String adName) {
        this.adName = adName;
    }

    public final AdTextItem getTextInfo() {
        return textInfo;
    }
}
