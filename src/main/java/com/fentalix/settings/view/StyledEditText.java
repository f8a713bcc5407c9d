/*
 * Edit text that takes its background, text size and a two-state text color list from ViewStyles.
 */
package com.fentalix.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

public final class StyledEditText extends EditText {
	public StyledEditText(Context context) {
		super(context);
		if (ViewStyles.editTextBackground > 0) {
			super.setBackgroundResource(ViewStyles.editTextBackground);
		} else {
			// With no background configured, an empty (transparent) ColorDrawable replaces the
			// platform's default background.
			super.setBackgroundDrawable(new ColorDrawable());
		}
		if (ViewStyles.textSize > 0) {
			super.setTextSize(ViewStyles.textSize);
		}
		if (ViewStyles.textColors != null) {
			// Index 0 of textColors is the enabled color, and index 1 is the fallback for every
			// other state.
			super.setTextColor(new ColorStateList(new int[][] { TextView.ENABLED_STATE_SET, TextView.EMPTY_STATE_SET },
					ViewStyles.textColors));
		}
	}
}
