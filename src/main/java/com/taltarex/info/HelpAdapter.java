/*
 * Feeds an expandable list of help questions and answers: groups and children are parallel lists
 * of maps, one per group, where the group map holds the question under GroupQuestion and the child
 * map at the same index holds the answer under ChildAnswer. Views are inflated from layouts found
 * by resource name, or reused when the list passes a convertView.
 */
package com.taltarex.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.pet.tools.ResourceUtil;

import java.util.List;
import java.util.Map;

/**
 * 帮助适配器
 * 
 */
public final class HelpAdapter extends BaseExpandableListAdapter {

	private Context context;

	public List groups;
	public List children;

	public HelpAdapter(Context context, List groups, List children) {
		// Only the application context is kept; it serves inflation and every resource id lookup
		// below.
		this.context = context.getApplicationContext();
		this.groups = groups;
		this.children = children;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// childPosition is not consulted; the answer text comes from the group's child map under
		// ChildAnswer.
		return ((Map) children.get(groupPosition)).get("ChildAnswer")
				.toString();
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View childView = convertView;
		if (childView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			childView = inflater.inflate(ResourceUtil.getLayoutId(context,
					"layout_help_childitem"), null);
		}
		TextView childText = (TextView) childView.findViewById(ResourceUtil
				.getId(context, "child_text"));
		childText.setText(((Map) children.get(groupPosition)).get(
				"ChildAnswer").toString());
		return childView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// The count is the number of entries in the group's child map, so a map holding only
		// ChildAnswer yields one child.
		return ((Map) children.get(groupPosition)).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return ((Map) groups.get(groupPosition)).get("GroupQuestion")
				.toString();
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 问题项
	 */
	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View groupView = null;
		if (convertView != null) {
			groupView = convertView;
		} else {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			groupView = inflater.inflate(ResourceUtil.getLayoutId(context, "layout_help_listview"), null);
		}
		TextView groupTexts = (TextView) groupView.findViewById(ResourceUtil.getId(context, "text_question_content"));
		groupTexts.setText(getGroup(groupPosition).toString());
		ImageView img = (ImageView) groupView.findViewById(ResourceUtil.getId(context, "image_expand_browser_tint"));
		// The arrow is set on every bind, down when expanded and right when collapsed, because a
		// reused view may still show the other state.
		if (isExpanded) {
			img.setBackgroundResource(ResourceUtil.getDrawableId(context, "spdetail_expand_browser_down"));
		} else {
			img.setBackgroundResource(ResourceUtil.getDrawableId(context, "settings_expand_browser_right"));
		}
		return groupView;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are the positions themselves, reported as stable.
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
