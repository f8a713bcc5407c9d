/*
 * Holds three mode constants 0, 1 and 2; the constructor does not store its ClampAnimation
 * argument.
 */
package com.fentalix.pet.animation;

public final class InterpolationModes {
    private ClampAnimation clampAnimation;
    private static int interpNone = 0;
    private static int interpLinear = 1;
    private static int interpQuadratic = 2;

    private InterpolationModes(ClampAnimation clampAnimation) {
    }
}
