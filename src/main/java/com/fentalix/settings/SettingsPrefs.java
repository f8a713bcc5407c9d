package com.fentalix.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.settings.entity.BooleanSetting;
import com.fentalix.settings.entity.IntSetting;
import com.fentalix.settings.entity.Setting;
import com.fentalix.settings.entity.SettingItem;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 设置的读写：值保存在 SharedPreferences "settings" 中，默认值取自 assets/settings.xml。<br>
 * put 方法只保存；设置行被用户改动后再调用 sendRefresh，通知各界面刷新。
 */
public final class SettingsPrefs {
	/** 设置改变的广播 */
	public static final String ACTION_SETTINGS_REFRESH = "action_settings_refresh";
	/** 广播中改变的设置项 key */
	public static final String KEY_SETTINGS_REFRESH = "key_settings_refresh";

	private static SettingsPrefs instance;

	private Context context;
	private SharedPreferences preferences;
	/** key -> Setting */
	private HashMap settings;

	private SettingsPrefs(Context context) {
		// The application context is kept so the singleton does not hold an Activity. It falls
		// back to the given context when there is none.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.preferences = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		this.settings = ZipPetResourceLoader.loadSettings(this.context);
		// Children of a disabled parent start disabled, the same rule putBoolean applies later.
		for (Iterator it = settings.values().iterator(); it.hasNext();) {
			Setting setting = (Setting) it.next();
			if (setting.getParentKey() != null) {
				setting.setEnabled(getBoolean(setting.getParentKey()));
			}
		}
	}

	/**
	 * The first caller's context builds the singleton. Contexts passed later are ignored.
	 */
	public static synchronized SettingsPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsPrefs(context);
		}
		return instance;
	}

	/**
	 * settings.xml 中声明的设置项，没有时为 null
	 */
	public Setting getSetting(String key) {
		return (Setting) settings.get(key);
	}

	public boolean getBoolean(String key) {
		Setting setting = getSetting(key);
		boolean defValue = false;
		// The default comes from settings.xml. An unknown key or a missing default gives false.
		if (setting instanceof BooleanSetting && ((BooleanSetting) setting).getDefaultValue() != null) {
			defValue = ((BooleanSetting) setting).getDefaultValue().booleanValue();
		}
		return preferences.getBoolean(key, defValue);
	}

	public int getInt(String key) {
		Setting setting = getSetting(key);
		int defValue = 0;
		// An unknown key or a missing default gives 0.
		if (setting instanceof IntSetting && ((IntSetting) setting).getDefaultValue() != null) {
			defValue = ((IntSetting) setting).getDefaultValue().intValue();
		}
		return preferences.getInt(key, defValue);
	}

	public String getString(String key) {
		Setting setting = getSetting(key);
		String defValue = null;
		// BooleanSetting and IntSetting also pass this instanceof, so their defaults become
		// strings such as "true" or "1".
		if (setting instanceof SettingItem && ((SettingItem) setting).getDefaultValue() != null) {
			defValue = String.valueOf(((SettingItem) setting).getDefaultValue());
		}
		return preferences.getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes synchronously, so the value is stored before any sendRefresh. The cached
		// Setting value is kept in step for summaries.
		preferences.edit().putBoolean(key, value).commit();
		Setting setting = getSetting(key);
		if (setting instanceof BooleanSetting) {
			((BooleanSetting) setting).setValue(Boolean.valueOf(value));
		}
		// 子设置项随父设置项启用或停用
		for (Iterator it = settings.values().iterator(); it.hasNext();) {
			Setting child = (Setting) it.next();
			// Only direct children change. Their own children keep their enabled state.
			if (key.equals(child.getParentKey())) {
				child.setEnabled(value);
			}
		}
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
		Setting setting = getSetting(key);
		if (setting instanceof IntSetting) {
			((IntSetting) setting).setValue(Integer.valueOf(value));
		}
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
		Setting setting = getSetting(key);
		// Exact class check: BooleanSetting and IntSetting are SettingItems too, and their value
		// must not become a String.
		if (setting != null && setting.getClass() == SettingItem.class) {
			((SettingItem) setting).setValue(value);
		}
	}

	/**
	 * 通知各设置界面：key 对应的设置已被用户改动
	 */
	public void sendRefresh(String key) {
		Intent intent = new Intent(ACTION_SETTINGS_REFRESH);
		intent.putExtra(KEY_SETTINGS_REFRESH, key);
		context.sendBroadcast(intent);
	}
}
