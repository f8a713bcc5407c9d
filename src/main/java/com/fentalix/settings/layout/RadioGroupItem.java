package com.fentalix.settings.layout;

import android.content.Context;
import android.view.View;

import com.fentalix.settings.SettingsPrefs;
import com.fentalix.settings.entity.IntSetting;
import com.fentalix.settings.entity.Setting;
import com.fentalix.settings.view.StyledRadioButton;
import com.fentalix.settings.view.StyledRadioGroup;

import java.util.List;

/**
 * 单选对话框：每个选项一个单选按钮，确定后保存选中的序号
 */
public final class RadioGroupItem extends SettingDialog {
	private StyledRadioGroup radioGroup;

	public RadioGroupItem(Context context, Setting setting) {
		super(context, setting);
	}

	@Override
	public final void saveValue() {
		// Ids are index + 1. With nothing checked the id is -1, giving -2, which is not saved.
		int index = radioGroup.getCheckedRadioButtonId() - 1;
		if (index >= 0) {
			SettingsPrefs.getInstance(getContext()).putInt(getSetting().getKey(), index);
		}
	}

	@Override
	public final View createView() {
		this.radioGroup = new StyledRadioGroup(getContext());
		List<String> texts = ((IntSetting) getSetting()).getSummaryTexts();
		for (int i = 0; i < texts.size(); i++) {
			StyledRadioButton button = new StyledRadioButton(getContext());
			// Offset by one: option 0 has id 1. saveValue and the check below rely on this.
			button.setId(i + 1);
			button.setText(texts.get(i));
			this.radioGroup.addView(button);
		}
		// The stored index is turned back into an id with the same +1 offset.
		this.radioGroup.check(SettingsPrefs.getInstance(getContext()).getInt(getSetting().getKey()) + 1);
		return this.radioGroup;
	}
}
