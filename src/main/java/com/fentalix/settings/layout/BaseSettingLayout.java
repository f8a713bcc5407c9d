package com.fentalix.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentalix.settings.SettingsPrefs;
import com.fentalix.settings.entity.Setting;

/**
 * 设置行的基类。布局中用属性 settings_key（无命名空间）指定对应的设置项，例如：
 * 
 * <pre>
 * &lt;com.fentalix.settings.layout.CheckBoxLayout settings_key="interaction_eat" ... /&gt;
 * </pre>
 */
public abstract class BaseSettingLayout extends RelativeLayout {
	private Setting setting;

	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The setting is looked up before initViews runs. settings_key must name a setting
		// declared in settings.xml.
		this.setting = SettingsPrefs.getInstance(context).getSetting(
				attrs.getAttributeValue(null, "settings_key"));
		// Runs inside this constructor, before subclass field initializers. Fields assigned there
		// would be overwritten afterwards.
		initViews();
	}

	public Setting getSetting() {
		return setting;
	}

	/**
	 * 设置项 key（或其父设置项）改变后重新读取并显示；其他 key 忽略
	 */
	public void refresh(String key) {
		// setting is dereferenced here, so it must not be null.
		if (key != null && (key.equals(setting.getKey()) || key.equals(setting.getParentKey()))) {
			updateViews();
		}
	}

	/**
	 * 界面重新显示时，显示最新的值（值可能在别处被直接写入）
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			updateViews();
		}
	}

	/** 创建子控件（构造时调用） */
	public abstract void initViews();

	/** 按设置项的当前值刷新子控件 */
	public abstract void updateViews();
}
