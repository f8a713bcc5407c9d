/*
 * Base for drawable scene elements configured by an XML element. The constructor parses id, level,
 * asset folder, geometry, alpha and an optional blend mask. It collects nested time_anim elements
 * as RepeatAnimations grouped by tag, loads the first frame and lays out bounds. Animations write
 * into target, while current holds what was last applied. Each updateState() ticks every time
 * animation, then syncWithTarget copies changed fields into current and refreshes paint alpha,
 * frame bitmap or bounds. Bounds are design coordinates scaled by ScreenScaler and shifted
 * horizontally by the scaler's offset times level.
 */
package com.fentalix.pet.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.fentalix.scene.ImageCache;
import com.fentalix.scene.ScreenScaler;
import com.fentalix.pet.animation.ClampAnimation;
import com.fentalix.pet.animation.PetShopView;
import com.fentalix.pet.animation.RepeatAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public abstract class Sprite {
    private Paint paint = new Paint();
    private FrameState current = new FrameState();
    private FrameState target = new FrameState();
    private SpriteBounds bounds = new SpriteBounds();
    /**
     * Factor on the scaler's horizontal offset in layout; parseAttributes overwrites it with 0
     * when level is absent.
     */
    private float level = 1.0f;
    /**
     * Asset folder for frames; when it is null, no frame is loaded.
     */
    private String folder;
    private String id;
    /**
     * Maps a tag string, possibly null, to an ArrayList of RepeatAnimation.
     */
    private HashMap timeAnimations = new HashMap();
    /**
     * Maps a tag to an ArrayList of ClampAnimation, read by applyClampTag and resetClampTag.
     */
    private HashMap clampAnimations = new HashMap();
    private ImageCache imageCache;
    private ScreenScaler scaler;
    private SpriteListener listener;

    public abstract void draw(Canvas canvas);

    public abstract void release();

    public abstract void setFrame(String folder, int frame);

    /**
     * Runs with the parser on this sprite's start tag and returns once it reaches an event with
     * the same element name, normally the closing tag. Any exception, such as a missing required
     * attribute, is printed and ends parsing, leaving later fields at their defaults.
     */
    private void parseAttributes(XmlPullParser xmlPullParser) {
        try {
            String name = xmlPullParser.getName();
            this.id = PetShopView.readAttribute(xmlPullParser, "id", true);
            this.level = PetShopView.parseFloatAttr(xmlPullParser, "level", false, 0.0f);
            this.folder = PetShopView.readAttribute(xmlPullParser, "folder", false);
            // Geometry goes into both states so the first sync finds nothing changed.
            this.current.x = this.target.x = PetShopView.parseIntAttr(xmlPullParser, "x", true, 0);
            this.current.y = this.target.y = PetShopView.parseIntAttr(xmlPullParser, "y", true, 0);
            this.current.width = this.target.width = PetShopView.parseIntAttr(xmlPullParser, "width", true, 0);
            this.current.height = this.target.height = PetShopView.parseIntAttr(xmlPullParser, "height", true, 0);
            this.current.alpha = PetShopView.parseIntAttr(xmlPullParser, "alpha", false, 255);
            this.target.alpha = this.current.alpha;
            String mask = PetShopView.readAttribute(xmlPullParser, "mask", false);
            if (mask != null) {
                // Upper-casing lets "src_over" match PorterDuff.Mode.SRC_OVER.
                PorterDuff.Mode mode = PorterDuff.Mode.valueOf(mask.toUpperCase());
                if (mode != null) {
                    this.paint.setXfermode(new PorterDuffXfermode(mode));
                }
            }
            // Read nested time_anim elements until the closing tag of this element.
            while (true) {
                xmlPullParser.next();
                // Text events have a null name and fail both checks, so they are skipped.
                if (!name.equals(xmlPullParser.getName())) {
                    if ("time_anim".equals(xmlPullParser.getName())) {
                        // Read with an empty namespace; a missing tag yields a null key, which
                        // HashMap accepts.
                        String tag = xmlPullParser.getAttributeValue("", "tag");
                        ArrayList list = (ArrayList) this.timeAnimations.get(tag);
                        if (list == null) {
                            list = new ArrayList();
                            this.timeAnimations.put(tag, list);
                        }
                        // Reads its attributes from the time_anim start tag the parser is on.
                        list.add(new RepeatAnimation(xmlPullParser));
                        // For a time_anim with no children, this steps onto its end event so that
                        // event is not read as another time_anim.
                        xmlPullParser.next();
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates every clamp in the tag against target at time 0; from and to are not read.
     */
    private void applyClampTag(String tag, int from, int to) {
        ArrayList arrayList = (ArrayList) this.clampAnimations.get(tag);
        if (arrayList != null) {
            int index = 0;
            while (index < arrayList.size()) {
                ((ClampAnimation) arrayList.get(index)).update(0, this.target);
                index++;
            }
        }
    }

    private static void unusedHook7() {
    }

    /**
     * Attributes must be parsed before alpha, frame and layout use them. refreshFolder calls the
     * subclass's setFrame before the subclass constructor body has run.
     */
    public Sprite(ImageCache imageCache, ScreenScaler screenScaler, XmlPullParser xmlPullParser) {
        this.imageCache = imageCache;
        this.scaler = screenScaler;
        parseAttributes(xmlPullParser);
        this.paint.setAlpha(this.current.alpha);
        refreshFolder();
        // Non-incremental layout sets bounds outright from target.
        layout(false);
    }

    /**
     * Starts each animation under the tag from the target's current values; one that is already
     * running ignores the repeated start.
     */
    public final void applyTimeTag(String tag) {
        ArrayList arrayList = (ArrayList) this.timeAnimations.get(tag);
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                ((RepeatAnimation) arrayList.get(i)).begin(this.target);
            }
        }
    }

    private void resetTimeTag(String tag) {
        ArrayList arrayList = (ArrayList) this.timeAnimations.get(tag);
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                ((RepeatAnimation) arrayList.get(i)).reset();
            }
        }
    }

    private void resetClampTag(String tag) {
        ArrayList arrayList = (ArrayList) this.clampAnimations.get(tag);
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                ((ClampAnimation) arrayList.get(i)).reset();
            }
        }
    }

    /**
     * Drops every animation, the image cache and the listener, so updateState then only syncs
     * target with current.
     */
    public void reset() {
        this.clampAnimations.clear();
        this.timeAnimations.clear();
        this.imageCache = null;
        this.listener = null;
    }

    /**
     * Rotation is only copied, and drawRotated applies it at draw time. Geometry changes go
     * through incremental layout, which copies x, y, width and height into current itself.
     */
    private void syncWithTarget() {
        if (this.current.alpha != this.target.alpha) {
            this.current.alpha = this.target.alpha;
            this.paint.setAlpha(this.current.alpha);
        }
        if (this.current.frame != this.target.frame) {
            this.current.frame = this.target.frame;
            refreshFolder();
        }
        if (this.current.rotation != this.target.rotation) {
            this.current.rotation = this.target.rotation;
        }
        if (this.current.x != this.target.x || this.current.y != this.target.y || this.current.width != this.target.width || this.current.height != this.target.height) {
            layout(true);
        }
    }

    /**
     * Animations write target before the sync, so a change shows in the same call. Animations that
     * are not started or are still in their delay leave target alone.
     */
    public final void updateState() {
        for (Map.Entry entry : (Set<Map.Entry>) this.timeAnimations.entrySet()) {
            ArrayList arrayList = (ArrayList) entry.getValue();
            for (int i = 0; i < arrayList.size(); i++) {
                ((RepeatAnimation) arrayList.get(i)).tick(this.target);
            }
        }
        syncWithTarget();
    }

    private void refreshFolder() {
        if (this.folder != null) {
            setFrame(this.folder, this.current.frame);
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    public final void notifyListener() {
        if (this.listener != null) {
            this.listener.onSpriteUpdated(this);
        }
    }

    /**
     * Incremental example with unit scaling: width changing from 100 to 60 with layoutLeft 200
     * gives left 200 − 30 + 50 = 220, keeping the centre at 250.
     */
    public final void layout(boolean incremental) {
        int width = this.scaler.scaleX(this.target.width);
        int height = this.scaler.scaleY(this.target.height);
        int left = this.scaler.scaleX(this.target.x);
        int top = this.scaler.scaleY(this.target.y);
        if (incremental) {
            if (this.current.x != this.target.x) {
                int oldLeft = this.scaler.scaleX(this.current.x);
                // Shifts the remembered left by the scaled change in x: scaled x going from 20 to
                // 30 moves layoutLeft from 100 to 110 and keeps any earlier centring adjustment.
                this.bounds.layoutLeft = left + this.bounds.layoutLeft - oldLeft;
                this.current.x = this.target.x;
            }
            if (this.current.y != this.target.y) {
                int oldTop = this.scaler.scaleY(this.current.y);
                this.bounds.layoutTop = top + this.bounds.layoutTop - oldTop;
                this.current.y = this.target.y;
            }
            // layoutLeft and layoutTop hold the pre-offset values from setBounds, so the level
            // offset below is applied afresh each time rather than piling up.
            left = this.bounds.layoutLeft;
            if (this.current.width != this.target.width) {
                int oldWidth = this.scaler.scaleX(this.current.width);
                left = left - width / 2 + oldWidth / 2;
                this.current.width = this.target.width;
            }
            top = this.bounds.layoutTop;
            if (this.current.height != this.target.height) {
                int oldHeight = this.scaler.scaleY(this.current.height);
                top = top - height / 2 + oldHeight / 2;
                this.current.height = this.target.height;
            }
        }
        this.bounds.setBounds(left, top, width + left, height + top);
        // Example: offsetX 40 and level 0.5 shift the bounds right by 20; intValue truncates
        // toward zero.
        this.bounds.offset(Float.valueOf(this.scaler.getOffsetX() * this.level).intValue(), 0.0f);
    }

    /**
     * Tests against the offset, screen-space bounds.
     */
    public final boolean containsPoint(int x, int y) {
        return this.bounds.contains(x, y);
    }

    /**
     * Rotates around the bounds centre, then rotates back by the same angle after drawing.
     */
    public final void drawRotated(Canvas canvas) {
        if (this.current.rotation != 0) {
            canvas.rotate(this.current.rotation, this.bounds.centerX(), this.bounds.centerY());
        }
        draw(canvas);
        if (this.current.rotation != 0) {
            canvas.rotate(-this.current.rotation, this.bounds.centerX(), this.bounds.centerY());
        }
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final SpriteBounds getBounds() {
        return this.bounds;
    }

    public final String getId() {
        return this.id;
    }

    public final ImageCache getImageCache() {
        return this.imageCache;
    }

    public final void setListener(SpriteListener spriteListener) {
        this.listener = spriteListener;
    }
}
