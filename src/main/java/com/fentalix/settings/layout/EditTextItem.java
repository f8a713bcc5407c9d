/*
 * Builds the text-input body of a setting dialog and saves the typed text back to preferences.
 * createView must run before saveValue, because saveValue reads the edit text that createView
 * creates.
 */
package com.fentalix.settings.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.fentalix.settings.SettingsPrefs;
import com.fentalix.settings.entity.Setting;
import com.fentalix.settings.entity.SettingItem;
import com.fentalix.settings.view.StyledEditText;

public final class EditTextItem extends SettingDialog {
	private StyledEditText editText;

	public EditTextItem(Context context, Setting setting) {
		super(context, setting);
	}

	@Override
	public final void saveValue() {
		String key = getSetting().getKey();
		String text = this.editText.getText().toString();
		// Stores the current text, as a plain string, under the setting's own key through
		// SettingsPrefs.
		SettingsPrefs.getInstance(getContext()).putString(key, text);
	}

	@Override
	public final View createView() {
		this.editText = new StyledEditText(getContext());
		this.editText.setHint("点击此处进行编辑");
		// The setting's value is cast to String, so it must be a non-null String, and the cursor
		// is placed after its last character.
		this.editText.setText((CharSequence) ((SettingItem) getSetting()).getValue());
		this.editText.setSelection(((String) ((SettingItem) getSetting()).getValue())
				.length());
		this.editText.setGravity(Gravity.TOP);
		return this.editText;
	}
}
