/*
 * Image view that sets its picture from a drawable named by a string, getting the resource id
 * through ResourceLookup.
 */
package com.fentalix.settings.view;

import android.content.Context;
import android.widget.ImageView;

public final class ResourceImageView extends ImageView {
	private ResourceImageView(Context context) {
		super(context);
	}

	private void setImageByName(String imageName) {
		super.setImageResource(ResourceLookup.getResourceId(getContext(),
				imageName));
	}
}
