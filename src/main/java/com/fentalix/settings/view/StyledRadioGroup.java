/*
 * Radio group that uses the ViewStyles background resource when its id is positive and keeps the
 * default background otherwise.
 */
package com.fentalix.settings.view;

import android.content.Context;
import android.widget.RadioGroup;

public final class StyledRadioGroup extends RadioGroup {
	public StyledRadioGroup(Context context) {
		super(context);
		if (ViewStyles.radioGroupBackground>0) {
			setBackgroundResource(ViewStyles.radioGroupBackground);
		}
	}
}
