/*
 * Drives one integer field of a FrameState over time. The constructor reads a property code, a
 * curve method and a multiplier from the current XML element. start() snapshots the chosen field
 * once and records the start time. update() turns elapsed time into an offset through the curve,
 * adds it to the start value, lets the subclass's interpolate() adjust it, and writes the result
 * back. Subclasses share started, startOffset and startValue through start(), reset() and
 * setStartValue().
 */
package com.fentalix.pet.animation;

import com.fentalix.pet.sprite.FrameState;

import org.xmlpull.v1.XmlPullParser;

public abstract class Animation {
    /**
     * Which FrameState field is driven: 0 x, 1 y, 2 width, 3 height, 4 alpha, 5 frame, 7 rotation;
     * any other code reads and writes nothing.
     */
    private int animatedProperty;
    /**
     * Shape of the time-to-offset curve in update(): 1 is quadratic, 2 is square root, and
     * anything else is linear.
     */
    private int curveMethod;
    /**
     * Scales the curve; its sign sets the direction of motion, and RepeatAnimation flips it to
     * reverse.
     */
    private float multiplier;
    /**
     * Guards start() so the snapshot is taken only once until reset() clears it.
     */
    private boolean started = false;
    /**
     * Time passed to start(); update() measures elapsed time from it.
     */
    private int startOffset = 0;
    private int startValue;
    /**
     * Value most recently read by start() or written by update(); it keeps its old value for
     * unmapped property codes.
     */
    private int lastValue;

    /**
     * Lets subclasses move the base of the curve, as RepeatAnimation does when it swaps start and
     * end.
     */
    protected final void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    /**
     * Linear curve, the same as update()'s default case; the cast truncates toward zero, so 7 ×
     * 0.5 gives 3.
     */
    private static int scale(int i, float f) {
        return (int) (i * f);
    }

    /**
     * Quadratic curve matching update()'s method 1: i = 10 and f = 1 give 10.
     */
    private static int quadraticScale(int i, float f) {
        return (int) (i * i * f / 10.0f);
    }

    /**
     * Square-root curve matching update()'s method 2: i = 4 and f = 1 give 20.
     */
    private static int sqrtScale(int i, float f) {
        return (int) (f * Math.sqrt(100.0f * i));
    }

    private int getProperty() {
        return this.animatedProperty;
    }

    private int getCurveMethod() {
        return this.curveMethod;
    }

    private static void unusedHook1() {
    }

    private static void unusedHook2() {
    }

    private static void unusedHook3() {
    }

    private static void unusedHook4() {
    }

    /**
     * Reads from the element the parser is positioned on. change and multiple are required and
     * throw if absent; method is optional and defaults to 0, which gives a linear curve.
     */
    public Animation(XmlPullParser xmlPullParser) throws Exception {
        this.animatedProperty = PetShopView.parseIntAttr(xmlPullParser, "change", true, 0);
        this.curveMethod = PetShopView.parseIntAttr(xmlPullParser, "method", false, 0);
        this.multiplier = PetShopView.parseFloatAttr(xmlPullParser, "multiple", true, 0.0f);
    }

    /**
     * Leaves property, curve and multiplier at zero, so x is driven linearly with no motion until
     * setMultiplier is called.
     */
    public Animation() {
    }

    /**
     * Called by update() with startValue plus the curved offset; its return value is what gets
     * written to the FrameState, so subclasses can clamp, restart or end the animation here.
     */
    public abstract int interpolate(int i);

    private int curve(int i) {
        switch (this.curveMethod) {
            case 1:
                return (int) (this.multiplier * (i * i) / 10.0f);
            case 2:
                return (int) (Math.sqrt(100.0f * i) * this.multiplier);
            default:
                return (int) (i * this.multiplier);
        }
    }

    public void reset() {
        this.started = false;
    }

