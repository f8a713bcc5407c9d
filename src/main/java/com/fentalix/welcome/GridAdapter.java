/*
 * Adapter for TGridView that draws one icon per cell from the grid's iconIds and highlights the
 * cell at selectedIndex. It reads count, iconIds and selectedIndex straight from the grid on each
 * call, so notifyDataSetChanged after a change of selection is enough to redraw.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class GridAdapter extends BaseAdapter {
	private TGridView grid;

	GridAdapter(TGridView g) {
		super();
		grid = g;
	}

	@Override
	public final int getCount() {
		return grid.count;
	}

	@Override
	public final Object getItem(int index) {
		return index;
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context = grid.getContext();
		ImageView imageView = new ImageView(context);
		// iconIds must hold at least count entries; setup fixes count at 5.
		imageView.setImageResource(grid.iconIds[position]);
		// The selected cell is drawn almost opaque at alpha 250 of 255, and the others faint at
		// 50.
		if (position == grid.selectedIndex) {
			imageView.setAlpha(250);
		} else {
			imageView.setAlpha(50);
		}
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);
		return imageView;
	}
}
