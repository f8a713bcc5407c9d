package com.fentalix.pet.media;

import android.widget.ImageView;

/**
 * 图片效果播放接口。
 */
public interface PetImageEffects {
    void clearEffect(ImageView imageView);
    void playEffectThen(ImageView imageView, Runnable onComplete);
    void playEffect(ImageView imageView, String effectName);
    void playEffectTimed(ImageView imageView, String effectName, long delay);
    void fadeIn(ImageView imageView, String effectKey);
    void fadeOut(ImageView imageView, String effectKey);
    void shake(ImageView imageView, String effectKey);
    void bounce(ImageView imageView, String effectKey);
    void spin(ImageView imageView, String effectKey);
    void pulse(ImageView imageView, String effectKey);
    void wobble(ImageView imageView, String effectKey);
    void flash(ImageView imageView, String effectKey);
    void zoom(ImageView imageView, String effectKey);
}
