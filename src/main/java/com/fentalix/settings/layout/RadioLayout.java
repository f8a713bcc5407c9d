package com.fentalix.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.settings.view.StyledImageView;

/**
 * 单选设置行（IntSetting）：说明显示当前选项，点击后弹出选项对话框
 */
public class RadioLayout extends TitleSummaryLayout implements View.OnClickListener {

	public RadioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The right-hand view is only a StyledImageView; the click on the whole row opens the dialog.
	 */
	@Override
	View createRightView() {
		return new StyledImageView(getContext());
	}

	@Override
	public void initViews() {
		super.initViews();
		setOnClickListener(this);
	}

	/**
	 * Each click builds a new RadioGroupItem for this row's setting; no dialog is kept between
	 * clicks.
	 */
	@Override
	public void onClick(View v) {
		new RadioGroupItem(getContext(), getSetting()).show();
	}
}
