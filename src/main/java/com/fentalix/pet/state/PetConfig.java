package com.fentalix.pet.state;

/**
 * 运行时的宠物状态与开关
 */
public final class PetConfig {
    /** 当前宠物的唯一标识（flat），与 SharedPreferences "cur_pet" 中的 name 相同 */
    public static String currentPetName;
    /** 购买中的宠物的标识 */
    public static String petId;
    /** LWPreviewView 要播放的场景路径（移动背景、全屏动画），在加载布局前设置 */
    public static String animPath;
    /** 用户说过的话，以 / 分隔 */
    public static String useWords;

    /** 只在桌面显示 */
    public static boolean onlyOnDesk;
    /** 贴边 */
    public static boolean keepSide;
    /** 在通知栏显示 */
    public static boolean notification;
    /** 用户要求显示宠物 */
    public static boolean petShown;
    /** 因为前台应用而隐藏了宠物 */
    public static boolean hiddenByApp;
    /** 触摸模式 */
    public static boolean touchMode;
    /** 关闭手电的按钮正在显示 */
    public static boolean touchShown;
    public static boolean interactionDisabled;
    /** 全屏动画正在显示 */
    public static boolean animShowing;
    /** 语音资源正在复制 */
    public static boolean isCopying;
    /** 语音设置改变了 */
    public static boolean mscChanged;
    /** 正在购买宠物 */
    public static boolean paying;
    /** 语音包正在下载 */
    public static boolean voicePackDownloading;

    public static int eatValue;
    /** 电量百分比 */
    public static int batteryLevel;

    /**
     * Holds only static fields and is never instantiated. Some flags are written off the UI
     * thread, e.g. isCopying by VoiceLoadThread. batteryLevel is -1 when the battery broadcast has
     * no usable level.
     */
    private PetConfig() {
    }
}