    private void applyValue(FrameState frameState, int i) {
        switch (this.animatedProperty) {
            case 0:
                frameState.x = i;
                this.lastValue = i;
                return;
            case 1:
                frameState.y = i;
                this.lastValue = i;
                return;
            case 2:
                frameState.width = i;
                this.lastValue = i;
                return;
            case 3:
                frameState.height = i;
                this.lastValue = i;
                return;
            case 4:
                frameState.alpha = i;
                this.lastValue = i;
                return;
            case 5:
                frameState.frame = i;
                this.lastValue = i;
                return;
            case 7:
                frameState.rotation = i;
                this.lastValue = i;
                return;
            default:
                return;
        }
    }

    /**
     * Example: curve 1, multiplier 0.5, startOffset 10 and time 30 give delta 20, then 20 × 20 ×
     * 0.5 / 10 = 20; with startValue 100, interpolate receives 120. Calling this before start()
     * uses the zero defaults for startOffset and startValue.
     */
    public final boolean update(int time, FrameState frameState) {
        int delta = time - this.startOffset;
        switch (this.curveMethod) {
            case 1:
                delta = (int) (delta * delta * this.multiplier / 10.0f);
                break;
            case 2:
                // Example: delta 4 and multiplier 2 give 2 × √400 = 40. A negative delta makes
                // sqrt return NaN, which the int cast turns into 0.
                delta = (int) (this.multiplier * Math.sqrt(delta * 100.0f));
                break;
            default:
                // Example: delta 20 and multiplier 0.5 give 10.
                delta = (int) (delta * this.multiplier);
                break;
        }
        // interpolate runs before the write so a subclass can replace the raw value;
        // RepeatAnimation may also reset or reverse itself during this call.
        int interpolate = interpolate(this.startValue + delta);
        switch (this.animatedProperty) {
            case 0:
                frameState.x = interpolate;
                this.lastValue = interpolate;
                break;
            case 1:
                frameState.y = interpolate;
                this.lastValue = interpolate;
                break;
            case 2:
                frameState.width = interpolate;
                this.lastValue = interpolate;
                break;
            case 3:
                frameState.height = interpolate;
                this.lastValue = interpolate;
                break;
            case 4:
                frameState.alpha = interpolate;
                this.lastValue = interpolate;
                break;
            case 5:
                frameState.frame = interpolate;
                this.lastValue = interpolate;
                break;
            case 7:
                frameState.rotation = interpolate;
                this.lastValue = interpolate;
                break;
        }
        // Returns true in every case, whatever interpolate did.
        return true;
    }

    /**
     * Snapshots the driven field as both start and last value and records i as the time origin. A
     * second call before reset() changes nothing, so an animation that is already running keeps
     * its origin.
     */
    public final void start(FrameState frameState, int i) {
        if (!this.started) {
            this.started = true;
            this.startOffset = i;
            switch (this.animatedProperty) {
                case 0:
                    int value = frameState.x;
                    this.startValue = value;
                    this.lastValue = value;
                    return;
                case 1:
                    value = frameState.y;
                    this.startValue = value;
                    this.lastValue = value;
                    return;
                case 2:
                    value = frameState.width;
                    this.startValue = value;
                    this.lastValue = value;
                    return;
                case 3:
                    value = frameState.height;
                    this.startValue = value;
                    this.lastValue = value;
                    return;
                case 4:
                    value = frameState.alpha;
                    this.startValue = value;
                    this.lastValue = value;
                    return;
                case 5:
                    value = frameState.frame;
                    this.startValue = value;
                    this.lastValue = value;
                    return;
                case 7:
                    value = frameState.rotation;
                    this.startValue = value;
                    this.lastValue = value;
                    return;
                default:
                    return;
            }
        }
    }

    public final float getMultiplier() {
        return this.multiplier;
    }

    public final void setMultiplier(float multiplier) {
        this.multiplier = multiplier;
    }

    public final boolean isStarted() {
        return this.started;
    }

    public final int getLastValue() {
        return this.lastValue;
    }

    public final int getStartValue() {
        return this.startValue;
    }
}
