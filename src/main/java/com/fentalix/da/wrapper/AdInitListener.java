package com.fentalix.da.wrapper;

/** 广告初始化结束的回调 */
public interface AdInitListener {
    /**
     * result is the SwitchState name when switches became ready, e.g. HAVE_GOT.
     */
    void onAdInitOver(String result);
}
