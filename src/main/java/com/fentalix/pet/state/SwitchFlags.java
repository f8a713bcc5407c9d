/*
 * Holds one shared static flag, false until assigned.
 */
package com.fentalix.pet.state;

public final class SwitchFlags {
    /** 别的应用的音乐正在播放 */
    public static boolean otherMusicPlaying;
}
