/*
 * Receives selection messages from the guide gallery and moves the indicator grid to the selected
 * position. Once the last image is reached, it shows the go-to button and wires it to
 * GuideActivity.onClick.
 */
package com.fentalix.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.fentalix.pet.tools.ResourceUtil;

final class GuideHandler extends Handler {

	private GuideActivity activity;

	GuideHandler(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		if (b.containsKey("index")) {
			int index = b.getInt("index");
			activity.indicatorGrid.setSelectedIndex(index);
			// The last position is getCount() - 1, so with five images that is index 4. The button
			// stays visible even if the user swipes back.
			if (index == activity.gallery.getCount() - 1) {
				Button button = (Button) activity.findViewById(ResourceUtil.getViewId(activity, "button_go_to"));
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(activity);
			}
		}
	}

}
