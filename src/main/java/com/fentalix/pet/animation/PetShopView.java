/*
 * Combines static XML attribute readers with a shop item view. Animation, RepeatAnimation and
 * Sprite use the readers on their elements. The Context constructor inflates a layout found by
 * name through ResourceUtil, keeps the buy button and line ImageViews, and sets their backgrounds
 * from PetDrawables. bindViews repeats those lookups on an already inflated view, and show() and
 * hide() toggle the root view's visibility. The attribute readers log the attribute name, then
 * throw on a missing required attribute or a malformed number.
 */
package com.fentalix.pet.animation;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;

import org.xmlpull.v1.XmlPullParser;

public class PetShopView {
    private static int defaultMode = 1;

    private static int code_0 = 0;
    private static int code_1 = 1;
    private static int code_2 = 2;
    private static int code_3 = 3;
    private static int code_4 = 4;
    private static int code_5 = 5;
    private static int code_6 = 6;
    private static int code_7 = 7;
    private static int interp_0 = 0;

    private static int interp_1 = 1;
    private static int interp_2 = 2;
    private static int noValue = -1;

    private Animation animation;
    private ImageView showPet;
    private TextView nameView;
    private TextView goldView;
    public ImageView buyButton;
    public ImageView lineView;
    public Context context;
    public View petView;

    ClampAnimation clamp;
    RepeatAnimation repeat;

    /**
     * Reads from the element the parser is positioned on, in the parser's current namespace;
     * returns null for a missing optional attribute.
     */
    public static String readAttribute(XmlPullParser parser, String name, boolean required) throws Exception {
        String res = parser.getAttributeValue(parser.getNamespace(), name);
        if (res == null && required) {
            Log.e("", "缺少属性：" + name);
            throw new Exception("缺少属性：" + name);
        }
        return res;
    }

    /**
     * Returns defaultValue only when the attribute is absent. A present but malformed value such
     * as "1.5" is logged and its NumberFormatException rethrown, even for an optional attribute.
     */
    public static int parseIntAttr(XmlPullParser parser, String name, boolean required, int defaultValue) throws Exception {
        int res = defaultValue;
        String value = readAttribute(parser, name, required);

        if (value != null) {
            try {
                res = Integer.parseInt(value);
            } catch (Exception e) {
                Log.e("", name + "=\"" + value + "\"--" + name + "的值必须是整数，但现在不是整数。");
                throw e;
            }
        }

        return res;
    }

    public static float parseFloatAttr(XmlPullParser parser, String name, boolean required, float defaultValue) throws Exception {
        // A missing attribute yields 0 regardless of defaultValue.
        float res = 0.0f;
        String value = readAttribute(parser, name, required);

        if (value != null) {
            // A present but malformed value such as "abc" is logged and its NumberFormatException
            // rethrown.
            try {
                res = Float.parseFloat(value);
            } catch (Exception e) {
                Log.e("", name + "=\"" + value + "\"--" + name + "的值必须是自然数，但现在不是自然数。");
                throw e;
            }
        }

        return res;
    }

    public PetShopView() {
    }

    /**
     * Needs the layout and every named id to exist in the package's resources. The layout is
     * inflated with no parent, so the caller must attach getPetView() itself.
     */
    private PetShopView(Context context) {
        this.context = context;
        this.petView = View.inflate(context, ResourceUtil.getLayoutId(this.context, "layout_pet_shop_petview"), null);

        petView.findViewById(ResourceUtil.getViewId(this.context, "pet_shop_pet_showpet"));
        petView.findViewById(ResourceUtil.getViewId(this.context, "pet_shop_pet_name"));
        petView.findViewById(ResourceUtil.getViewId(this.context, "pet_shop_pet_gold"));

        // The casts assume these ids are ImageViews in the layout.
        this.buyButton = (ImageView) petView.findViewById(ResourceUtil.getViewId(this.context, "pet_shop_pet_buy"));
        this.lineView = (ImageView) petView.findViewById(ResourceUtil.getViewId(this.context, "pet_shop_pet_line"));

        // Backgrounds come from PetDrawables using the id of a string resource that is looked up
        // by name.
        this.buyButton.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(this.context, ResourceUtil.getStringId(this.context, "pet_shop_buy")));
        this.lineView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(this.context, ResourceUtil.getStringId(this.context, "pet_shop_bg")));
    }

    /**
     * Repeats the constructor's lookups against the existing petView and context; both must
     * already be set.
     */
    private void bindViews() {
        petView.findViewById(ResourceUtil.getViewId(context, "pet_shop_pet_showpet"));
        petView.findViewById(ResourceUtil.getViewId(context, "pet_shop_pet_name"));
        petView.findViewById(ResourceUtil.getViewId(context, "pet_shop_pet_gold"));

        buyButton = (ImageView) petView.findViewById(ResourceUtil.getViewId(context, "pet_shop_pet_buy"));
        lineView = (ImageView) petView.findViewById(ResourceUtil.getViewId(context, "pet_shop_pet_line"));

        buyButton.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context, "pet_shop_buy")));
        lineView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context, "pet_shop_bg")));
    }

    /**
     * These three constructors keep no argument and leave every field null.
     */
    private PetShopView(Animation animation) {
    }

    private PetShopView(ClampAnimation clampAnimation) {
    }

    private PetShopView(RepeatAnimation repeatAnimation) {
    }

    private static void unusedHook5() {
    }

    /**
     * Root of the inflated layout, or null when the object was built by the no-argument
     * constructor.
     */
    public View getPetView() {
        return petView;
    }

    public void show() {
        petView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, unlike INVISIBLE, also frees the view's space in its parent's layout.
     */
    public void hide() {
        petView.setVisibility(View.GONE);
    }
}
