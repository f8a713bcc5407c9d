package com.fentalix.da.wrapper;

/** 获取开关参数时上报的应用信息，由 DaManager.init 填写 */
public class DaConfig {
    /**
     * Static, and empty until the first init; mobileId and version may be null.
     */
    public static String appId;
    public static String marketId;
    public static String mobileId;
    public static String version;
}
