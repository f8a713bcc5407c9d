/*
 * Summary text view; both constructors apply the ViewStyles summary text size and colors, skipping
 * any value left at zero or null.
 */
package com.fentalix.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewSummary extends TextView {
	public TextViewSummary(Context context) {
		super(context);
		if (ViewStyles.summaryTextSize > 0) {
			setTextSize(ViewStyles.summaryTextSize);
		}
		if (ViewStyles.summaryTextColors != null) {
			// Color 0 is used for enabled text and color 1 for every other state.
			setTextColor(new ColorStateList(new int[][] { ENABLED_STATE_SET, EMPTY_STATE_SET },
					ViewStyles.summaryTextColors));
		}
	}

	public TextViewSummary(Context context, AttributeSet attrs) {
		// The styles are applied after the XML attributes are read, so any ViewStyles value that
		// is set overrides the layout's size or color.
		super(context, attrs);
		if (ViewStyles.summaryTextSize > 0) {
			setTextSize(ViewStyles.summaryTextSize);
		}
		if (ViewStyles.summaryTextColors != null) {
			setTextColor(new ColorStateList(new int[][] {  ENABLED_STATE_SET,  EMPTY_STATE_SET },
					ViewStyles.summaryTextColors));
		}
	}
}
