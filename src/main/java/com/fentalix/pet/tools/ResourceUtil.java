package com.fentalix.pet.tools;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class ResourceUtil {
	/** R 中的资源类型，getResourceId 依次查找 */
	private static final String[] TYPES = { "anim", "array", "attr", "color",
			"dimen", "drawable", "id", "layout", "menu", "raw", "string",
			"style", "xml" };

	private ResourceUtil() {
	}

	/**
	 * Looks the name up in this app's own package. Returns 0 when no resource of that type has the
	 * name.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	/**
	 * Same lookup as getViewId.
	 */
	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getViewId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getLayoutRes(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getString(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getDrawableRes(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	/** 图片在 assets 中的路径，R 中是字符串 */
	public static int getImageId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	/** 图片在 assets 中的路径，R 中是字符串 */
	public static int getImageRes(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	/** 图片在 assets 中的路径，R 中是字符串 */
	public static int getRawId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDimenId(Context context, String name) {
		return getIdentifier(context, name, "dimen");
	}

	public static int getColor(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	public static int getColorId(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getArrayId(Context context, String name) {
		return getIdentifier(context, name, "array");
	}

	public static int getXmlId(Context context, String name) {
		return getIdentifier(context, name, "xml");
	}

	public static int getXmlResId(Context context, String name) {
		return getIdentifier(context, name, "xml");
	}

	/** 在所有资源类型中查找，找不到时返回0 */
	public static int getResourceId(Context context, String name) {
		// The order of TYPES decides which id wins when a name exists under several types. For
		// example, an id and a layout both named main return the id, because "id" comes before
		// "layout".
		for (int i = 0; i < TYPES.length; i++) {
			int id = getIdentifier(context, name, TYPES[i]);
			if (id != 0) {
				return id;
			}
		}
		// 0 is never a valid resource id, so callers must test for it before use.
		return 0;
	}
}
