package com.fentalix.pet.logic.update;

import android.content.Context;

import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.pet.state.DeskPetPaths;

import java.io.File;

public final class UpdateFlag
{
	static boolean flagSet=false;
	public static boolean performShopAction(Context context, String petName)
	{
		flagSet=false;
		ZipPetResourceLoader.getInstance(context).loadIndex(petName, new FlagCallback());
		return flagSet;
	}

	public static void deleteFlagFile()
	{
		new File(DeskPetPaths.customImagePath).delete();
	}
	public static boolean flagFileExists()
	{
		return new File(DeskPetPaths.customImagePath).exists();
	}
}
