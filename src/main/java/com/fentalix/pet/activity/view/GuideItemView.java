/*
 * Inflates the guide-item layout and keeps references to its icon, image and text children.
 * Through these references, setContent fills the picture and caption and showReadIcon switches the
 * icon to the has-read drawable. The constructor and initViews run the same inflation; each run
 * builds a new layout and repoints all three fields at it.
 */
package com.fentalix.pet.activity.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.pet.tools.ResourceUtil;

public final class GuideItemView extends View {

    private ImageView iconView;

    private ImageView imageView;

    private TextView textView;

    private GuideItemView(Context context) {
        super(context);
        // Inflated without a parent view, so the layout root's own layout params are not applied.
        View layout = LayoutInflater.from(getContext()).inflate(
                ResourceUtil.getLayoutId(getContext(), "layout_guide_item"),
                null);
        iconView = (ImageView) layout.findViewById(ResourceUtil.getViewId(getContext(),
                "guide_item_icon"));
        imageView = (ImageView) layout.findViewById(ResourceUtil.getViewId(getContext(),
                "guide_item_image"));
        textView = (TextView) layout.findViewById(ResourceUtil.getViewId(getContext(),
                "guide_item_text"));
    }

    private void initViews() {
        View layout = LayoutInflater.from(getContext()).inflate(
                ResourceUtil.getLayoutId(getContext(), "layout_guide_item"),
                null);
        iconView = (ImageView) layout.findViewById(ResourceUtil.getViewId(getContext(),
                "guide_item_icon"));
        imageView = (ImageView) layout.findViewById(ResourceUtil.getViewId(getContext(),
                "guide_item_image"));
        textView = (TextView) layout.findViewById(ResourceUtil.getViewId(getContext(),
                "guide_item_text"));
    }

    private void setContent(Drawable drawable, String content) {
        imageView.setImageDrawable(drawable);
        textView.setText(content);
    }

    /**
     * The drawable id is looked up by name at run time through ResourceUtil.
     */
    private void showReadIcon() {
        iconView.setImageResource(ResourceUtil.getDrawableId(getContext(),
                "drawable_icon_has_read"));
    }
}
