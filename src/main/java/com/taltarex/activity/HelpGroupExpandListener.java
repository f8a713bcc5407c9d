/*
 * Keeps at most one group of the help list expanded by collapsing every other group whenever one
 * group expands.
 */
package com.taltarex.activity;

import android.widget.ExpandableListView;

final class HelpGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	
	private HelpActivity activity;
	
	HelpGroupExpandListener(HelpActivity helpActivity){
		this.activity = helpActivity;
	}
	
	@Override
	public final void onGroupExpand(int groupPosition) {
		// With four groups and group 2 expanding, the loop collapses groups 0, 1 and 3 and leaves
		// group 2 open.
		for (int i = 0; i < this.activity.adapter.getGroupCount(); i++) {
			if (groupPosition != i) {
				// 关闭除了点击之外的所有选项卡
				this.activity.expandableList.collapseGroup(i);
			}
		}
	}
}
