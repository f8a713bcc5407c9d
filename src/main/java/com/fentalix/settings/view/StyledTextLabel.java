/*
 * Text view whose size and its enabled and other-state colors come from ViewStyles; the
 * constructor is private, so only this class can create one.
 */
package com.fentalix.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

public final class StyledTextLabel extends TextView {
	private StyledTextLabel(Context context) {
		super(context);
		if (ViewStyles.textSize > 0) {
			super.setTextSize(ViewStyles.textSize);
		}
		if (ViewStyles.textColors != null) {
			super.setTextColor(new ColorStateList(new int[][] { ENABLED_STATE_SET, EMPTY_STATE_SET },
					ViewStyles.textColors));
		}
	}
}
