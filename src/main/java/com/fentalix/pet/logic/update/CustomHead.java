package com.fentalix.pet.logic.update;

import android.content.Context;

import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.pet.state.DeskPetPaths;

import java.io.File;

/**
 * 自定义头像：宠物资源包里有没有封面(有才能换头像)，头像图片(custom.jpg)的删除和检查
 */
public final class CustomHead
{
	static boolean coverFound=false;
	public static boolean hasCover(Context context, String petName)
	{
		// Reset before each check. The result reflects this pet only if loadIndex has called the
		// listener by the time it returns.
		coverFound=false;
		ZipPetResourceLoader.getInstance(context).loadIndex(petName, new CoverFinder());
		return coverFound;
	}

	public static void deleteImage()
	{
		new File(DeskPetPaths.customImagePath).delete();
	}
	public static boolean imageExists()
	{
		return new File(DeskPetPaths.customImagePath).exists();
	}
}
