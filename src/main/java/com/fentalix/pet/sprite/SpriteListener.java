package com.fentalix.pet.sprite;

/**
 * {@link Sprite} 事件监听。
 */
public interface SpriteListener {

    /**
     * Called by Sprite.notifyListener with the sprite itself. It is not called once reset has
     * cleared the listener.
     */
    public void onSpriteUpdated(Sprite sprite);
}
