package com.fentalix.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.fentalix.settings.SettingsPrefs;
import com.fentalix.settings.view.CheckBoxModule;

/**
 * 开关设置行（BooleanSetting）：点击行或开关切换值，保存后发出设置改变的广播
 */
public class CheckBoxLayout extends TitleSummaryLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private CheckBoxModule checkBox;

	public CheckBoxLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	View createRightView() {
		checkBox = new CheckBoxModule(getContext());
		// Not focusable, so the row takes focus and clicks rather than the switch.
		checkBox.setFocusable(false);
		return checkBox;
	}

	@Override
	public void initViews() {
		super.initViews();
		checkBox.setOnCheckedChangeListener(this);
		setOnClickListener(this);
	}

	@Override
	public void updateViews() {
		checkBox.setChecked(SettingsPrefs.getInstance(getContext()).getBoolean(getSetting().getKey()));
		super.updateViews();
	}

	@Override
	public void onClick(View v) {
		// toggle fires onCheckedChanged, which does the saving.
		checkBox.toggle();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingsPrefs prefs = SettingsPrefs.getInstance(getContext());
		String key = getSetting().getKey();
		// updateViews calls setChecked with the stored value. This check keeps that from saving
		// and broadcasting again.
		if (prefs.getBoolean(key) != isChecked) {
			prefs.putBoolean(key, isChecked);
			prefs.sendRefresh(key);
		}
	}
}
