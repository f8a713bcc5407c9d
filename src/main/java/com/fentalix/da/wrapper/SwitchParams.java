package com.fentalix.da.wrapper;

/** 广告开关参数，默认全部关闭 */
public class SwitchParams {
    /** 黑名单（hmd） */
    public boolean blacklisted;

    /** 广告条开关（ggt） */
    public int bannerSwitch;

    /** 积分墙开关（jfq） */
    public int offersSwitch;

    /** 推送开关（ts） */
    public int pushSwitch;

    /** 积分倍率（jfs） */
    public int pointRate;
}
