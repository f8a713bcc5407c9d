package com.fentalix.pet.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.pet.activity.guide.GuideStep;
import com.fentalix.pet.tools.ResourceUtil;

import java.util.List;

/**
 * 新手指引列表的适配器，每行显示 新/已读图标、提示图片和提示文字
 */
public final class GuideAdapter extends ArrayAdapter {

	public GuideAdapter(Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one. Icon, image and text are all set below every time,
		// so nothing stale from a reused row remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(), "layout_guide_item"),
					parent, false);
		}
		ImageView iconView = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(),
				"guide_item_icon"));
		ImageView imageView = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(),
				"guide_item_image"));
		TextView textView = (TextView) convertView.findViewById(ResourceUtil.getViewId(getContext(),
				"guide_item_text"));

		GuideStep step = (GuideStep) getItem(position);
		if (step.isRead()) {
			iconView.setImageResource(ResourceUtil.getDrawableId(getContext(),
					"drawable_icon_has_read"));
		} else {
			iconView.setImageResource(ResourceUtil.getDrawableId(getContext(),
					"drawable_icon_new"));
		}
		imageView.setImageDrawable(step.getDrawable());
		// A step with no drawable hides the image, leaving only the text.
		imageView.setVisibility(step.getDrawable() == null ? View.GONE : View.VISIBLE);
		textView.setText(step.getText());
		return convertView;
	}
}
