package com.fentalix.da.wrapper;

/** 开关参数获取结束的回调 */
public interface SwitcherListener {
    /**
     * DaManager implements this and answers its queued init listeners here.
     */
    void onSwitcherReady();
}
