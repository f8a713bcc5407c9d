package com.fentalix.da.wrapper;

/** 开关参数的获取状态 */
public enum SwitchState {
    /**
     * GETTING means a fetch is in flight; DaManager defers init callbacks only in that state.
     */
    NEVER_GOT, GETTING, HAVE_GOT, GET_FAILED
}
