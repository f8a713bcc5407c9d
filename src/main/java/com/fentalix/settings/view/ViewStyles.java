package com.fentalix.settings.view;

/**
 * 设置界面控件的外观（由设置界面在 onCreate 中设定，控件创建时读取）
 */
public final class ViewStyles {
	/** 标题 */
	public static int titleTextSize;
	/**
	 * Color arrays stay null until they are set, and readers such as SettingDialog skip a null
	 * array. Size and resource fields use 0 to mean "not set".
	 */
	public static int[] titleTextColors;
	/** 说明 */
	public static int summaryTextSize;
	public static int[] summaryTextColors;
	/** 普通文字（编辑框、单选项、标签） */
	public static int textSize;
	public static int[] textColors;
	/** 对话框 */
	public static int dialogBg;
	public static int dialogTitleBg;
	public static int[] dialogTitleColors;
	public static int[] dialogSummaryColors;
	/** 按钮 */
	public static int buttonBackground;
	public static int buttonTextSize;
	public static int buttonTextColor = -1;
	/** 开关、单选、展开箭头的图片 */
	public static int checkBoxBackground;
	public static int radioButtonDrawable;
	public static int radioGroupBackground;
	public static int imageResource = android.R.drawable.ic_menu_more;
	/** 编辑框背景 */
	public static int editTextBackground;
	/** 角标 */
	public static int badgeBackground;
	public static int badgeTextSize;
	public static int[] badgeTextColors;

	private ViewStyles() {
	}
}
