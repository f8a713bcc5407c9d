package com.fentalix.settings.layout;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.settings.SettingsPrefs;
import com.fentalix.settings.entity.Setting;
import com.fentalix.settings.view.StyledButton;
import com.fentalix.settings.view.ViewStyles;

/**
 * 设置对话框：标题为设置项标题，内容由子类 createView 提供，点"确定"后由 saveValue 保存，
 * 再发出设置改变的广播并关闭
 */
public abstract class SettingDialog extends Dialog implements View.OnClickListener {
	private Setting setting;

	public SettingDialog(Context context, Setting setting) {
		super(context);
		this.setting = setting;
	}

	public Setting getSetting() {
		return setting;
	}

	/** 保存对话框中输入或选中的值 */
	public abstract void saveValue();

	/** 对话框的内容 */
	public abstract View createView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform title bar is turned off because the layout below supplies its own title
		// view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// A style value of 0 means "not set", so the platform's default background and text size
		// stay in place.
		if (ViewStyles.dialogBg > 0) {
			layout.setBackgroundResource(ViewStyles.dialogBg);
		}

		TextView titleView = new TextView(getContext());
		titleView.setText(setting.getTitle());
		if (ViewStyles.dialogTitleBg > 0) {
			titleView.setBackgroundResource(ViewStyles.dialogTitleBg);
		}
		if (ViewStyles.titleTextSize > 0) {
			titleView.setTextSize(ViewStyles.titleTextSize);
		}
		// The colors are paired with the two state specs, so dialogTitleColors is expected to hold
		// two entries: the first for the enabled state, the second for any other state.
		if (ViewStyles.dialogTitleColors != null) {
			titleView.setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_enabled }, new int[0] },
					ViewStyles.dialogTitleColors));
		}
		layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		layout.addView(createView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		StyledButton okButton = new StyledButton(getContext());
		okButton.setText("\u786e\u5b9a");
		okButton.setOnClickListener(this);
		layout.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	/**
	 * The value is saved before the refresh broadcast so that receivers reading the setting see
	 * the new value. The dialog is dismissed last.
	 */
	@Override
	public void onClick(View v) {
		saveValue();
		SettingsPrefs.getInstance(getContext()).sendRefresh(setting.getKey());
		dismiss();
	}
}
