package com.fentalix.da.wrapper;

/** DaManager 对话框的样式：背景为 drawable id，颜色为 color id，字号为 sp */
public class DaDialogStyle {
    /**
     * A value of 0 means unset, and style() then keeps the widget default for that property.
     */
    public static int titleBackground;
    public static int messageBackground;
    public static int buttonBackground;
    public static int titleSize;
    public static int titleColor;
    public static int messageSize;
    public static int messageColor;
    public static int buttonSize;
    public static int buttonColor;
}
