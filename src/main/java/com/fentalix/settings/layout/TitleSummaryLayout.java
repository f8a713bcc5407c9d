package com.fentalix.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.settings.view.TextViewSummary;
import com.fentalix.settings.view.TextViewTitle;

/**
 * 左边显示标题和说明、右边放一个控件的设置行
 */
public abstract class TitleSummaryLayout extends BaseSettingLayout {
	TextViewTitle titleView;
	TextViewSummary summaryView;
	View rightView;

	public TitleSummaryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 右边的控件 */
	abstract View createRightView();

	/**
	 * The right view gets the id widget_frame and is added before the text block, because the text
	 * block's LEFT_OF rule refers to that id.
	 */
	@Override
	public void initViews() {
		rightView = createRightView();
		rightView.setId(android.R.id.widget_frame);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(rightView, rightParams);

		LinearLayout texts = new LinearLayout(getContext());
		texts.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextViewTitle(getContext());
		titleView.setId(android.R.id.title);
		texts.addView(titleView);
		summaryView = new TextViewSummary(getContext());
		summaryView.setId(android.R.id.summary);
		texts.addView(summaryView);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textParams.addRule(RelativeLayout.LEFT_OF, android.R.id.widget_frame);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(texts, textParams);
		// This fills the views just created, so the row shows its setting as soon as it is built.
		updateViews();
	}

	@Override
	public void updateViews() {
		titleView.setText(getSetting().getTitle());
		String summary = getSetting().getSummary();
		summaryView.setText(summary);
		// Only a null summary hides the line. An empty string keeps it visible with no text.
		summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
		setEnabled(getSetting().isEnabled());
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// setEnabled can run before initViews has created the views. The null check on titleView
		// covers all three, because initViews creates them together.
		if (titleView != null) {
			titleView.setEnabled(enabled);
			summaryView.setEnabled(enabled);
			rightView.setEnabled(enabled);
		}
	}
}
