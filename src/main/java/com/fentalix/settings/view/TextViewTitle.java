/*
 * Title text view; both constructors apply the ViewStyles title text size and colors, skipping any
 * value left at zero or null.
 */
package com.fentalix.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewTitle extends TextView {
	public TextViewTitle(Context context) {
		super(context);
		if (ViewStyles.titleTextSize > 0) {
			setTextSize(ViewStyles.titleTextSize);
		}
		if (ViewStyles.titleTextColors != null) {
			// Color 0 is used for enabled text, and the empty state set gives color 1 to all other
			// states.
			setTextColor(new ColorStateList(new int[][] { ENABLED_STATE_SET, EMPTY_STATE_SET },
					ViewStyles.titleTextColors));
		}
	}

	public TextViewTitle(Context context, AttributeSet attrs) {
		// The styles run after the XML attributes, so any ViewStyles title value that is set
		// overrides the layout's value.
		super(context, attrs);
		if (ViewStyles.titleTextSize > 0) {
			setTextSize(ViewStyles.titleTextSize);
		}
		if (ViewStyles.titleTextColors != null) {
			setTextColor(new ColorStateList(new int[][] { ENABLED_STATE_SET, EMPTY_STATE_SET },
					ViewStyles.titleTextColors));
		}
	}
}
