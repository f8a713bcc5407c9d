/*
 * Animation whose interpolate() limits the curved value to the inclusive range minValue to
 * maxValue. Both bounds start at the full int range, so no value changes until the private setters
 * narrow them.
 */
package com.fentalix.pet.animation;

import com.fentalix.pet.sprite.FrameState;

import org.xmlpull.v1.XmlPullParser;

public final class ClampAnimation extends Animation {

    private int minValue;
    private int maxValue;
    private int spare;

    private ClampAnimation(XmlPullParser xmlPullParser) throws Exception {
        super(xmlPullParser);
        this.minValue = Integer.MIN_VALUE;
        this.maxValue = Integer.MAX_VALUE;
    }

    private static void getProperty() {
    }

    private int getMaxValue() {
        return this.maxValue;
    }

    private void setMaxValue(int i) {
        this.maxValue = i;
    }

    private int getMinValue() {
        return this.minValue;
    }

    private void setMinValue(int i) {
        this.minValue = i;
    }

    private int unusedHook2() {
        return 0;
    }

    @Override
    public final int interpolate(int i) {
        // Example: with range 0 to 100, input 120 gives 100 and input −5 gives 0.
        if (i > this.maxValue) {
            i = this.maxValue;
        } else if (this.minValue > i) {
            i = this.minValue;
        }
        return i;
    }

    /**
     * Passes time 0, so the elapsed time is minus the start offset; after start(…, 0) this writes
     * the clamped start value.
     */
    public final boolean updateFromStart(FrameState frameState) {
        return update(0, frameState);
    }
}
