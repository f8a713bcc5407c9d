/*
 * Mutable value holder that animations write directly; alpha starts at 255 and every other field
 * at zero.
 */
package com.fentalix.pet.sprite;

/**
 * 一个描述{@link Sprite}可视状态的实体类。
 * 这些属性映射的视觉效果十分接近它们的描述字面含义，
 * 这里就不详细描述了。
 */
public final class FrameState {

    /**
     * Unused.
     */
    private int spare1, spare2;

    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    public int alpha = 255;
    public int frame = 0;
    public int rotation = 0;
}
