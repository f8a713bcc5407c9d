package com.fentalix.settings.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.settings.view.StyledImageView;

/**
 * 展开设置行（ExpandSetting）：点击后打开布局属性 settings_action（无命名空间）指定的 Activity 类
 */
public class ExpandLayout extends TitleSummaryLayout implements View.OnClickListener {
	private String action;

	public ExpandLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Assigned after super(), so it is still null while initViews runs in the base
		// constructor.
		this.action = attrs.getAttributeValue(null, "settings_action");
	}

	@Override
	View createRightView() {
		return new StyledImageView(getContext());
	}

	@Override
	public void initViews() {
		super.initViews();
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (action != null) {
			Intent intent = new Intent();
			// action is a class name resolved in this app's package, not an intent action.
			intent.setClassName(getContext(), action);
			getContext().startActivity(intent);
		}
	}
}
