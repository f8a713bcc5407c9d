/*
 * GridView showing a row of icons with one highlighted, drawn by GridAdapter from the
 * package-visible count, iconIds and selectedIndex fields. setup must run before selectNext or
 * setSelectedIndex, because both notify the adapter it creates.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class TGridView extends GridView {

	private BaseAdapter adapter;

	int count;

	int[] iconIds;

	int selectedIndex;

	public TGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setIcons(int[] icons) {
		this.iconIds = icons;
	}

	private void setCount(int count) {
		this.count = count;
	}

	public final void selectNext() {
		// Wraps around: with count 5, index 4 goes back to 0.
		if (selectedIndex == count - 1) {
			selectedIndex = 0;
		} else {
			selectedIndex++;
		}
		adapter.notifyDataSetChanged();
	}

	public final void setSelectedIndex(int selectedIndex) {
		// There is no range check; a value outside 0..count-1 leaves every cell faint.
		this.selectedIndex = selectedIndex;
		adapter.notifyDataSetChanged();
	}

	// The column count is fixed at 5; the count argument is not used.
	public final void setup(int[] icons, int count) {
		this.iconIds = icons;
		this.count = 5;
		setNumColumns(5);
		adapter = new GridAdapter(this);
		setAdapter(adapter);
	}

}
