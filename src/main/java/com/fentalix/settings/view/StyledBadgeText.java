/*
 * Badge text view that takes its background, text size and text colors from ViewStyles, skipping
 * any value left at zero or null.
 */
package com.fentalix.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

public final class StyledBadgeText extends TextView {
	public StyledBadgeText(Context context) {
		super(context);
		if (ViewStyles.badgeBackground > 0) {
			super.setBackgroundResource(ViewStyles.badgeBackground);
		}
		if (ViewStyles.badgeTextSize > 0) {
			super.setTextSize(ViewStyles.badgeTextSize);
		}
		if (ViewStyles.badgeTextColors != null) {
			// The first color applies when enabled; the empty state set matches every state, so
			// the second color covers all other states and must stay last.
			super.setTextColor(new ColorStateList(new int[][] {  ENABLED_STATE_SET,  EMPTY_STATE_SET },
					ViewStyles.badgeTextColors));
		}
	}
}
