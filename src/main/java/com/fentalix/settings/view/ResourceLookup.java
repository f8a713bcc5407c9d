/*
 * Turns a drawable name into its resource id by reflection on the app's generated R$drawable
 * class, and caches that class in a static field after the first successful load.
 */
package com.fentalix.settings.view;

import android.content.Context;

final class ResourceLookup {
	private static Class<?> drawableClass = null;

	private ResourceLookup() {
	}

	public static int getResourceId(Context context, String resourceName) {
		// If loading fails, the field stays null, so the next call tries again, and this call ends
		// in the IllegalArgumentException below.
		if (drawableClass == null) {
			try {
				drawableClass = Class.forName(context.getPackageName() + ".R$drawable");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return getFieldValue(drawableClass, resourceName);
	}

	private static int getFieldValue(Class<?> resourceClass, String resourceName) {
		if (resourceClass == null) {
			throw new IllegalArgumentException("ResClass is not initialized.");
		}
		// Returns -1 when the field is missing or can't be read; for a static field, the argument
		// passed to getInt is ignored.
		int iconId = -1;
		try {
			iconId = resourceClass.getField(resourceName)
					.getInt(resourceName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iconId;
	}
}
