/*
 * Time-driven Animation that moves a FrameState field from its start value toward start + target,
 * then repeats, reverses or stops. The constructor reads target, repeat count, repeat method and
 * delay from XML. begin() takes the start snapshot and points the multiplier toward the end.
 * tick() advances a counter and, after delay ticks, calls update(), whose interpolate() callback
 * detects when the value passes the end. There it either restarts from the start value, swapping
 * start and end when repeatMethod is −1, or returns the end value and resets.
 */
package com.fentalix.pet.animation;

import com.fentalix.pet.sprite.FrameState;

import org.xmlpull.v1.XmlPullParser;

public final class RepeatAnimation extends Animation {

    /**
     * In repeatTimes it means endless repeats; in repeatMethod it means back-and-forth play.
     */
    private static int NO_REPEAT = -1;
    private int tickCounter;
    private int tickStep;
    /**
     * Offset of the end value from the start value; reverse() negates it.
     */
    private int target;
    private int repeatTimes;
    private int repeatsDone;
    private int repeatMethod;
    /**
     * False while start and end are swapped; reset() uses it to undo a swap.
     */
    private boolean forward;
    private int delay;

    public RepeatAnimation(XmlPullParser xmlPullParser) throws Exception {
        super(xmlPullParser);
        this.tickCounter = 0;
        this.repeatMethod = 1;
        this.repeatsDone = 0;
        this.tickStep = 1;
        this.forward = true;
        this.delay = 0;

        this.target = PetShopView.parseIntAttr(xmlPullParser, "target", true, 0);
        // repeat_times overrides repeat_time and falls back to it: only repeat_time="3" gives 3,
        // and with both present repeat_times wins.
        this.repeatTimes = PetShopView.parseIntAttr(xmlPullParser, "repeat_time", false, 0);
        this.repeatTimes = PetShopView.parseIntAttr(xmlPullParser, "repeat_times", false, this.repeatTimes);
        this.repeatMethod = PetShopView.parseIntAttr(xmlPullParser, "repeat_method", false, 1);
        this.delay = PetShopView.parseIntAttr(xmlPullParser, "delay", false, 0);
    }

    private void setRepeatTimes(int i) {
        this.repeatTimes = i;
    }

    private int getRepeatTimes() {
        return this.repeatTimes;
    }

    private void setRepeatMethod(int i) {
        this.repeatMethod = i;
    }

    private int getRepeatMethod() {
        return this.repeatMethod;
    }

    private void nextRepeat() {
        this.repeatsDone++;
        this.tickCounter = 0;
        if (this.repeatMethod == NO_REPEAT) {
            reverse();
            setMultiplier(-getMultiplier());
        }
    }

    /**
     * Moves the start to the old end and negates target, so start 0 and target 50 become start 50
     * and target −50; a second call restores them.
     */
    private void reverse() {
        setStartValue(getStartValue() + this.target);
        this.target = -this.target;
        this.forward = !this.forward;
    }

    @Override
    public final int interpolate(int i) {
        // Forward overshoot. Example: start 0, target 50, multiplier 1 and no delay let ticks 1 to
        // 50 pass through; tick 51 gives 51 > 50, which restarts at 0 if repeats remain, or else
        // returns 50 and stops.
        if (getMultiplier() > 0.0f && i > getStartValue() + this.target) {
            // repeatsDone counts restarts, so repeatTimes 2 plays three passes.
            if (this.repeatTimes == NO_REPEAT || this.repeatsDone < this.repeatTimes) {
                this.repeatsDone++;
                this.tickCounter = 0;
                if (this.repeatMethod == NO_REPEAT) {
                    reverse();
                    setMultiplier(-getMultiplier());
                }
                // After a back-and-forth swap this is the old end value, so motion continues from
                // where it turned.
                return getStartValue();
            }
            int end = this.target + getStartValue();
            // reset() clears started, so tick() returns false until begin() runs again; it also
            // undoes any swap after the end value was read.
            reset();
            return end;
        } else if (getMultiplier() >= 0.0f || i >= this.target + getStartValue()) {
            return i;
        } else {
            // Backward overshoot, handled like the forward case above.
            if (this.repeatTimes == NO_REPEAT || this.repeatsDone < this.repeatTimes) {
                this.repeatsDone++;
                this.tickCounter = 0;
                if (this.repeatMethod == NO_REPEAT) {
                    reverse();
                    setMultiplier(-getMultiplier());
                }
                return getStartValue();
            }
            int end = this.target + getStartValue();
            reset();
            return end;
        }
    }

    @Override
    public final void reset() {
        super.reset();
        this.tickCounter = 0;
        this.repeatsDone = 0;
        if (!this.forward) {
            reverse();
        }
    }

    /**
     * On a first call, start() makes last equal to start, so the check depends only on the sign of
     * target. Target −30 with multiplier 2 flips it to −2, so the value heads down toward the end.
     */
    public final void begin(FrameState frameState) {
        super.start(frameState, this.tickCounter);
        if (getMultiplier() > 0.0f && getLastValue() > getStartValue() + this.target) {
            setMultiplier(-getMultiplier());
        } else if (getMultiplier() < 0.0f && getLastValue() < getStartValue() + this.target) {
            setMultiplier(-getMultiplier());
        }
    }

    public final boolean tick(FrameState frameState) {
        if (!isStarted()) {
            return false;
        }
        this.tickCounter += this.tickStep;
        // With delay 5, ticks 1 to 5 return false and tick 6 calls update with time 1.
        if (this.tickCounter <= this.delay) {
            return false;
        }
        update(this.tickCounter - this.delay, frameState);
        return true;
    }
}
