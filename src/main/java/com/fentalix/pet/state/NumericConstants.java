/*
 * Shared mutable int values, screen metrics and countC, each zero until assigned.
 */
package com.fentalix.pet.state;

public final class NumericConstants {
    /** 屏幕宽度（像素） */
    public static int screenWidth = 0;
    /** 屏幕高度（像素） */
    public static int screenHeight = 0;
    /** 状态栏的高度（窗口可见区域的 top） */
    public static int statusBarTop = 0;
    public static int countC = 0;
}
