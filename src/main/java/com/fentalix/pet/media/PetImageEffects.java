/*
 * Declares animation playback on an ImageView: a prompt, named effects with an optional delay or
 * completion Runnable, and per-pet actions. Eat and sleep also have loop variants.
 */
package com.fentalix.pet.media;

import android.widget.ImageView;

/**
 * 宠物动作动画的播放接口：参数为宠物名的方法播放该宠物对应的动作。
 */
public interface PetImageEffects {
    void playPrompt(ImageView imageView);
    void playEffectThen(ImageView imageView, Runnable onComplete);
    void playEffect(ImageView imageView, String effectName);
    void playEffectTimed(ImageView imageView, String effectName, long delay);
    void playBody(ImageView imageView, String petName);
    void playEat(ImageView imageView, String petName);
    void playEatLoop(ImageView imageView, String petName);
    void playWash(ImageView imageView, String petName);
    void playSleep(ImageView imageView, String petName);
    void playSleepLoop(ImageView imageView, String petName);
    void playFun(ImageView imageView, String petName);
    void playRun(ImageView imageView, String petName);
    void playAngry(ImageView imageView, String petName);
}
