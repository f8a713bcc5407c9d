/*
 * Radio button that takes its button drawable, text size and text colors from ViewStyles whenever
 * those values are set.
 */
package com.fentalix.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.RadioButton;
import android.widget.TextView;

public final class StyledRadioButton extends RadioButton {
	public StyledRadioButton(Context context) {
		super(context);
		if (ViewStyles.radioButtonDrawable > 0) {
			setButtonDrawable(ViewStyles.radioButtonDrawable);
		}
		if (ViewStyles.textSize > 0) {
			setTextSize(ViewStyles.textSize);
		}
		if (ViewStyles.textColors != null) {
			// Enabled buttons use textColors[0]; the empty state set matches any other state,
			// which gives textColors[1] to disabled buttons.
			setTextColor(new ColorStateList(
					new int[][] { TextView.ENABLED_STATE_SET, TextView.EMPTY_STATE_SET },
					ViewStyles.textColors));
		}
	}
}
