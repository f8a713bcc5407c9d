/*
 * Holds step constants +1 and −1; the constructor does not store its argument.
 */
package com.fentalix.pet.animation;

public final class PlaybackDirection {
    private static int forwardStep = 1;
    private static int reverseStep = -1;
    private RepeatAnimation repeat;

    private PlaybackDirection(RepeatAnimation repeatAnimation) {
    }
}
