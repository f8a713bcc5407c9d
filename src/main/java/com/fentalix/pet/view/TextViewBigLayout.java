package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentalix.pet.jarTools.PetAssetManager;
import com.fentalix.settings.layout.BaseSettingLayout;
import com.fentalix.settings.view.TextViewSummary;
import com.fentalix.settings.view.TextViewTitle;

public class TextViewBigLayout extends BaseSettingLayout implements
		android.view.View.OnClickListener {
	private BroadcastReceiver locationReceiver;
	TextViewSummary summaryView;
	private TextViewTitle titleView;
	
	public TextViewBigLayout(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	@Override
	public final void initViews() {
		titleView = new TextViewTitle(getContext());
		titleView.setText(((com.fentalix.settings.entity.BooleanSetting) getSetting()).getTitle());
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(titleView, layoutparams);
		summaryView = new TextViewSummary(getContext());
		summaryView.setOnClickListener(this);
		android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutparams1.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(summaryView, layoutparams1);
		updateViews();
		locationReceiver = new LocationSuccessReceiver(this);
	}

	@Override
	public final void updateViews() {
		summaryView.setText(((com.fentalix.settings.entity.BooleanSetting) getSetting()).getSummary());
		setEnabled(((com.fentalix.settings.entity.BooleanSetting) getSetting()).isEnabled());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("module_location_gps_success");
		getContext().registerReceiver(locationReceiver, intentfilter);
	}

	@Override
	public void onClick(View view) {
		PetAssetManager.getInstance();
		Context context = getContext();
		com.fentalix.config.ConfigManager.getInstance(context).requestLocation(context);
		summaryView.setText("\u5b9a\u4f4d\u4e2d...");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(locationReceiver);
	}

	@Override
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		titleView.setEnabled(flag);
		summaryView.setEnabled(flag);
	}
}
