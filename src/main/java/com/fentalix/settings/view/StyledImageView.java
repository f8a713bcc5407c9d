/*
 * Image view that always shows the drawable whose id is held in ViewStyles.imageResource.
 */
package com.fentalix.settings.view;

import android.content.Context;
import android.widget.ImageView;

public final class StyledImageView extends ImageView {
	public StyledImageView(Context context) {
		super(context);
		super.setImageResource(ViewStyles.imageResource);
	}
}
