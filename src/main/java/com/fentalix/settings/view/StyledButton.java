/*
 * Button whose background, text size and text color come from ViewStyles; a zero size, a zero id
 * or a color of -1 keeps the platform default.
 */
package com.fentalix.settings.view;

import android.content.Context;
import android.widget.Button;

public final class StyledButton extends Button {
	public StyledButton(Context context) {
		super(context);
		if (ViewStyles.buttonBackground > 0) {
			super.setBackgroundResource(ViewStyles.buttonBackground);
		}
		if (ViewStyles.buttonTextSize > 0) {
			super.setTextSize(ViewStyles.buttonTextSize);
		}
		if (ViewStyles.buttonTextColor != -1) {
			super.setTextColor(ViewStyles.buttonTextColor);
		}
	}
}
